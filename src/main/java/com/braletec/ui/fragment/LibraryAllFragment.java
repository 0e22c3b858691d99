/*
 * Shows a paged two-column staggered grid of library image entries, driven by a filter bar and a
 * three-level category picker that choose which server query fills it. Each fetch method stores
 * its own code in Record_index, and changeTitlebar replays that code on refresh, on retry and on
 * each next page, so paging repeats the last chosen query. One shared callback parses every grid
 * response and either replaces the list (index 0) or appends to it. Alongside the grid it loads
 * filter categories, picker categories and an advertisement whose dialog can route to other
 * screens. A broadcast receiver registered in initData and unregistered in onDestroy triggers
 * onRefresh.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.FenleoBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.LibraryTwoBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Phonetes;
import com.braletec.bean.Typefen;
import com.braletec.inter.LibraryImageOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.PhoteWebview;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.adapter.LibraryPersonAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.utils.screen.FilterData;
import com.braletec.utils.screen.FilterEntity;
import com.braletec.utils.screen.FilterEntityTwo;
import com.braletec.utils.screen.FilterTwoEntity;
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.FilterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements OnRefreshListener so the swipe-down gesture calls onRefresh, which restarts the
 * current query from page 0.
 */
public class LibraryAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Never changed in the shown code, so the filter-click handler always gets past its check.
     */
    private boolean isStickyTop = true;
    private int titleViewHeight = 65;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private FilterView filterView;
    /**
     * These labels name the filter bar's category entries; onItemCategoryClick compares the
     * clicked entry's type against them to choose a sellingWay code.
     */
    public static final String type_scenery = "全部";
    public static final String type_building = "展示";
    public static final String type_animal = "特价";
    public static final String type_plant = "竞价";
    public static final String type_dingjia = "平价";
    public static final String type_wucang = "无偿";
    private FilterData filterData;
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private int filterViewTopMargin;
    /**
     * Records the drop-down position last opened through the filter bar when the picker is not
     * used.
     */
    private int filterPosition = -1;
    private String TAG = "LibraryFragment";
    private int filterViewPosition = 4;
    private LibraryPersonAdapter libraryPersonAdapter;
    /**
     * Static, so it is shared by every instance; getClassifyTWoCallback refills it and the static
     * getSortData reads it to build sort entries.
     */
    public static List<FilterEntityTwo.DataBean.ChildrenBean> fileterentityList;
    public static List<FilterEntity> list;
    /**
     * Backing list handed to the adapter; the grid callback clears and refills it for page 0 and
     * appends to it for later pages, so it must stay the same list object.
     */
    private List<LibraryTwoBean.ResultListBean> listBeanList;
    private EmptyLayout mEmptyLayout;

    /**
     * Selling-way code chosen in onItemCategoryClick: 无偿 0, 平价 1, 特价 2, 竞价 3, 展示 4, 全部 5; if no
     * label matches, the previous value stays.
     */
    int sellingWay = 0;
    /**
     * Numeric form of the chosen sort value, where 0 stands for the leading 全部 entry built by
     * getSortData.
     */
    int lieValueInt = 0;
    /**
     * Zero-based page number sent with every grid request; 0 makes the callback replace the list,
     * anything higher makes it append.
     */
    private int index = 0;
    private int size = 10;
    private String lieValue;
    int imageType = 0;
    private boolean hasMore = false;
    /**
     * Query selector from 1 to 8 read by changeTitlebar; each fetch method writes its own code, so
     * the value always names the query that last went out.
     */
    private int Record_index = 1;
    /**
     * Set by the endless-scroll listener and cleared by onRefresh; with index above 0 it makes an
     * empty response show the footer's end state instead of the empty layout.
     */
    private boolean isLoadMore;
    private StaggeredGridLayoutManager layoutManager;
    private String sellType;
    private List<AdvertisementBean> advertisementData = new ArrayList<>();
    /**
     * Taken only from the first advertisement entry and read by startAdvertisment to pick a
     * destination.
     */
    private int targetType;
    /**
     * Set only through the one-argument constructor; startAdvertisment calls it for target types 1
     * to 3.
     */
    private LibraryAFragment.OnSelectOnClickListener listener;
    private SharedPreferences preferences;
    private AdvertisementDialog dialog;
    private LoginInfoDetail mDetailLogin;
    private String type;
    private String activityTYPE;
    private TextView mTextView;
    private ImageView imageView_right;
    private ImageView imageView_right1;
    /**
     * Remembers which RecyclerView already got the item decoration, because the view is reused and
     * initData can run again on the same RecyclerView; without it the spacing would be added once
     * per pass.
     */
    private RecyclerView decoratedView;

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation this
     * listener is null; the lint warning is suppressed for that reason.
     */
    @SuppressLint("ValidFragment")
    public LibraryAllFragment(LibraryAFragment.OnSelectOnClickListener listener) {
        this.listener = listener;
    }

    public LibraryAllFragment() {
    }

    /**
     * Reuses the already inflated view when present. initView must run before initData, since
     * initData uses the RecyclerView, refresh layout and empty layout that initView looks up;
     * initListener comes last and attaches to the filter view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_library_all, null);
        }
        mActivity = getActivity();
        mDetailLogin = getLogin1();
        // initData and the filter-click handler branch on this value; with it set here, the first
        // load uses getData333 and the filter button opens the picker.
        imageType = 1026;
        type = type_scenery;
        activityTYPE = "图库";
        initView();
        initData();
        initListener();

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Lists are created only when missing, so their contents survive a second pass on a reused
        // view; the two static lists are shared across instances.
        if (listBeanList == null) {
            listBeanList = new ArrayList<>();
        }
        if (fileterentityList == null) {
            fileterentityList = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        filterView = (FilterView) view.findViewById(R.id.filterView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        filterView.setcategoryVisible(View.GONE);
        filterView.setRightVisible(View.VISIBLE);
        // Routes the right button: not logged in opens login, a login with a nonzero
        // getCreateImageStorage opens the create screen, and otherwise the apply screen opens.
        filterView.setOnRightClickLitener(new FilterView.OnRightClickLitener() {
            @Override
            public void onRightClick(Button view) {
                if (getLogin1() != null) {
                    if (getLogin1().getCreateImageStorage() != 0) {//是否画廊用户
                        startActivity(new Intent(getContext(), CreateImageHomeActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), ApplyspaceActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        filterView.SetTcSorttile(type);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout retries the last query through Record_index, keeping the
        // current page index; offline it shows error type 1, as every network check in this class
        // does.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    changeTitlebar(Record_index);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });


        // The "libraryPage" preferences hold "time", the moment the advertisement dialog was last
        // closed, which the ad callback uses to wait an hour between showings.
        preferences = getActivity().getSharedPreferences("libraryPage", Context.MODE_PRIVATE);
        dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
        // The advertisement request goes out on every initView pass, and its callback decides
        // whether to show the dialog.
        requestAdvertisement();

    }

    @Override
    public void initData() {
        super.initData();
        // The receiver lets a "User_Location_Refresh" broadcast restart the grid; onDestroy
        // unregisters it.
        registerReceiver();

        libraryPersonAdapter = new LibraryPersonAdapter(listBeanList, getContext());
        // Wrapping the adapter lets RecyclerViewStateUtils attach and switch the loading footer
        // below the items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(libraryPersonAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        libraryPersonAdapter.setOnItemClickListener(new ItemOnClick());

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the staggered layout does not move items between columns to fill
        // gaps on its own; the scroll listener below redraws the list instead when a column shows
        // item 0.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        if (decoratedView != mRecyclerView) {
            HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
            decoration.setMagin(2, 2, 2);
            mRecyclerView.addItemDecoration(decoration);
            decoratedView = mRecyclerView;
        }
        // Keeps up to 50 off-screen item views so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        // Removing first stops a second initData pass on the same RecyclerView from attaching the
        // endless listener twice, which would request each page twice.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The two-column grid has exactly two first-visible
                // positions, and the list is redrawn when either column shows item 0, so the
                // staggered layout is rebuilt at the top.
                switch (newState) {
                    // 停止滚动时，若第一列或第二列已回到顶部则刷新列表
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Sizes the array to the number of spans, which
                        // findFirstVisibleItemPositions fills with one position per column.
                        int columnCount = layoutManager.getColumnCountForAccessibility(null, null);
                        int[] position = new int[columnCount];


                        TLog.log("pposition" + layoutManager.findFirstVisibleItemPositions(position)[0] + "  " + layoutManager.findFirstVisibleItemPositions(position)[1]);
                        // For example, first-visible positions {0, 3} or {4, 0} both trigger the
                        // redraw, while {6, 5} does not.
                        if (layoutManager.findFirstVisibleItemPositions(position)[0] == 0 || layoutManager.findFirstVisibleItemPositions(position)[1] == 0) {
                            libraryPersonAdapter.notifyDataSetChanged();
                        }


                        break;

                }

            }
        });


        // The first load fetches the filter-bar categories, and with imageType 1026 also the
        // picker categories and page 0 through getData333; getData333 sets Record_index to 5
        // itself, so paging continues with that query.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            Record_index = 5;
            getTwoData();
            if (imageType == 1026) {
                getFenleiData();
                getData333();
            } else {
                getData();
            }

        } else {
            mEmptyLayout.setErrorType(1);
        }
        //  Android  6.0 以上才可以监听recycleView滚动事件
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // isLoadMore is cleared so an empty response shows the empty layout, and index is reset so
        // the callback replaces the list; offline, only the spinner is stopped.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            changeTitlebar(Record_index);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void initListener() {
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // With imageType 1026 the picker opens only after FenleiCallback has filled
                // resultListBeen; before that a tap only logs.
                if (isStickyTop) {

                    if (imageType==1026){
                        if (resultListBeen==null) {
                            TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
                        } else {
                            ShowPickerView();
                        }



                    }else {

                        // For other image types the drop-down for the tapped position opens
                        // instead of the picker.
                        filterPosition = position;
                        filterView.show(position);
                        if (titleViewHeight - 3 <= filterViewTopMargin && filterViewTopMargin > titleViewHeight + 3) {
                        }

                    }

                }
            }
        });
        filterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity t1, FilterEntity t2) {
                // Values come from getSortData: "0" for 全部 or a category id written as text, so
                // the parse gets digits.
                lieValue = t2.getValue();
                lieValueInt = Integer.parseInt(lieValue);

                Log.d(TAG, "FilterTwoEntity: " + t1.getType() + " FilterEntity    " + t2.getKey() + t2.getValue());
                if (t1.getType() == "无偿") {
                    sellingWay = 0;
                }
                if (t1.getType() == "平价") {
                    sellingWay = 1;
                }
                if (t1.getType() == "特价") {
                    sellingWay = 2;
                }
                if (t1.getType() == "竞价") {
                    sellingWay = 3;
                }

                if (t1.getType() == "展示") {
                    sellingWay = 4;
                }
                if (t1.getType() == "全部") {
                    sellingWay = 5;
                }

                if (t2.getValue().equals("0")) {
                }


                // Every new filter choice restarts from page 0 with 10 items per page.
                index = 0;
                size = 10;
                // Four combinations pick the query: sort 0 and 全部 gives 1, sort 0 with another way
                // gives 2, a sort id with 全部 gives 4, and both set gives 3; for example sort 12
                // with way 2 selects query 3.
                if (lieValueInt == 0 && sellingWay == 5) {
                    if (braletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        Record_index = 1;
                        changeTitlebar(Record_index);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }

                } else if (lieValueInt == 0 && sellingWay != 5) {
                    if (braletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        Record_index = 2;
                        changeTitlebar(Record_index);

                    } else {
                        mEmptyLayout.setErrorType(1);
                    }

                } else if (lieValueInt != 0 && sellingWay == 5) {

                    if (braletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        Record_index = 4;
                        changeTitlebar(Record_index);

                    } else {
                        mEmptyLayout.setErrorType(1);
                    }

                } else {
                    if (braletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        Record_index = 3;
                        changeTitlebar(Record_index);

                    } else {
                        mEmptyLayout.setErrorType(1);
                    }

                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        currentPosition = -1;
        // Nulling the filter view makes a late getClassifyTWoCallback skip setFilterData, thanks
        // to its null check.
        filterView = null;
        // Pairs with registerReceiver in initData.
        unRegisterReceiver();
    }

    /**
     * Static position of the last tapped item; onResume removes that item only when currentDeate
     * is also nonzero, and this class itself only resets currentDeate to 0.
     */
    public static int currentPosition = -1;
    public static int currentDeate = 0;


    /**
     * Both parameters shadow fields of the same names, so the request sends the arguments, not the
     * fields; changeTitlebar case 3 passes lieValueInt first and sellingWay second.
     */
    public void getSereeData(int imageType,int lieValue) {

        Record_index = 3;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, size + "", index + "");

    }
    /**
     * Sends the field imageType together with the given value and stores query code 2.
     */
    public void getSereeData(int lieValue) {

        Record_index = 2;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, size + "", index + "");

    }

    /**
     * Uses the request variant without an image type and stores query code 4.
     */
    public void getSereeData1(int lieValue) {
        Record_index = 4;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, lieValue, size + "", index + "");
    }

    /**
     * Filters by the field imageType alone and stores query code 1.
     */
    public void getData() {
        Record_index = 1;
        xUtilsParams.ClassifyTuKuTwoAction(getClassifyCallback, imageType, size + "", index + "");
    }

    /**
     * Sends only page size and page number, with no type filter, and stores query code 5; the
     * initial load and the picker's unfiltered choices use it.
     */
    public void getData333() {
        Record_index = 5;
        xUtilsParams.ClassifyTuKuTwoActionItem1(getClassifyCallback, size + "", index + "");
    }

    /**
     * Uses its own callback and leaves Record_index alone, so it never changes which query paging
     * repeats.
     */
    public void getTwoData() {

        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback, "children", imageType + "", "photoType");

    }

    /**
     * Returns a new local list starting with ("全部", "0") followed by one entry per child with its
     * id as text; for children {7, A} and {9, B} the result is (全部,0), (A,7), (B,9).
     */
    public static List<FilterEntity> getSortData() {
        list.clear();
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部", "0"));

        for (int i = 0; i < fileterentityList.size(); i++) {
            int index = fileterentityList.get(i).getId();
            String name = fileterentityList.get(i).getName();
            list.add(new FilterEntity(name, index + ""));
            TLog.log("onSuccess: 获取数据  LibraryAllFragment   公共查询接口:  ", name + "    " + index);
        }

        return list;
    }

    /**
     * Builds six categories in a fixed order, each with its own freshly built sort list, so the
     * entries share no FilterEntity objects.
     */
    public static List<FilterTwoEntity> getCategoryData() {
        List<FilterTwoEntity> list = new ArrayList<>();

        list.add(new FilterTwoEntity(type_scenery, getSortData()));
        list.add(new FilterTwoEntity(type_dingjia, getSortData()));
        list.add(new FilterTwoEntity(type_animal, getSortData()));
        list.add(new FilterTwoEntity(type_plant, getSortData()));
        list.add(new FilterTwoEntity(type_wucang, getSortData()));
        list.add(new FilterTwoEntity(type_building, getSortData()));

        return list;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Removes the item recorded by ItemOnClick only when both static markers are set, then
        // clears them so the removal happens once.
        if (currentPosition != -1 && currentDeate != 0) {
            listBeanList.remove(currentPosition);
            currentPosition = -1;
            currentDeate = 0;
            libraryPersonAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The parameter shadows the paging field index and holds a query code; each case calls the
     * fetch method that stores that same code, so repeated calls keep replaying it.
     */
    private void changeTitlebar(int index) {

        switch (index) {
            case 1:
                getData();
                break;
            case 2:
                getSereeData(sellingWay);
                break;
            case 3:

                // The first argument becomes the request's image type and the second its sort
                // value inside getSereeData.
                getSereeData(lieValueInt, sellingWay);
                break;
            case 4:

                getSereeData1(lieValueInt);
                break;
            case 5:

                getData333();
                break;
            case 6:
                getShaiXuanData(phototypeid);
                break;
            case 7:

                getShaiXuanData(phototypeid, sellingWay1);
                break;
            case 8:

                getShaiXuanData2(sellingWay1);
                break;
            default:
                break;
        }

    }


    /**
     * Filters by a picker category id and stores query code 6.
     */
    public void getShaiXuanData(int phototypeid) {
        Record_index = 6;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, phototypeid, size + "", index + "");

    }

    /**
     * The request reads the field sellingWay1 for the selling way, which the picker sets before
     * calling this method; it stores query code 7.
     */
    public void getShaiXuanData(int phototypeid, int sellingWay) {

        Record_index = 7;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, phototypeid, sellingWay1, size + "", index + "");
    }

    /**
     * Like the two-argument form, it sends the field sellingWay1; it stores query code 8 and
     * filters by selling way only.
     */
    public void getShaiXuanData2(int sellingWay) {
        Record_index = 8;
        xUtilsParams.ClassifyTuKuTwoscreenAction2(getClassifyCallback, sellingWay1, size + "", index + "");
    }

    /*获取数据的回调*/
    private Callback.CacheCallback getClassifyCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  " + result);

            // The spinner is stopped on every response, before parsing, so a parse failure cannot
            // leave it spinning.
            mRefreshLayout.setRefreshing(false);

            Gson gson = new Gson();
            try {
                LibraryTwoBean libraryTwoBean = gson.fromJson(result, LibraryTwoBean.class);

                List<LibraryTwoBean.ResultListBean> list = libraryTwoBean.getResultList();
                // A missing or empty result ends paging; past page 0 during load-more, the footer
                // shows the end, otherwise the empty layout shows type 3.
                if (list==null){
                    hasMore = false;
                    if (isLoadMore && index > 0) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,size, LoadingFooter.State.TheEnd,null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }else {
                    if (list.size()==0){
                        hasMore = false;
                        if (isLoadMore && index > 0) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd,null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    }else {
                        hasMore = true;


                        // Page 0 replaces everything with a full redraw; later pages append and
                        // notify only the new range, e.g. 10 existing items plus 10 new gives
                        // notifyItemRangeInserted(10, 10).
                        if (index <= 0) {
                            listBeanList.clear();
                            listBeanList.addAll(list);
                            mEmptyLayout.setErrorType(-1);
                            libraryPersonAdapter.notifyDataSetChanged();
                        } else {
                            int start = listBeanList.size();
                            listBeanList.addAll(list);
                            mEmptyLayout.setErrorType(-1);
                            libraryPersonAdapter.notifyItemRangeInserted(start,list.size());

                        }
                        if (list.size() < 1) {


                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd,null);
                        } else {
                            // The footer goes back to normal so the endless listener can ask for
                            // the next page; on page 0 the grid jumps to the top so a new query's
                            // results start at the first item.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }



            } catch (Exception e) {
                TLog.log(e.toString() + "****" + "  " + "Exception" + e.getMessage());
                // A parse failure on page 0 shows the empty layout; on later pages the items
                // already loaded stay, and paging stops.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;


                TLog.log(e.toString() + "****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // Undoes the increment done by onLoadNextPage, so the next attempt asks for the same
            // page: a failed page 3 leaves index at 2, and the next scroll raises it back to 3.
            hasMore = true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: LibraryAllFragment:  ", ex.toString());

        }
    };
    /**
     * Copies the children into the shared static list first, because getSortData reads that list
     * while building the filter data.
     */
    private Callback.CacheCallback getClassifyTWoCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: LibraryAllFragment 公共查询接口:  " + result);

            Gson gson = new Gson();
            FilterEntityTwo FilterEntityTwo = gson.fromJson(result, FilterEntityTwo.class);
            List<FilterEntityTwo.DataBean.ChildrenBean> entity2 = FilterEntityTwo.getData().getChildren();

            fileterentityList.clear();
            for (int i = 0; i < entity2.size(); i++) {
                fileterentityList.add(entity2.get(i));
            }
            // getSortData runs seven times here, six through getCategoryData and once for the
            // filters, and each run builds fresh entries.
            filterData = new FilterData();
            filterData.setCategory(getCategoryData());
            filterData.setFilters(getSortData());
            if (filterView != null) {
                filterView.setFilterData(mActivity, filterData);
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 获取数据  LibraryAllFragment   公共查询接口:  ", ex.toString());

        }
    };
    /**
     * Drives infinite scrolling by raising index and replaying the current query through
     * changeTitlebar.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request already running or a list already ended leaves the footer as it is, so a
            // page is never requested twice.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // With no further pages or a pull-to-refresh running, the footer is marked as ended
            // instead of loading.
            if (listBeanList == null || !hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            // The index is bumped only when a request is sent, so a NetWorkError here keeps the
            // page number for the next attempt.
            if (braletecApp.checkNetworkAvailable()) {
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                changeTitlebar(Record_index);
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }

        }
    };


    /**
     * Replaces resultListBeen with a new list of the top-level categories, which feed the picker's
     * second and third levels; until this succeeds, the picker cannot open.
     */
    Callback.CacheCallback FenleiCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 分类:  " + result);
            Gson gson = new Gson();
            final FenleoBean fenleoBean = gson.fromJson(result, FenleoBean.class);
            resultListBeen = new ArrayList<Typefen>();
            resultListBeen.addAll(fenleoBean.getResultList());

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 分类:  " + ex.toString());
        }
    };
    List<Typefen> resultListBeen;
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * 0 means no category filter; the picker sets it from resultListBeen ids.
     */
    int phototypeid = 0;
    /**
     * -1 means no selling-way filter and sends the picker to the unfiltered branch.
     */
    int sellingWay1 = -1;

    private void getFenleiData() {
        xUtilsParams.dataModifyPicAction(FenleiCallback);
    }

    /**
     * Builds seven first-level labels that share the same second level: 全部, each category name,
     * then 其他. Each third level starts with 全部, then holds 其他 for the first and last second-level
     * slots or the category's child names otherwise; for categories A with children a1, a2 and B
     * with none, level two is 全部, A, B, 其他 and A's third level is 全部, a1, a2.
     */
    private void initPickerViewData() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items.add("全部");
        options1Items.add("平价");
        options1Items.add("特价");
        options1Items.add("竞价");
        options1Items.add("无偿");
        options1Items.add("展示");
        options1Items.add("其他");
        for (int i = 0; i < options1Items.size(); i++) {
            List<String> options2Items_temp = new ArrayList<>();
            List<List<String>> options3Items_temp = new ArrayList<>();

            for (int j = 0; j < resultListBeen.size() + 2; j++) {
                ArrayList<String> options3Items_item = new ArrayList<>();
                options3Items_item.add("全部");

                if (j == 0) {
                    options2Items_temp.add("全部");
                    options3Items_item.add("其他");

                } else if (j == resultListBeen.size() + 1) {
                    options2Items_temp.add("其他");
                    options3Items_item.add("其他");

                } else {
                    options2Items_temp.add(resultListBeen.get(j - 1).getName());
                    for (int k = 0; k < resultListBeen.get(j - 1).getChildren().size(); k++) {
                        options3Items_item.add(resultListBeen.get(j - 1).getChildren().get(k).getName());
                    }
                }
                options3Items_temp.add(options3Items_item);
            }
            options2Items.add(options2Items_temp);
            options3Items.add(options3Items_temp);
        }


    }

    /**
     * Hold the last picked positions so the picker reopens preselected on them.
     */
    int oneOption = 0;
    int twoOption = 0;
    int threeOption = 0;

    public void ShowPickerView() {// 弹出筛选器

        if (resultListBeen==null) {
            TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
        }else {
            initPickerViewData();
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    oneOption = options1;
                    twoOption = options2;
                    threeOption = options3;
                    // Maps the first-level position to a selling-way code: 0 (全部) and 6 (其他) give
                    // -1, 4 (无偿) gives 0, 5 (展示) gives 4, and 1 to 3 keep their own value.
                    switch (options1){
                        case 0:
                            sellingWay1 =-1;
                            break;
                        case 1:
                            sellingWay1 =1;
                            break;
                        case 2:
                            sellingWay1 =2;
                            break;
                        case 3:
                            sellingWay1 =3;
                            break;
                        case 4:
                            sellingWay1 =0;
                            break;
                        case 5:
                            sellingWay1 =4;
                            break;
                        case 6:
                            sellingWay1 =-1;
                            break;

                    }
                    // Any picker choice restarts from page 0.
                    index = 0;
                    if (sellingWay1==-1)  {
                        // The first and last second-level slots (全部 and 其他) mean no category, so
                        // phototypeid becomes 0 and the unfiltered query runs.
                        if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {

                            phototypeid = 0;
                            getData333();
                        } else {
                            // Third-level position 0 is 全部, so the parent category's own id is
                            // used; otherwise the child at options3 - 1 is taken, skipping that
                            // leading 全部.
                            if (options3 == 0) {
                                Log.i(TAG, "onOptionsSelect: " + options2 + "---" + (options2Items.size() - 1));
                                phototypeid = resultListBeen.get(options2 - 1).getId();
                                getShaiXuanData(phototypeid);

                            } else {
                                // For example options2 2 and options3 1 select the first child of
                                // the second category, resultListBeen.get(1).getChildren().get(0).
                                phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                                getShaiXuanData(phototypeid);

                            }
                        }
                    }else {
                        // With a selling way chosen, no category sends only sellingWay1 through
                        // query 8; a category or child id goes with it through query 7.
                        if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                            phototypeid = 0;
                            getShaiXuanData2(sellingWay1);
                        } else {
                            if (options3 == 0) {
                                phototypeid = resultListBeen.get(options2 - 1).getId();
                                getShaiXuanData(phototypeid,sellingWay1);

                            } else {
                                phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                                getShaiXuanData(phototypeid,sellingWay1);

                            }
                        }
                    }



                }
            })
                    .setTitleText("选择分类")
                    .setSelectOptions(oneOption, twoOption, threeOption)
                    .setDividerColor(getResources().getColor(R.color.orange))
                    .setTextColorCenter(getResources().getColor(R.color.orange))
                    .setContentTextSize(22)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.rgb(255, 127, 80))
                    .setSubmitColor(Color.rgb(255, 127, 80))
                    .setTextColorCenter(Color.rgb(255, 127, 80))
                    .setOutSideCancelable(true)

                    .build();

            // The three levels line up by position, which initPickerViewData guarantees by
            // building one second and third list per first-level label.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }



    }
    //请求广告数据
    private void requestAdvertisement() {
        xUtilsParams.advertisementAction(advertisementCallback, "{type:4,name:'图库'}");
    }

    /**
     * Entries are appended to advertisementData, which this callback never clears; the dialog and
     * startAdvertisment read only entry 0.
     */
    Callback.CacheCallback advertisementCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean data = jsonObject.optBoolean("result");
                if (data) {
                    JSONArray jsonArray = jsonObject.optJSONArray("resultList");
                    if (jsonArray != null && jsonArray.length() != 0) {
                        // Only entry 0 sets targetType, matching the shown content and target
                        // id, which come from entry 0.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            // An entry without an accessory object gets an empty image path, so
                            // the dialog falls back to the placeholder drawable.
                            JSONObject jsonObject2 = jsonObject1.optJSONObject("accessory");
                            if (i == 0) targetType = jsonObject1.optInt("targetType");

                            advertisementData.add(new AdvertisementBean(
                                    jsonObject1.optInt("id"), jsonObject1.optString("title"),
                                    jsonObject1.optString("remark"), jsonObject2 != null ? jsonObject2.optString("url") : "",
                                    jsonObject1.optString("url"),
                                    jsonObject1.optInt("targetId")));
                        }
                        // With no stored time the default of -1 makes the gap huge, so the dialog
                        // shows on first use; a close 90 minutes ago gives h = 1.5 and shows it,
                        // 30 minutes ago gives 0.5 and does not.
                        long logintime = preferences.getLong("time", -1L);
                        double h = (System.currentTimeMillis() - logintime) / 3600000.0;
                        if (h > 1) {
                            showAdvertisementDialog();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private static Boolean aBoolean = false;
    /**
     * Static and never cleared in the shown code, so dialog.show() runs at most once across all
     * instances while the class stays loaded.
     */
    private static boolean isShow_Flag = false;
    //显示广告页
    private synchronized void showAdvertisementDialog() {
        if (!dialog.isShowing() ) {
            if (!isShow_Flag) {
                isShow_Flag = true;
                dialog.show();
            }
        }

        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        Glide.with(getActivity()).load(advertisementData.get(0).getImgPath())
                .placeholder(R.drawable.bg_photo)
                .error(R.drawable.bg_photo).centerCrop().into(img);
        title.setText(advertisementData.get(0).getTitle());
        desc.setText(advertisementData.get(0).getDesc());
        TextView lookDetail = (TextView) dialog.findViewById(R.id.lookDetail);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        // Both buttons store the current time, so the dialog waits at least another hour; only the
        // detail button then follows the advertisement's target.
        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor edt = preferences.edit();
                edt.putLong("time", System.currentTimeMillis());
                edt.apply();
                startAdvertisment();
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor edt = preferences.edit();
                edt.putLong("time", System.currentTimeMillis());
                edt.apply();
            }
        });
    }

    private void startAdvertisment() {
        // Target types 1 to 3 call the listener, so with no listener set the method returns before
        // reaching them.
        if (listener == null && targetType >= 1 && targetType <= 3) return;
        if (targetType == 1) {
            listener.onSelectOnClickListener(1);
        } else if (targetType == 2) {
            listener.onSelectOnClickListener(2);
        } else if (targetType == 3) {
            listener.onSelectOnClickListener(3);
        } else if (targetType == 4) {
            if (mDetailLogin != null) {//申请开通画廊的温馨提示页
                Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
                getActivity().startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (targetType == 5) {
            Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
            getActivity().startActivity(intent);
        } else if (targetType == 9) {
            Intent intent = new Intent(getActivity(), PhoteWebview.class);
            intent.putExtra("Title", "");
            // Targets that already start with "http" are used as they are; others are prefixed
            // with the site's base address. Both drop "@pc".
            if (advertisementData.get(0).getUrl().startsWith("http")) {
                intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
            } else {
                intent.putExtra("url", "http://www.photo-site.example/" + advertisementData.get(0).getUrl().replace("@pc", ""));
            }
            startActivity(intent);
        } else if (targetType > 10) {
            // 求个数，为十的多少倍
            int b = 10;
            // Integer division takes the tens digit: 23 gives 2 (activity), 31 gives 3 (gallery),
            // 57 gives 5 (photographer), 15 gives 1 (library); any other result opens nothing.
            int d = targetType / b;
            // 活动的是20，画廊的是30，摄影的是50，图库的是10
            if (d == 2) {
                String id = advertisementData.get(0).getTargetId() + "";

                // 跳向活动界面
                getData(id);
            }
            if (d == 3) {
                String id = advertisementData.get(0).getTargetId() + "";
                // 跳转到画廊的界面
                getHuangData(id+"");

            }
            if (d == 5) {
                String id = advertisementData.get(0).getTargetId() + "";
                // 跳转到摄影师详情界面
                getPhonteData(id+"");
            }
            if (d == 1) {
                String id = advertisementData.get(0).getTargetId() + "";
                // 跳转到图库详情界面
                getLibaryData(id+"");

            }
        }

    }

    /*获取活动详情的数据*/
    private void getData(String id) {
        // Unlike the no-argument getData, this overload leaves Record_index and the grid alone and
        // only fetches one activity.
        xUtilsParams.getTwoAction(ActionCallback, id, "type", "");
    }

    /**
     * Opens the detail screen matching the activity's type id, 1, 2, or 3 and 4 together, passing
     * the ids as strings inside a bundle under the key "bundle"; any other type opens nothing.
     */
    Callback.CacheCallback ActionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);

            Gson gson = new Gson();
            HomeActionBean mHomeActionResult = gson.fromJson(result, HomeActionBean.class);
            String activityId = mHomeActionResult.getActivity().getId() + "";
            int ActionId = mHomeActionResult.getActivity().getType().getId();
            if (ActionId == 1) {
                // 赛事
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");

            } else if (ActionId == 2) {
                // 看影
                Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (ActionId == 4 || ActionId == 3) {
                // 专题
                Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    /*画廊详情对应的数据*/
    private void getHuangData(String id) {
        xUtilsParams.addtargetHomeAction(getApplyCallback, id,"gallery");
    }
    /**
     * When the result flag is set, opens the gallery's image list with the person's id and the
     * gallery name.
     */
    private Callback.CacheCallback getApplyCallback = new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            Gson gson = new Gson();
            TLog.log("onSuccess: 画廊: " + result);
            Homeshe bean = gson.fromJson(result, Homeshe.class);

            if (bean.isResult()) {
                Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, bean.getPerson().getId() + "");
                intent.putExtra("name", bean.getPerson().getGallery().getName());
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            TLog.log("onSuccess:  onError 画廊: " + ex.toString());
        }
    };
    /*摄影师详情的对应的数据*/
    private void getPhonteData(String id) {
        xUtilsParams.getHome_hualangAction(getHuangCallback, "head", id,"photographer");
    }
    /**
     * Wraps the single data object in a list and copies its profile fields and counts into extras
     * for the photographer screen.
     */
    private Callback.CacheCallback getHuangCallback = new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师详情: " + result);
            List<Phonetes.DataBean> resultLisBeen = new ArrayList<>();
            Phonetes bean = gson.fromJson(result, Phonetes.class);

            if (bean.isResult()) {
                resultLisBeen.clear();
                Phonetes.DataBean list = bean.getData();
                resultLisBeen.add(list);
                if (resultLisBeen.size() != 0) {

                    Intent intent = new Intent(getActivity(), PhotographerActivity.class);
                    int PhoterId = resultLisBeen.get(0).getId();
                    String Photername = resultLisBeen.get(0).getName();
                    String info = resultLisBeen.get(0).getInfo();
                    String headurl = resultLisBeen.get(0).getHead().getUrl();
                    String Imageurl = resultLisBeen.get(0).getUrl();
                    String nickname = resultLisBeen.get(0).getNickname();
                    int getMessageSum = resultLisBeen.get(0).getMessageSum();
                    int getShareSum=resultLisBeen.get(0).getShareSum();
                    int getLoveSum=resultLisBeen.get(0).getLoveSum();
                    int  getCommentSum=resultLisBeen.get(0).getCommentSum();

                    intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
                    intent.putExtra("name", Photername);
                    intent.putExtra("info", info);
                    intent.putExtra("headurl", headurl);
                    intent.putExtra("Imageurl", Imageurl);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("getShareSum", getShareSum);
                    intent.putExtra("getLoveSum", getLoveSum);
                    intent.putExtra("getMessageSum", getMessageSum);
                    intent.putExtra("getCommentSum", getCommentSum);
                    getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 摄影师详情: " + ex.toString());
        }
    };
    /*图库*/
    private void getLibaryData(String id) {
        xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", id,"pictureCollect");
    }
    /**
     * Opens the bidding screen when the entry's sell type is 3 and the plain detail screen
     * otherwise, the same rule that ItemOnClick applies to grid taps.
     */
    private Callback.CacheCallback getLibaryCallback = new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();

          HomeLibaerBean bean = gson.fromJson(result, HomeLibaerBean.class);

            if (bean.isResult()) {
                TLog.log("onSuccess: 图库详情: " + result);

                String sellType=""+bean.getData().getSellType();
                if (sellType.equals("3")|| sellType == "3"){
                    Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId",""+bean.getData().getId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                    intent.putExtra("imageId",""+bean.getData().getId());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 图库详情: " + ex.toString());
        }
    };
    //刷新广播监听
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the tapped position in the static currentPosition so onResume can remove that entry
     * later, and tags the detail screen with a "from" extra naming this fragment.
     */
    class ItemOnClick implements LibraryImageOnClick {
        @Override
        public void  OnClickItem(int i, List<LibraryTwoBean.ResultListBean> mData) {
            currentPosition = i;
             sellType=""+mData.get(i).getSellType();
            if (sellType.equals("3")|| sellType == "3"){
                Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                intent.putExtra("imageId",""+mData.get(i).getId());
                intent.putExtra("from","LibraryAllFragment");
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                intent.putExtra("imageId",""+mData.get(i).getId());
                intent.putExtra("from","LibraryAllFragment");
                startActivity(intent);
            }

        }
    }

    /**
     * Registered on the fragment's context; onDestroy unregisters the same receiver object through
     * unRegisterReceiver.
     */
    private void registerReceiver() {
        //注册相关广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    public interface OnSelectOnClickListener {
        void onSelectOnClickListener(int p0);
    }
}
