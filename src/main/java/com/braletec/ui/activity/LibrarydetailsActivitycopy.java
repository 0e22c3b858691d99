/*
 * Shows one library category's images in a two-column staggered grid, loaded in pages with
 * pull-to-refresh, endless scrolling and a filter bar. onCreate reads the category id, name and
 * screen kind from the "bundlelibrary" bundle, then initView binds views, initData attaches the
 * adapter and fires the filter-options and first-page requests, and initListener connects the
 * filter clicks. getClassifyTWoCallback fills the static child-category list and hands the built
 * FilterData to the filter view, while getClassifyCallback replaces or extends listBeanList. The
 * shared fields index, isLoadMore, hasMore, lieValueInt and sellingWay decide which query loadPage
 * sends and how each response is merged.
 */
package com.braletec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LibraryTwoBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.LibraryImageOnClick;
import com.braletec.inter.SimpleCallback;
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

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class LibrarydetailsActivitycopy extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static Boolean aBoolean = false;
    private Activity mActivity;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private boolean isStickyTop = true;
    FilterView filterView;
    private int titleViewHeight = 65;
    /**
     * Records the tab last clicked in the filter bar; it is written only when isStickyTop is set.
     */
    private int filterPosition = -1;
    private FilterData filterData;
    private LibraryPersonAdapter libraryPersonAdapter;
    /**
     * The same list instance is handed to LibraryPersonAdapter in initData, and
     * getClassifyCallback clears and appends to it in place before calling notifyDataSetChanged.
     */
    private List<LibraryTwoBean.ResultListBean> listBeanList;
    private String TAG = "LibraryFragment";
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private int filterViewTopMargin, filterViewPosition = 4;
    /**
     * initListener compares these titles with the tapped group's type to pick sellingWay: 无偿 0, 平价
     * 1, 特价 2, 竞价 3, 展示 4, 全部 5.
     */
    public static final String type_dingjia = "平价";
    public static final String type_animal = "特价";
    public static final String type_plant = "竞价";
    public static final String type_scenery = "全部";
    public static final String type_wucang = "无偿";
    public static final String type_building = "展示";
    /**
     * lieValue is the chosen subcategory value string and lieValueInt its parsed form, where 0 is
     * the "全部" entry that getSortData puts first; lieValue stays null until a filter item is
     * tapped.
     */
    String lieValue;
    int sellingWay = 0;
    int lieValueInt = 0;
    /**
     * Zero-based page number and page size, both sent to the server as strings; a new filter,
     * refresh or resume resets index to 0.
     */
    private int index = 0;
    private int size = 5;
    private boolean hasNext;
    private ImageView imageView_right, imageView_right1;
    private String type;
    private String activityTYPE;
    private EmptyLayout mEmptyLayout;
    /**
     * Category id read from the bundle key "activityId" (0 if absent); it is sent with the
     * unfiltered and selling-way-only queries.
     */
    int imageType = 0;
    /**
     * Set true when a page returns rows or the request fails, and false on a null, empty or
     * unparseable result; onLoadNextPage fetches nothing more while it is false.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.librarydetailsitem);
        // getBundleExtra gives null when the intent carries no "bundlelibrary" bundle, so the
        // getInt on the next line would throw; callers must always supply it.
        Bundle bundle1 = getIntent().getBundleExtra("bundlelibrary");
        imageType = bundle1.getInt("activityId", 0);
        type = bundle1.getString("libraryName");
        activityTYPE = bundle1.getString("activityTYPE");
        TLog.log("onSuccess: 图库一级界面点击图片分类之后传到二级界面:  " + imageType + "   " + type);
        // initView must run first because initData and initListener use mRecyclerView,
        // mRefreshLayout, mEmptyLayout and filterView, which only initView assigns.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        // listBeanList was already created in initView, so the adapter starts with an empty,
        // non-null list.
        libraryPersonAdapter = new LibraryPersonAdapter(listBeanList, this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(libraryPersonAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        libraryPersonAdapter.setOnItemClickListener(new ItemOnClick());
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        HomeItemDecoration homeItemDecoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        homeItemDecoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(homeItemDecoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // This activity is the refresh listener, so a pull gesture calls onRefresh.
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // When online, both requests are sent together: getTwoData's response builds the filter
        // bar and getData's response fills the grid, each through its own callback.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getTwoData();
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }


    }

    /**
     * True only while a page requested by scrolling is pending; the callbacks use it to decide
     * whether an empty result or an error is shown in the footer or in mEmptyLayout.
     */
    private boolean isLoadMore;

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0 through getData, the unfiltered query, whatever
        // filter is selected; offline it only stops the spinner.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // fileterentityList and list are static, so the null checks keep lists already created by
        // an earlier instance instead of replacing them.
        if (listBeanList == null) {
            listBeanList = new ArrayList<>();
        }
        if (fileterentityList == null) {
            fileterentityList = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        imageView_right1 = (ImageView) findViewById(R.id.imageView_right1);
        mTextView.setOnClickListener(this);
        imageView_right.setOnClickListener(this);
        imageView_right1.setOnClickListener(this);
        filterView = (FilterView) findViewById(R.id.filterView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterView.SetTcSorttile(type);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty or error layout retries getData with the current index and size when
        // online, and otherwise shows the offline state again.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    // 登陆之后
    LoginInfoDetail mDetailLogin;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Adding an image needs a login: with one it opens CreateImageHomeTWoActivity with a
            // "bundlelibraryTwo" bundle carrying this category's id and name plus libType
            // "VISIBLE", without one it opens LoginActivity.
            case R.id.imageView_right:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    Intent intent = new Intent(LibrarydetailsActivitycopy.this, CreateImageHomeTWoActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("libId", imageType);
                    bundle1.putString("libName", type);
                    bundle1.putString("libType", "VISIBLE");
                    intent.putExtra("bundlelibraryTwo", bundle1);
                    LibrarydetailsActivitycopy.this.startActivity(intent);
                } else {
                    startActivity(new Intent(LibrarydetailsActivitycopy.this, LoginActivity.class));
                }
                break;
            // The search icon also requires a login and falls back to LoginActivity.
            case R.id.imageView_right1:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    startActivity(new Intent(LibrarydetailsActivitycopy.this, AllSearchActivity.class));
                } else {
                    startActivity(new Intent(LibrarydetailsActivitycopy.this, LoginActivity.class));
                }
                break;


        }
    }

    public void initToolbar() {
        // type and activityTYPE come from the bundle and must be non-null here, or equals throws;
        // the title and right-hand icons depend on whether the screen kind is 图库 or 地区.
        if (type.equals("region")) {
            mTextView.setText("北京");
        }
        if (activityTYPE.equals("图库")) {
            mTextView.setText(type);
            imageView_right.setBackgroundResource(R.mipmap.nav_but_addto);
        }
        if (activityTYPE.equals("地区")) {
            mTextView.setText(type);
            imageView_right1.setBackgroundResource(R.mipmap.nav_but_search);
            imageView_right.setBackgroundResource(R.mipmap.icon_chuangjian);
        }
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initListener() {
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // isStickyTop is set only at its declaration, so every tab click stores the
                // position and opens that tab's panel.
                if (isStickyTop) {
                    filterPosition = position;

                    filterView.show(position);
                    if (titleViewHeight - 3 <= filterViewTopMargin && filterViewTopMargin > titleViewHeight + 3) {

                    }
                }
            }
        });
        filterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity entityOne, FilterEntity entityTwo) {
                // Values come from getSortData, which gives "0" for 全部 and a numeric
                // child-category id for every other entry, so parseInt receives digits.
                lieValue = entityTwo.getValue();
                lieValueInt = Integer.parseInt(lieValue);
                Log.d(TAG, "FilterTwoEntity: " + entityOne.getType() + " FilterEntity    "
                        + entityTwo.getKey() + entityTwo.getValue());
                if (entityOne.getType() == type_wucang) {
                    sellingWay = 0;
                }
                if (entityOne.getType() == type_dingjia) {
                    sellingWay = 1;
                }
                if (entityOne.getType() == type_animal) {
                    sellingWay = 2;
                }
                if (entityOne.getType() == type_plant) {
                    sellingWay = 3;
                }
                if (entityOne.getType() == type_building) {
                    sellingWay = 4;
                }
                if (entityOne.getType() == type_scenery) {
                    sellingWay = 5;
                }

                if ((entityTwo.getValue()).equals("0")) {

                }
                // Starting again at page 0 makes getClassifyCallback clear the old rows before
                // adding the filtered ones.
                index = 0;
                isLoadMore = false;
                size = 5;
                // With no subcategory and sellingWay 5 (全部) the plain library query is used; otherwise
                // the filtered query is used.
                if (lieValueInt == 0 && sellingWay == 5) {
                    if (BraletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        getData();
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                } else if (lieValueInt == 0 && sellingWay!=5){
                    if (BraletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        getSereeData(sellingWay);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                } else {
                    // A specific subcategory is chosen: its id replaces imageType as the category
                    // in the filtered query.
                    if (BraletecApp.checkNetworkAvailable()) {
                        mEmptyLayout.setErrorType(2);
                        getSereeData(lieValueInt, sellingWay);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            }
        });
        // Sort and filter item clicks are only logged; they do not change the query.
        filterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
                Log.d(TAG, "onItemFilterClick: " + entity.getKey());
            }
        });

        filterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {
                Log.d(TAG, "onItemFilterClick: " + entity.getKey());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing filterView makes getClassifyTWoCallback skip setFilterData when its response
        // arrives after the activity is destroyed.
        filterView = null;
    }

    public void getData() {
        // Unfiltered page request for imageType; the response goes to getClassifyCallback like the
        // filtered queries do.
        xUtilsParams.ClassifyTuKuTwoAction(getClassifyCallback, imageType, "" + size, "" + index);
    }

    /**
     * Child categories of imageType as returned by getTwoData's request; being static, it is
     * shared by every instance of this activity.
     */
    public static List<FilterEntityTwo.DataBean.ChildrenBean> fileterentityList;

    public void getTwoData() {
        // Requests the children of imageType; getClassifyTWoCallback turns them into the filter
        // bar's options.
        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback, "children", "" + imageType, "photoType");
    }

    public static List<FilterEntity> list;

    public static List<FilterEntity> getSortData() {
        list.clear();
        List<FilterEntity> sortlist = new ArrayList<>();
        sortlist.add(new FilterEntity("全部", "0"));
        // The loop starts at index 1, so the first child is skipped and 全部 with value "0" takes
        // the first slot; for children A(7), B(9), C(12) the result is 全部/0, B/9, C/12, and with
        // no children it is just 全部/0.
        for (int i = 1; i < fileterentityList.size(); i++) {
            int id = fileterentityList.get(i).getId();
            String name = fileterentityList.get(i).getName();
            sortlist.add(new FilterEntity(name, id + ""));
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面   公共查询接口:  ", name + "    " + id);
        }
        return sortlist;
    }

    /**
     * Builds six selling-way groups in filter-bar order, each with its own new subcategory list
     * from getSortData; their titles match the constants that initListener maps to sellingWay.
     */
    public static List<FilterTwoEntity> getCategoryData() {
        List<FilterTwoEntity> category = new ArrayList<>();
        category.add(new FilterTwoEntity("全部", getSortData()));
        category.add(new FilterTwoEntity("平价", getSortData()));
        category.add(new FilterTwoEntity("特价", getSortData()));
        category.add(new FilterTwoEntity("竞价", getSortData()));
        category.add(new FilterTwoEntity("无偿", getSortData()));
        category.add(new FilterTwoEntity("展示", getSortData()));
        return category;
    }

    /**
     * Shared by getData and both getSereeData overloads, so every list query is merged the same
     * way: page 0 replaces the rows and later pages are appended.
     */
    private CacheCallback getClassifyCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  " + result);
            // Every successful response stops the refresh spinner, including one for a page loaded
            // by scrolling.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                LibraryTwoBean libraryBean = gson.fromJson(result, LibraryTwoBean.class);
                List<LibraryTwoBean.ResultListBean> listBeanList1 = libraryBean.getResultList();
                // A null or empty list ends paging: while loading more, the footer shows TheEnd;
                // otherwise the empty state is shown and the rows already in listBeanList are left
                // as they were.
                if (listBeanList1 == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }else if (listBeanList1.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // Clearing only on page 0 lets a refresh, a new filter or a resume replace the
                    // grid while scrolled pages are added to it.
                    if (index == 0) {
                        listBeanList.clear();
                    }
                    listBeanList.addAll(listBeanList1);
                    mEmptyLayout.setErrorType(-1);
                    libraryPersonAdapter.notifyDataSetChanged();
                    if (listBeanList1.size() < 1) {//网络请求list小于1条;
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // On a first page the grid scrolls back to the top so the new rows are
                        // visible.
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }


            } catch (Exception e) {
                // A parse failure on page 0 shows the empty state; on later pages the loaded rows
                // stay and only hasMore is cleared.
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
            // hasMore stays true after an error so a later scroll can retry; index-- undoes the
            // increment made in onLoadNextPage, so for example a failed page 2 returns index to 1
            // and the next scroll asks for page 2 again.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                LibrarydetailsActivitycopy.this.mEmptyLayout.setErrorType(1);
            }
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  ", ex.toString());
        }
    };
    /**
     * 点击图库一级界面图片,获取跳转二级界面 对应分类Id   公共查询接口的分类数据 的回调
     */
    private CacheCallback getClassifyTWoCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面 公共查询接口:  " + result);
            Gson gson = new Gson();
            FilterEntityTwo filterEntityTwo = gson.fromJson(result, FilterEntityTwo.class);
            List<FilterEntityTwo.DataBean.ChildrenBean> list;
            list = filterEntityTwo.getData().getChildren();
            fileterentityList.clear();
            for (int i = 0; i < list.size(); i++) {
                fileterentityList.add(list.get(i));
            }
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
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面   公共查询接口:  ", ex.toString());
        }
    };

    /**
     * Opens a detail screen for the tapped image, passing its id as the string extra "imageId".
     */
    class ItemOnClick implements LibraryImageOnClick {

        @Override
        public void OnClickItem(int position, List<LibraryTwoBean.ResultListBean> mData) {
            // A sellType of 3 opens the bidding detail screen, and every other value opens the
            // show detail screen.
            sellType = mData.get(position).getSellType() + "";
            if (sellType.equals("3") || sellType == "3") {
                Intent intent = new Intent(LibrarydetailsActivitycopy.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(LibrarydetailsActivitycopy.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            }
        }
    }

    private String sellType;

    /**
     * Runs when the list is scrolled to its end and loads the next page with the same query the
     * current filter uses.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request already pending (Loading) or a reached end (TheEnd) ignores further scroll
            // events until a successful page sets the footer back to Normal.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // With no more data or a refresh in progress the footer is set to TheEnd, so scrolling
            // stops asking for pages.
            if (listBeanList == null || !hasMore || mRefreshLayout.isRefreshing()) {
                //the end
                RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            index++;
            if(BraletecApp.checkNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                loadPage();

            }else {
                // Offline, the index is restored so that the next scroll asks for the same page
                // again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivitycopy.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    /**
     * value is a subcategory id sent in the category position and value1 is the selling-way code.
     */
    public void getSereeData(int value, int value1) {
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, value, value1, ""+size, ""+index);
    }
    /**
     * Filters by selling way alone, keeping imageType as the category.
     */
    public void getSereeData(int value) {
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, value,""+size, ""+index);
    }

    private void loadPage() {
        // Repeats the branch choice of the filter listener so that paging and reloads keep the
        // active filter; lieValue null means no filter was tapped yet, so the unfiltered query is
        // used. Example: lieValue "0" with sellingWay 2 calls getSereeData(2).
        if (lieValue == null || (lieValueInt == 0 && sellingWay == 5)) {
            getData();
        } else if (lieValueInt == 0) {
            getSereeData(sellingWay);
        } else {
            getSereeData(lieValueInt, sellingWay);
        }
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so on first display a page-0 request is sent here as
        // well as the one from initData.
        super.onResume();
        // Runs on every return to this screen and reloads from page 0 with the current filter.
        index = 0;
        isLoadMore = false;
        loadPage();
    }
}
