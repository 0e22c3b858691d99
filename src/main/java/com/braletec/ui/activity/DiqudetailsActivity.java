/*
 * Shows a paged, two-column staggered grid of images for the region or gallery category picked on
 * the previous screen, with pull-to-refresh, load-more on scroll and a three-level filter picker.
 * onCreate reads the launch bundle, initView binds the views, and initData wires the adapters and
 * starts the first page request and the category request. Every list request reports to
 * getClassifyCallback, which uses the shared index, isLoadMore and hasMore fields to decide
 * whether to replace or append rows and which footer or empty state to show. The picker needs
 * resultListBeen, which FenleiCallback fills, and the pair sellingWay/phototypeid decides which of
 * four request methods later refreshes and page loads repeat.
 */
package com.braletec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.FenleoBean;
import com.braletec.bean.LibraryTwoBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Typefen;
import com.braletec.inter.LibraryImageOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.DiquPersonAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.utils.screen.FilterEntity;
import com.braletec.utils.screen.FilterEntityTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区二级界面
 */
public class DiqudetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String TAG = "DiqudetailsActivity";
    private List<LibraryTwoBean.ResultListBean> listBeanList;//图库二级界面
    private DiquPersonAdapter libraryPersonAdapter;//图库二级适配器
    /**
     * Starts at 0 and is reset to 0 by a refresh or a new filter; load-more increments it before
     * the request and decrements it again when the request cannot be made or fails, so the same
     * page is asked for again.
     */
    private int index = 0;//请求数据的页数
    private int size = 5;//每页请求的数据条数
    private RecyclerView mRecyclerView;//二级列表展示recyclerview
    private Toolbar mToolbar;
    private TextView mTextView;//toolbar文字标题
    private ImageView imageView_right;//toolbar中右边创建或加入按钮
    private ImageView imageView_right1;//toolbar中右边搜索按钮
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;//默认展示界面
    private String type;//一级界面传来的分类名称
    private SwipeRefreshLayout mRefreshLayout;//下拉刷新布局
    /**
     * Re-read through getLogin on each tap of a toolbar button; null means nobody is logged in,
     * and the tap then opens LoginActivity.
     */
    LoginInfoDetail mDetailLogin;//取缓存的登录信息bean
    private LinearLayout Ll_category;//分类按钮
    private TextView Tv_sort_title;//分类标题
    private Activity mActivity;
    /**
     * Read from the bundle key "activityId", defaulting to 0, and sent as the first argument of
     * the unfiltered region request.
     */
    int imageType = 0;
    /**
     * Must be present in the bundle, because initToolbar calls equals on it.
     */
    private String activityTYPE;//每个要跳转地区的界面图标要变化
    /**
     * True only while a load-more request is pending, so the callbacks report the result in the
     * list footer instead of the full-screen empty layout.
     */
    private boolean isLoadMore;
    /**
     * Set by the list callback; while false, scrolling to the bottom shows the end footer instead
     * of requesting a page.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    /**
     * 0 means no category filter; otherwise it holds the id of the category or child category
     * chosen in the picker.
     */
    int phototypeid = 0;
    /**
     * -1 means no selling-way filter; the first picker column sets it.
     */
    int sellingWay = -1;
    private String sellType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.librarydetailsitem);
        // The launching screen must put a bundle under "bundlelibrary", otherwise the getInt call
        // fails on a null bundle.
        Bundle bundle = getIntent().getBundleExtra("bundlelibrary");
        imageType = bundle.getInt("activityId", 0);
        type = bundle.getString("libraryName");
        activityTYPE = bundle.getString("activityTYPE");
        TLog.log("onSuccess: 地区一级界面点击图片分类之后传到二级界面:  " + imageType + "   " + type);
        // initView must run before initData, because initData uses the recycler view, the refresh
        // layout, the empty layout and listBeanList that initView sets up.
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is given the same listBeanList instance that the list callback clears and
        // appends to, so notifyDataSetChanged alone is enough to show new rows.
        libraryPersonAdapter = new DiquPersonAdapter(listBeanList, this);
        // The wrapper gives RecyclerViewStateUtils a footer in which to show loading, end and
        // network-error states.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(libraryPersonAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        libraryPersonAdapter.setOnItemClickListener(new ItemOnClick());
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));//交错gridView
        HomeItemDecoration mHomeItemDecoration = new HomeItemDecoration(8, BraletecApp.newInstance());//间隔处理
        mHomeItemDecoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(mHomeItemDecoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //刷新控件 设置监听
        mRefreshLayout.setColorSchemeResources(com.braletec.R.color.color1,
                com.braletec.R.color.color2,
                com.braletec.R.color.color3,
                com.braletec.R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        //检查网络
        if (braletecApp.checkNetworkAvailable()) {
            // In this file, 2 goes with a pending request, 1 with no network, 3 with an empty or
            // unreadable result, and -1 with rows being shown.
            mEmptyLayout.setErrorType(2);
            getData();
            // Runs alongside the list request; until it succeeds the category button only asks for
            // the categories again.
            getFenleiData();//获取分类详情中关于分类一级二级界面
        } else mEmptyLayout.setErrorType(1);
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // Resets to page 0 and repeats whichever query the current filter selects; for example,
        // sellingWay 2 with phototypeid 0 calls getShaiXuanData2(2). With no network it only stops
        // the spinner and keeps the current rows.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            if (sellingWay == -1) {
                if (phototypeid == 0) {
                    getData();
                } else {
                    getShaiXuanData(phototypeid);
                }
            } else {
                if (phototypeid == 0) {
                    getShaiXuanData2(sellingWay);
                } else {
                    getShaiXuanData(phototypeid, sellingWay);
                }
            }
        } else {
            mRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void initView() {
        super.initView();
        // Each list is created only when null; fileterentityList and list are static, so they are
        // shared by every instance of this activity.
        if (listBeanList == null) {
            listBeanList = new ArrayList<>();
        }
        if (fileterentityList == null) {
            fileterentityList = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        //定义UI
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        Ll_category = (LinearLayout) findViewById(R.id.ll_category);
        Tv_sort_title = (TextView) findViewById(R.id.tv_sort_title);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        Ll_category.setOnClickListener(this);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        imageView_right1 = (ImageView) findViewById(R.id.imageView_right1);

        mTextView.setOnClickListener(this);
        imageView_right.setOnClickListener(this);
        imageView_right1.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        Tv_sort_title.setText(type);
        initToolbar();
        //默认布局
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries the unfiltered request with the current index, whatever
        // filter was active.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else mEmptyLayout.setErrorType(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.ll_category:
                // If the categories have not arrived yet, it only requests them again; the picker
                // opens on a later tap.
                if (resultListBeen == null) {
                    getFenleiData();
                    break;
                }
                // Rebuilds the picker columns from resultListBeen on every tap so they match the
                // latest categories.
                initPickerViewData();
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Remembers the selection so that setSelectOptions reopens the picker on
                        // it next time.
                        oneOption = options1;
                        twoOption = options2;
                        threeOption = options3;

                        // First-column positions map to selling ways: 0 and 6 give -1 (no filter),
                        // 1 to 3 give 1 to 3, 4 gives 0, and 5 gives 4.
                        switch (options1) {
                            case 0:
                                sellingWay = -1;
                                break;
                            case 1:
                                sellingWay = 1;
                                break;
                            case 2:
                                sellingWay = 2;
                                break;
                            case 3:
                                sellingWay = 3;
                                break;
                            case 4:
                                sellingWay = 0;
                                break;
                            case 5:
                                sellingWay = 4;
                                break;
                            case 6:
                                sellingWay = -1;
                                break;

                            default:
                                break;
                        }

                        // A new filter restarts paging from the first page, and the callback then
                        // replaces the rows.
                        index = 0;
                        isLoadMore = false;
                        if (sellingWay == -1) {
                            // Second-column position 0 ("全部") and the last position ("其他") both
                            // clear the category filter; any other position p means
                            // resultListBeen[p-1]. With 3 categories the column has 5 entries, so
                            // p 4 clears the filter and p 2 picks resultListBeen.get(1).
                            if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                                phototypeid = 0;
                                getData();
                            } else if (options3 == 0) {
                                Log.i(TAG, "onOptionsSelect: " + options2 + "---" + (options2Items.size() - 1));
                                phototypeid = resultListBeen.get(options2 - 1).getId();
                                getShaiXuanData(phototypeid);
                            } else {
                                phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                                getShaiXuanData(phototypeid);
                            }
                        } else {
                            if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                                phototypeid = 0;
                                getShaiXuanData2(sellingWay);
                            } else if (options3 == 0) {
                                phototypeid = resultListBeen.get(options2 - 1).getId();
                                getShaiXuanData(phototypeid, sellingWay);
                            } else {
                                phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                                getShaiXuanData(phototypeid, sellingWay);
                            }
                        }
                    }
                }).setTitleText("选择分类")
                        .setSelectOptions(oneOption, twoOption, threeOption)
                        .setDividerColor(getResources().getColor(R.color.orange))
                        .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                        .setContentTextSize(22)
                        .setTitleColor(Color.BLACK)
                        .setCancelColor(Color.rgb(255, 127, 80))
                        .setSubmitColor(Color.rgb(255, 127, 80))
                        .setTextColorCenter(Color.rgb(255, 127, 80))
                        .setOutSideCancelable(true)
                        .build();
                // The three lists line up by index: 7 first-column entries, each with
                // resultListBeen.size()+2 second-column entries, each with its own third-column
                // list.
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();

                break;
            case R.id.imageView_right:
                // Creating requires a login; without one the user is sent to LoginActivity.
                mDetailLogin = getLogin();
                if (mDetailLogin == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CreateImageHomeActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.imageView_right1:
                // Search also requires a login.
                mDetailLogin = getLogin();
                if (mDetailLogin == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, AllSearchActivity.class));
                }
                break;


        }
    }

    /**
     * create main toolbar
     */
    public void initToolbar() {
        // For type "region" the title becomes "北京", unless a later activityTYPE branch overwrites
        // it with type.
        if (type.equals("region")) {
            mTextView.setText("北京");
        }
        if (activityTYPE.equals("图库")) {
            mTextView.setText(type);
            imageView_right.setBackgroundResource(R.mipmap.nav_but_addto);
        }
        // On region screens the right button gets the create icon and the search button is hidden.
        if (activityTYPE.equals("地区")) {
            mTextView.setText(type);
            imageView_right.setBackgroundResource(R.mipmap.icon_chuangjian);
            imageView_right1.setVisibility(View.GONE);
        }
        mTextView.setOnClickListener(this);

        // The navigation icon closes this screen.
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


    //分类
    private List<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) is the second column shown under first-column entry i, and
     * options3Items.get(i).get(j) is the third column under second-column entry j.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    //判断选择项
    int oneOption = 0;
    int twoOption = 0;
    int threeOption = 0;

    /**
     * Builds the same picker as the category button. It detects the trailing second-column entry
     * by its text "其他" instead of by its position, and it leaves index, isLoadMore and the
     * remembered selection unchanged.
     */
    private void initListener() {
        initPickerViewData();
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (options1) {
                    case 0:
                        sellingWay = -1;
                        break;
                    case 1:
                        sellingWay = 1;
                        break;
                    case 2:
                        sellingWay = 2;
                        break;
                    case 3:
                        sellingWay = 3;
                        break;
                    case 4:
                        sellingWay = 0;
                        break;
                    case 5:
                        sellingWay = 4;
                        break;
                    case 6:
                        sellingWay = -1;
                        break;

                    default:
                        break;
                }

                if (sellingWay == -1) {
                    if (options2 == 0 || options2Items.get(options1).get(options2).equals("其他")) {
                        phototypeid = 0;
                        getData();
                    } else if (options3 == 0) {
                        phototypeid = resultListBeen.get(options2 - 1).getId();
                        getShaiXuanData(phototypeid);
                    } else {
                        phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                        getShaiXuanData(phototypeid);
                    }
                } else {
                    if (options2 == 0 || options2Items.get(options1).get(options2).equals("其他")) {
                        phototypeid = 0;
                        getShaiXuanData2(sellingWay);
                    } else if (options3 == 0) {
                        phototypeid = resultListBeen.get(options2 - 1).getId();
                        getShaiXuanData(phototypeid, sellingWay);
                    } else {
                        phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                        getShaiXuanData(phototypeid, sellingWay);
                    }
                }
            }
        }).setTitleText("选择分类")
                .setDividerColor(getResources().getColor(R.color.orange))
                .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                .setContentTextSize(22)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.rgb(255, 127, 80))
                .setSubmitColor(Color.rgb(255, 127, 80))
                .setTextColorCenter(Color.rgb(255, 127, 80))
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    //组装分类选择器数据
    private void initPickerViewData() {
        // Cleared first so that repeated taps do not append a second copy of every column.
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
        /**
         * 注意： 二级分类
         * 每个选项1的options2Items添加resultListBeen.size()+2个分类
         */
        for (int i = 0; i < options1Items.size(); i++) {
            List<String> TwoList = new ArrayList<>();
            List<List<String>> ThreeList = new ArrayList<>();
            // Needs resultListBeen to be non-null; the category button checks this before calling.
            for (int j = 0; j < resultListBeen.size() + 2; j++) {
                ArrayList<String> Two_ThreeList = new ArrayList<>();
                // Every third column starts with "全部", so third-column position k>0 maps to child
                // k-1, as the selection handler expects.
                Two_ThreeList.add("全部");
                if (j == 0) {
                    TwoList.add("全部");
                    Two_ThreeList.add("其他");
                } else if (j == resultListBeen.size() + 1) {
                    TwoList.add("其他");
                    Two_ThreeList.add("其他");
                } else {
                    TwoList.add(resultListBeen.get(j - 1).getName());
                    // Each category's getChildren must be non-null here.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求数据  地区一级界面跳入二级界面
     */
    public void getData() {
        // All four request methods send size and index as strings and share getClassifyCallback,
        // so the response handling cannot tell which query produced a result.
        xUtilsParams.DiqunTwoAction(getClassifyCallback, imageType + "", size + "", index + "");

    }

    /**
     * 地区一级界面分类筛选查看更多
     *
     * @param phototypeid
     */
    public void getShaiXuanData(int phototypeid) {
        // Filters by category only, for the current page.
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, phototypeid, size + "", index + "");
    }

    /**
     * 地区一级界面分类筛选查看更多
     *
     * @param phototypeid
     * @param sellingWay
     */
    public void getShaiXuanData(int phototypeid, int sellingWay) {
        // Filters by both category and selling way.
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, phototypeid, sellingWay, size + "", index + "");
    }

    /**
     * 地区一级界面分类筛选查看更多
     *
     * @param sellingWay
     */
    public void getShaiXuanData2(int sellingWay) {
        // Filters by selling way only.
        xUtilsParams.ClassifyTuKuTwoscreenAction2(getClassifyCallback, sellingWay, size + "", index + "");
    }

    private org.xutils.common.Callback.CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 地区一级界面点击分类之后来的二级界面:  " + result);
            // Stops the pull-to-refresh spinner on any response, including one that fails to
            // parse.
            mRefreshLayout.setRefreshing(false);
            LibraryTwoBean mImageTwobean = null;
            Gson gson = new Gson();
            TLog.log("onSuccess: 地区: " + result);
            try {
                // A null or unparsable body throws here or on the next line and is handled by the
                // catch block below.
                mImageTwobean = gson.fromJson(result, LibraryTwoBean.class);
                List<LibraryTwoBean.ResultListBean> mListBeen = mImageTwobean.getResultList();
                // A missing list and an empty list are handled alike: paging stops, and a
                // load-more shows the end footer while a first page shows empty layout type 3.
                if (mListBeen == null) {
                    hasMore = false;// 没有更多数据了
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else mEmptyLayout.setErrorType(3);
                } else if (mListBeen.size() == 0) {
                    hasMore = false;// 没有更多数据了
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else mEmptyLayout.setErrorType(3);
                } else {
                    hasMore = true;// 正常数据可加载更多
                    // Page 0 replaces the rows (refresh or new filter), and later pages are
                    // appended.
                    if (index == 0) listBeanList.clear();
                    listBeanList.addAll(mListBeen);
                    mEmptyLayout.setErrorType(-1);
                    libraryPersonAdapter.notifyDataSetChanged();//刷新数据
                    if (mListBeen.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // Resetting the footer to Normal lets the scroll listener request the next
                        // page.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // After a refresh or a new filter the grid returns to the top.
                        if (index == 0) mRecyclerView.scrollToPosition(0);

                    }
                }
            } catch (Exception e) {
                // The empty layout is shown only for a failed first page; a failed later page
                // keeps its rows, and hasMore false stops further paging.
                if (index == 0) mEmptyLayout.setErrorType(3);
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true so that scrolling can retry. On load-more the index is rolled
            // back: if page 3 fails, index returns to 2, and the next scroll asks for page 3
            // again.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess: 获取数据 地区一级界面点击分类之后来的二级界面:  ", ex.toString());
        }
    };

    /**
     * 图片点击item监听
     */
    class ItemOnClick implements LibraryImageOnClick {
        @Override
        public void OnClickItem(int position, List<LibraryTwoBean.ResultListBean> mData) {
            // The selling type is compared as text; "3" opens the bidding detail screen and any
            // other value opens the plain detail screen, each given the image id as a string
            // extra.
            sellType = mData.get(position).getSellType() + "";
            if (sellType.equals("3")) {
                Intent intent = new Intent(DiqudetailsActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            } else if (sellType == "3") {
                Intent intent = new Intent(DiqudetailsActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(DiqudetailsActivity.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            }
        }
    }

    /**
     * 滑到底部时加载下一页
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {


        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Ignores the bottom reached while a page is still loading or after the end was
            // reached.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // When there is no more data or a refresh is running, it shows the end footer instead
            // of requesting a page.
            if (listBeanList == null || !hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            // Advanced before the request; the no-network branch below and onError both undo this.
            index++;
            // loading more
            if (braletecApp.checkNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);

                // Uses the same dispatch as onRefresh, so later pages continue the active filter.
                if (sellingWay == -1) {
                    if (phototypeid == 0) {
                        getData();
                    } else {
                        getShaiXuanData(phototypeid);
                    }
                } else {
                    if (phototypeid == 0) {
                        getShaiXuanData2(sellingWay);
                    } else {
                        getShaiXuanData(phototypeid, sellingWay);
                    }
                }

            } else {
                index--;
                RecyclerViewStateUtils.setFooterViewState(DiqudetailsActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }


        }
    };


    /**
     * Static, so it is shared by every instance of this activity and outlives any single screen.
     */
    public static List<FilterEntityTwo.DataBean.ChildrenBean> fileterentityList;

    public static List<FilterEntity> list;

    /**
     * Fills the categories that the picker needs; until it succeeds resultListBeen stays null, and
     * tapping the category button then requests the categories again instead of opening the picker.
     */
    org.xutils.common.Callback.CacheCallback FenleiCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 分类:  " + result);
            FenleoBean mFenleoBean = null;
            Gson gson = new Gson();
            mFenleoBean = gson.fromJson(result, FenleoBean.class);
            // Replaced with a new list on each success, so the next picker build sees the latest
            // categories.
            resultListBeen = new ArrayList<>();
            resultListBeen.addAll(mFenleoBean.getResultList());

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On failure resultListBeen keeps its previous value, so a never-loaded list stays
            // null and the button requests it again.
            TLog.log("onError: 分类:  " + ex.toString());
        }
    };
    //接口返回的分类数据
    List<Typefen> resultListBeen;

    /**
     * Called from initData and again from the category button while no categories have been
     * loaded.
     */
    private void getFenleiData() {
        xUtilsParams.dataModifyPicAction(FenleiCallback);
    }


}
