/*
 * Shows a paged, two-column staggered grid of images that can be filtered by a horizontal strip of
 * category icons and by a three-level picker of sell type and category. Each query method stores
 * its own number in Record_index and sends a request with the current size and index.
 * getClassifyCallback writes the results into listBeanList: it replaces the list when index is 0
 * and appends to it otherwise. The endless-scroll listener and the empty-layout retry replay the
 * last query through changeTitlebar(Record_index). Pull-to-refresh and the "User_Location_Refresh"
 * broadcast reset index and re-run setChecked on the current icon. getTwoData fills the
 * FilterView, and getFenleiData loads the category tree that ShowPickerView needs.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.FenleoBean;
import com.braletec.bean.HomeMenuBean;
import com.braletec.bean.LibraryTwoBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Typefen;
import com.braletec.inter.LibraryImageOnClick;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.adapter.LibraryIconAdapter;
import com.braletec.ui.adapter.LibraryPersonAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.utils.screen.FilterData;
import com.braletec.utils.screen.FilterEntity;
import com.braletec.utils.screen.FilterEntityTwo;
import com.braletec.utils.screen.FilterTwoEntity;
import com.braletec.widget.FilterView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/*
 * 全部
 */
public class LibraryAllFragment_two extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private static Boolean aBoolean = false;
    private Activity mActivity;
    /**
     * Created once in initView and handed by reference to libraryPersonAdapter, so it is always
     * changed in place and the adapter is then notified.
     */
    private List<LibraryTwoBean.ResultListBean> listBeanList;
    /**
     * Icon strip entries filled by getMenuDatas, where position i carries id i, except position 0,
     * which carries 1026.
     */
    private List<HomeMenuBean> listDatas = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;

    private FilterView filterView;
    private int filterViewTopMargin;
    private boolean isStickyTop = true;
    private int titleViewHeight = 65;
    private int filterPosition = -1;
    private int filterViewPosition = 4;
    private int mPageSize = 5;
    private TextView mTextView;

    private ImageView imageView_right;
    private ImageView imageView_right1;

    private String activityTYPE;
    private String type;
    private String sellType;

    private RecyclerView rv_library_all_icon;

    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private LibraryPersonAdapter libraryPersonAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private LoginInfoDetail mDetailLogin;
    private LibraryIconAdapter mAdapter;
    private FilterData filterData;
    private HomeItemDecoration decoration;

    /**
     * Position of the last tapped grid item, set by ItemOnClick and reset to -1 in onDestroy; it
     * is static, so every instance shares it.
     */
    public static int currentPosition = -1;
    /**
     * When this is nonzero and currentPosition is not -1, onResume removes the item at
     * currentPosition; this class never writes it.
     */
    public static int currentDeate = 0;

    // 获取到筛选的分类
    public static final String type_scenery = "全部";
    public static final String type_dingjia = "平价";
    public static final String type_plant = "竞价";
    public static final String type_animal = "特价";
    public static final String type_building = "展示";
    public static final String type_wucang = "无偿";

    private String lieValue;

    /**
     * Created in initView when null and cleared by getSortData; static, so every instance shares
     * it.
     */
    public static List<FilterEntity> list;//单独的数据

    /**
     * Children of the filter query, replaced by getClassifyTWoCallback and read by getSortData to
     * build the filter options.
     */
    public static List<FilterEntityTwo.DataBean.ChildrenBean> fileterentityList;//图库二级界面筛选

    //三级筛选
    List<Typefen> resultListBeen;

    /**
     * Icon position last passed to setChecked; onRefresh replays it so a refresh keeps the current
     * icon filter.
     */
    private int currentCheckPosition;
    //上拉加载的布尔
    private boolean isLoadMore;

    private LibraryAFragment.OnSelectOnClickListener listener;

    public interface OnSelectOnClickListener {
        void onSelectOnClickListener(int status_type);
    }

    /**
     * Public no-argument constructor that Android needs to re-create the fragment; listener stays
     * null on this path.
     */
    public LibraryAllFragment_two() {
    }

    /**
     * Lint warns about fragments with non-default constructors; the annotation suppresses that
     * warning for this listener-taking constructor.
     */
    @SuppressLint("ValidFragment")
    public LibraryAllFragment_two(LibraryAFragment.OnSelectOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only while view is null, so a later onCreateView returns the view
        // already built.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_library_all_two, null);
        }
        mActivity = getActivity();
        mDetailLogin = getLogin1();
        // 1026 is the id getMenuDatas gives the first icon; getData, getSereeData(int) and
        // getTwoData send this value.
        imageType = 1026;
        type = type_scenery;
        activityTYPE = "图库";
        // initView must run first, because initData uses mRecyclerView, mRefreshLayout and
        // mEmptyLayout, which initView looks up.
        initView();

        initData();

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Each list is created only when null, so the static lists keep their contents across
        // fragment instances.
        if (listBeanList == null) {
            listBeanList = new ArrayList<>();
        }
        if (fileterentityList == null) {
            fileterentityList = new ArrayList<FilterEntityTwo.DataBean.ChildrenBean>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        filterView = (FilterView) view.findViewById(R.id.filterView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rv_library_all_icon = (RecyclerView) view.findViewById(R.id.rv_library_all_icon);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // A tap on the empty layout retries the last query through Record_index when the network
        // is up; without network it stays on error type 1.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (BraletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        changeTitlebar(Record_index);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Paired with unRegisterReceiver in onDestroy.
        registerReceiver();
        initItemIcon();
        libraryPersonAdapter = new LibraryPersonAdapter(listBeanList, getContext());
        // The wrapper lets RecyclerViewStateUtils attach the loading footer below the grid items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(libraryPersonAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        libraryPersonAdapter.setOnItemClickListener(new ItemOnClick());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE: items are not moved between
        // columns to close gaps. The idle-scroll listener below calls notifyDataSetChanged near
        // the top to re-lay the columns instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        // The old decoration is removed before a new one is added, so running initData again does
        // not stack the item spacing.
        if (decoration != null) {
            mRecyclerView.removeItemDecoration(decoration);
        }
        decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        // Removes listeners left from an earlier initData run before the paging listener and the
        // idle listener below are added.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动停止且有一列回到顶部时刷新瀑布流
                        int[] position = new int[layoutManager.getColumnCountForAccessibility(null, null)];
                        TLog.log("pposition" +
                                layoutManager.findFirstVisibleItemPositions(position)[0] + "  " +
                                layoutManager.findFirstVisibleItemPositions(position)[1]);
                        if (layoutManager.findFirstVisibleItemPositions(position)[0] == 0 ||
                                layoutManager.findFirstVisibleItemPositions(position)[1] == 0) {
                            libraryPersonAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // With no network nothing loads at start; the empty layout shows type 1 until the user
        // taps it to retry.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            setChecked(0);
        } else {
            mEmptyLayout.setErrorType(1);
        }


        // View.setOnScrollChangeListener exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadMore makes an empty answer show the empty layout instead of the end
        // footer; index 0 makes the callback replace the list. Without network the spinner is
        // stopped at once.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()){
            index = 0;
            setChecked(currentCheckPosition);
        }else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the static tap position and unregisters the broadcast receiver that initData
        // registered.
        super.onDestroy();
        currentPosition = -1;
        filterView = null;
        unRegisterReceiver();
    }

    /* 刷新*/
    public void getSereeData(final int imageType, final int lieValue) {
        Record_index = 3;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, "" + size, "" + index);
    }

    /* 刷新*/
    public void getSereeData(final int lieValue) {
        // Sends the imageType field with the given value; case 2 replays it with sellingWay.
        Record_index = 2;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, "" + size, "" + index);
    }

    /* 刷新*/
    public void getSereeData1(final int lieValue) {
        // Case 4 replays this with lieValueInt.
        Record_index = 4;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, lieValue, "" + size, "" + index);
    }

    public void getData() {
        // Filters only by the imageType field; this is the default replay, since Record_index
        // starts at 1.
        Record_index = 1;
        xUtilsParams.ClassifyTuKuTwoAction(getClassifyCallback, imageType, "" + size, "" + index);
    }

    public void getData333() {
        // Sends only the page arguments; the picker uses it when no sell type and no category are
        // chosen.
        Record_index = 5;
        xUtilsParams.ClassifyTuKuTwoActionItem1(getClassifyCallback, "" + size, "" + index);
    }

    //获取到里面弹出的数据 跟随imageType的改变而改变
    public void getTwoData() {
        // Asks for the children of imageType; the answer goes to getClassifyTWoCallback.
        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback, "children", imageType + "", "photoType");
    }


    /**
     * Shared by every list query, so the outcome depends on the current values of index,
     * isLoadMore and mRefreshLayout, not on which query ran.
     */
    private Callback.CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  " + result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                LibraryTwoBean obj = gson.fromJson(result, LibraryTwoBean.class);
                List<LibraryTwoBean.ResultListBean> list = obj.getResultList();
                // A missing list and an empty list are handled the same way: paging stops, and the
                // footer shows the end during a load-more or the empty layout shows type 3
                // otherwise.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // A first page replaces the list; a later page appends and notifies only the
                    // new range. Example: 10 items shown and 10 more arrive, so the list holds 20
                    // and notifyItemRangeInserted(10, 10) is called.
                    if (index <= 0) {
                        listBeanList.clear();
                        listBeanList.addAll(list);

                        mEmptyLayout.setErrorType(-1);
                        libraryPersonAdapter.notifyDataSetChanged();
                    } else {
                        listBeanList.addAll(list);
                        mEmptyLayout.setErrorType(-1);
                        libraryPersonAdapter.notifyItemRangeInserted(listBeanList.size() - list.size(), list.size());
                    }
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // The footer goes back to Normal so the next scroll to the end can ask for
                        // another page; a first page also scrolls the grid back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****  Exception" + e.getMessage());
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
            // hasMore stays true so paging can be tried again. index is lowered to undo the
            // increment made in onLoadNextPage: with index 2 failing, it drops to 1, and the next
            // scroll raises it back to 2.
            hasMore = true;
            if (index > 0) {
                index = index - 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: LibraryAllFragment:  ", ex.toString());
        }
    };

    /**
     * Builds "全部" with id "0" and then one entry per child, carrying its name and its id as a
     * string. The static list field is cleared, but the list returned is a new local one of the
     * same name.
     */
    public static List<FilterEntity> getSortData() {
        list.clear();
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部", "0"));
        for (int i = 0; i < fileterentityList.size(); i++) {
            int index = fileterentityList.get(i).getId();
            String name = fileterentityList.get(i).getName();
            list.add(new FilterEntity(name, "" + index));
            TLog.log("onSuccess: 获取数据  LibraryAllFragment   公共查询接口:  ", name + "    " + index);
        }
        return list;
    }

    // 构造分类数据
    public static List<FilterTwoEntity> getCategoryData() {
        List<FilterTwoEntity> list = new ArrayList<>();
        list.add(new FilterTwoEntity("全部", getSortData()));
        list.add(new FilterTwoEntity("平价", getSortData()));
        list.add(new FilterTwoEntity("特价", getSortData()));
        list.add(new FilterTwoEntity("竞价", getSortData()));
        list.add(new FilterTwoEntity("无偿", getSortData()));
        list.add(new FilterTwoEntity("展示", getSortData()));
        return list;
    }

    /**
     * setChecked sets this to 4; changeTitlebar cases 2, 3 and 8 send it.
     */
    int sellingWay = 0;
    /**
     * Id of the checked icon, taken from listDatas in setChecked.
     */
    int lieValueInt = 0;
    /**
     * Zero-based page number. setChecked, onRefresh and the picker reset it to 0, onLoadNextPage
     * raises it before a request, and onError lowers it after a failed later page.
     */
    private int index = 0;
    /**
     * Page size, sent as a string with every list query.
     */
    private int size = 10;
    private boolean hasNext;


    // 新接口 公共查询  图库二级界面请求数据
    private Callback.CacheCallback getClassifyTWoCallback = new SimpleCallback() {
        // Replaces the contents of fileterentityList with the new children, then builds the
        // category and sort data from them and hands the result to filterView.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: LibraryAllFragment 公共查询接口:  " + result);
            Gson gson = new Gson();
            FilterEntityTwo filterEntityTwo = gson.fromJson(result, FilterEntityTwo.class);
            List<FilterEntityTwo.DataBean.ChildrenBean> list1 = filterEntityTwo.getData().getChildren();
            fileterentityList.clear();
            for (int i = 0; i < list1.size(); i++) {
                fileterentityList.add(list1.get(i));
            }
            filterData = new FilterData();
            filterData.setCategory(getCategoryData());
            filterData.setFilters(getSortData());
            filterView.setFilterData(mActivity, filterData);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 获取数据  LibraryAllFragment   公共查询接口:  ", ex.toString());
        }
    };

    /**
     * Back from a detail screen, the tapped item is dropped from the grid only when currentDeate
     * has been set to nonzero.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentPosition != -1 && currentDeate != 0) {
            listBeanList.remove(currentPosition);
            libraryPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the next page when the list is scrolled to its end. While a page is loading or the end
     * is reached, further calls do nothing. index is raised only when the request is sent, so the
     * replayed query fetches the next page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        /**
         * 加载下一页数据
         * @param currentPage
         */
        @Override
        public void onLoadNextPage (View currentPage){
            super.onLoadNextPage(currentPage);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // A running pull-to-refresh blocks paging. Without network the footer shows a network
            // error and index is left as it is, so a later scroll asks for the same page.
            if ((listBeanList != null && hasMore && !mRefreshLayout.isRefreshing())) {
                isLoadMore = true;
                if (BraletecApp.checkNetworkAvailable()) {
                    index = index + 1;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    // Replays the last query with the raised index, so the next page uses the same
                    // filter as the first.
                    changeTitlebar(Record_index);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                //the end

                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Number of the last query that was sent, 1 to 8, matching the cases in changeTitlebar; each
     * query method sets it before sending.
     */
    private int Record_index = 1;

    /**
     * Re-sends the query that Record_index names, using the current field values; cases 6 and 7
     * use phototypeid and sellingWay1, which the picker sets. Any other value sends nothing.
     */
    private void changeTitlebar(int flag) {
        switch (flag) {
            case 1:/*一刷新*/
                getData();
                break;
            case 2:/*一刷新出来后 二刷新*/
                getSereeData(sellingWay);
                break;
            case 3:/*二刷新*/
                getSereeData(lieValueInt, sellingWay);
                break;
            case 4:
                getSereeData1(lieValueInt);
                break;
            case 5:
                getData333();
                break;

            case 6:/*点击排序刷新*/
                getShaiXuanData(phototypeid);
                break;
            case 7:/*点击排序刷新*/
                getShaiXuanData(phototypeid, sellingWay1);
                break;
            case 8:/*点击排序刷新*/
                getShaiXuanData2(sellingWay);
                break;
        }
    }

    /**
     * Category only; case 6 replays it with phototypeid.
     */
    public void getShaiXuanData(final int parentCategoryId) {
        Record_index = 6;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, parentCategoryId, "" + size, "" + index);
    }

    /**
     * Category and sell type; case 7 replays it with phototypeid and sellingWay1.
     */
    public void getShaiXuanData(final int parentCategoryId, final int sellType) {
        Record_index = 7;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, parentCategoryId, sellType, "" + size, "" + index);
    }

    /**
     * Sell type only. setChecked uses it for the first icon with sell way 4, and case 8 replays it
     * with sellingWay.
     */
    public void getShaiXuanData2(final int sellType) {
        Record_index = 8;
        xUtilsParams.ClassifyTuKuTwoscreenAction2(getClassifyCallback, sellType, "" + size, "" + index);
    }


    /*获取二级界面的数据*/
    private void getFenleiData() {
        xUtilsParams.dataModifyPicAction(FenleiCallback);
    }

    Callback.CacheCallback FenleiCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 分类:  " + result);
            Gson gson = new Gson();
            FenleoBean fenleoBean = gson.fromJson(result, FenleoBean.class);
            resultListBeen = new ArrayList<>();
            resultListBeen.addAll(fenleoBean.getResultList());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 分类:  " + ex.toString());
        }
    };
    /**
     * The first, second and third picker levels, rebuilt each time by initPickerViewData.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    // 再分类的Items
    private List<List<List<String>>> options3Items = new ArrayList<>();


    /**
     * 加载二级界面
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
            List<String> TwoList = new ArrayList<>();
            List<List<String>> ThreeList = new ArrayList<>();
            for (int j = 0; j < resultListBeen.size() + 2; j++) {
                ArrayList<String> Two_ThreeList = new ArrayList<>();
                Two_ThreeList.add("全部");
                if (j == 0) {
                    TwoList.add("全部");
                    Two_ThreeList.add("其他");
                } else if (j == resultListBeen.size() + 1) {
                    TwoList.add("其他");
                    Two_ThreeList.add("其他");
                } else {
                    TwoList.add(resultListBeen.get(j - 1).getName());
                    for (int k = 0; k < resultListBeen.get(j - 1).getChildren().size(); k++) {
                        Two_ThreeList.add(resultListBeen.get(j - 1).getChildren().get(k).getName());
                    }
                }
                ThreeList.add(Two_ThreeList);
            }
            options2Items.add(TwoList);
            options3Items.add(ThreeList);
        }
    }


    /**
     * Shows the picker only after getFenleiData has succeeded; it rebuilds the option lists each
     * time from the current resultListBeen.
     */
    public void ShowPickerView() {// 弹出选择器
        //获取到二级界面的数据在 二级界面初始化的时候执行
        if (resultListBeen == null) {
            TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
        } else {
            initPickerViewData();
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    oneOption = options1;
                    twoOption = options2;
                    threeOption = options3;

                    // Maps the first-level position to a sell-type value: 0 to -1, 1 to 1, 2 to 2,
                    // 3 to 3, 4 to 0, 5 to 4 and 6 to -1. A value of -1 means no sell-type filter.
                    switch (options1) {
                        case 0:
                            sellingWay1 = -1;
                            break;
                        case 1:
                            sellingWay1 = 1;
                            break;
                        case 2:
                            sellingWay1 = 2;
                            break;
                        case 3:
                            sellingWay1 = 3;
                            break;
                        case 4:
                            sellingWay1 = 0;
                            break;
                        case 5:
                            sellingWay1 = 4;
                            break;
                        case 6:
                            sellingWay1 = -1;
                            break;
                    }
                    // A new selection always starts from page 0, so the callback replaces the
                    // list.
                    index = 0;
                    if (sellingWay1 == -1) {
                        // Second-level slot 0 ("全部") and the last slot ("其他") mean no category.
                        // Other slots shift by one to index resultListBeen, and a non-zero third
                        // level picks child options3 - 1. Example: options2 2 with options3 1
                        // gives the id of resultListBeen.get(1).getChildren().get(0).
                        if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                            phototypeid = 0;
                            getData333();
                        } else if (options3 == 0) {
                            Log.i(TAG, "onOptionsSelect: " + options2 + "---" + (options2Items.size() - 1));
                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            getShaiXuanData(phototypeid);
                        } else {
                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            getShaiXuanData(phototypeid);
                        }
                    } else {

                        // The same category rules apply, but with the sell type added to the
                        // query.
                        if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                            phototypeid = 0;
                            getShaiXuanData2(sellingWay1);
                        } else if (options3 == 0) {
                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            getShaiXuanData(phototypeid, sellingWay1);
                        } else {
                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            getShaiXuanData(phototypeid, sellingWay1);
                        }
                    }
                }
            }).setTitleText("选择分类")
                    .setSelectOptions(oneOption, twoOption, threeOption)
                    .setDividerColor(getResources().getColor(R.color.orange))
                    .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                    .setContentTextSize(22)
                    .setTitleColor(Color.BLACK)//设置标题文字颜色
                    .setCancelColor(Color.rgb(255, 127, 80))//设置取消按钮文字颜色
                    .setSubmitColor(Color.rgb(255, 127, 80))
                    .setTextColorCenter(Color.rgb(255, 127, 80))
                    .setOutSideCancelable(true)
                    .build();
            // The three lists must line up by index, which initPickerViewData ensures by building
            // every level in the same loop.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        }

    }

    /**
     * Records the tapped position for onResume. Sell type 3 opens the bidding detail screen and
     * any other value opens the show screen; both are given the image id and the source name.
     */
    class ItemOnClick implements LibraryImageOnClick {
        @Override
        public void OnClickItem(int position, List<LibraryTwoBean.ResultListBean> mData) {
            currentPosition = position;
            sellType = mData.get(position).getSellType() + "";

            if (sellType.equals("3") || sellType == "3") {
                //竟拍
                Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                intent.putExtra("from", "LibraryAllFragment");
                startActivity(intent);

            } else {
                Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                intent.putExtra("from", "LibraryAllFragment");
                startActivity(intent);
            }
        }
    }

    /**
     * Set true when a page returns items or a request fails, and false on an empty or unparsable
     * answer; onLoadNextPage asks for more only while it is true.
     */
    private boolean hasMore = false;
    private String TAG = "LibraryFragment";

    /**
     * Category id chosen in the picker, with 0 meaning none; changeTitlebar cases 6 and 7 send it.
     */
    int phototypeid = 0;
    /**
     * Sell type from the picker, with -1 meaning no sell-type filter; case 7 sends it.
     */
    int sellingWay1 = -1;

    /**
     * Picker positions from the last confirmed selection, passed back to setSelectOptions.
     */
    int oneOption = 0;
    int twoOption = 0;
    int threeOption = 0;

    /**
     * On "User_Location_Refresh" the fragment runs a pull-to-refresh, reloading page 0 for the
     * current icon.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            switch (action) {
                case "User_Location_Refresh":
                    onRefresh();
                    break;
            }
        }
    };

    /**
     * Registered on the context from getContext() during initData; onDestroy unregisters the same
     * receiver.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");

        getContext().registerReceiver(mReceiver,intentFilter);
    }
    private void unRegisterReceiver(){
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * Horizontal icon strip that uses this fragment as its click listener, so a tap leads to
     * onItemClick and then setChecked.
     */
    private void initItemIcon() {
        getMenuDatas();
        mAdapter = new LibraryIconAdapter(getContext(), listDatas);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_library_all_icon.setLayoutManager(manager);
        rv_library_all_icon.setAdapter(mAdapter);
    }

    /**
     * names, icons and icons_seleced are parallel arrays of 11 entries each; index i of each one
     * goes into the same HomeMenuBean.
     */
    String[] names = {"全部", "新闻", "纪实", "风光", "人文", "艺术", "人像", "商业", "生态", "观念", "其他"};

    int[] icons = {R.drawable.home_btn_all_a, R.drawable.home_btn_city_a,
            R.drawable.home_btn_documentary_a, R.drawable.home_btn_scenery_a,
            R.drawable.home_btn_humanities_a, R.drawable.home_btn_art_a,
            R.drawable.home_btn_portrait_a, R.drawable.home_btn_commercial_photography_a,
            R.drawable.home_btn_ecological_a, R.drawable.home_btn_idea_a, R.drawable.home_btn_other_a};
    int[] icons_seleced = {R.drawable.home_btn_all, R.drawable.home_btn_city,
            R.drawable.home_btn_documentary, R.drawable.home_btn_scenery,
            R.drawable.home_btn_humanities, R.drawable.home_btn_art,
            R.drawable.home_btn_portrait, R.drawable.home_btn_commercial_photography,
            R.drawable.home_btn_ecological, R.drawable.home_btn_idea, R.drawable.home_btn_other};

    /**
     * 0 until onCreateView sets it to 1026.
     */
    int imageType = 0;

    /**
     * Rebuilds listDatas from the arrays. Position 0 gets id 1026 and every other position gets
     * its own index, so "风光" at position 3 gets id 3.
     */
    public void getMenuDatas() {
        listDatas.clear();
        int i = 0;
        for (int icon : icons) {
            HomeMenuBean bean = new HomeMenuBean();
            bean.setIcon(icon);
            bean.setCheckedIcon(icons_seleced[i]);
            bean.setName(names[i]);

            if (i == 0) {
                bean.setId(1026);
            } else {
                bean.setId(i);
            }
            listDatas.add(bean);
            i++;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        setChecked(position);
    }

    /**
     * The first icon queries by sell way 4 alone (Record_index 8). Any other icon queries by its
     * id and sell way 4 (Record_index 3). Both start from page 0, with the highlight moved when
     * mAdapter exists.
     */
    public void setChecked(int position) {
        lieValueInt = listDatas.get(position).getId();
        sellingWay = 4;
        index = 0;
        isLoadMore = false;
        currentCheckPosition = position;
        if (mAdapter != null) {
            mAdapter.setChecked(position);
        }
        if (position == 0) {
            getShaiXuanData2(sellingWay);
        } else {
            getSereeData(lieValueInt, sellingWay);
        }
    }
}
