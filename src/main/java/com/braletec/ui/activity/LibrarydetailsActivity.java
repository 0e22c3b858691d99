/*
 * Shows a two-column staggered grid of gallery images for one category, passed in the launching
 * intent, loaded from the server page by page with pull-to-refresh and load-more on scroll. Each
 * query method stores its own number in Record_index before it sends its request, and
 * changeTitlebar replays that number, so refresh, load-more and error retry repeat the last query
 * with the current index. Every list query reports to getClassifyCallback, which replaces the list
 * on page 0 and appends on later pages. Filters come from a FilterView built from a category
 * response or, when imageType is 1026, from a three-level picker built from a second category
 * list. onCreate must call initView before initData and initListener, because they use the views
 * and list it creates.
 */
package com.braletec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class LibrarydetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it is shared by every instance; getClassifyTWoCallback refills it from the
     * server's children, and the static getSortData reads it to build the filter entries.
     */
    public static List<FilterEntityTwo.DataBean.ChildrenBean> fileterentityList;
    public static List<FilterEntity> list;

    private boolean isStickyTop = true;
    private int titleViewHeight = 65;

    private int filterPosition = -1;

    private Toolbar mToolbar;
    private TextView mTextView;
    private EmptyLayout mEmptyLayout;
    private ImageView imageView_right;
    private ImageView imageView_right1;

    private String TAG = "LibraryFragment";

    private RecyclerView mRecyclerView;
    private LibraryPersonAdapter libraryPersonAdapter;   //适配器
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private FilterView filterView;
    private int filterViewTopMargin;
    private FilterData filterData;

    private StaggeredGridLayoutManager layoutManager;
    private SwipeRefreshLayout mRefreshLayout;

    public static final String type_scenery = "全部";
    public static final String type_building = "展示";
    public static final String type_plant = "竞价";
    public static final String type_animal = "特价";
    public static final String type_dingjia = "平价";
    public static final String type_wucang = "无偿";


    private int filterViewPosition = 4;


    /**
     * Current selling-way code from the FilterView's left column: 0 to 4 for a specific way and 5
     * for the "全部" entry; it keeps its previous value if no constant matches.
     */
    int sellingWay = 0;
    int lieValueInt = 0;

    private String lieValue;

    /**
     * The one list that backs the adapter: it is replaced when a first page arrives and extended
     * by later pages, so it must exist before initData builds the adapter.
     */
    private List<LibraryTwoBean.ResultListBean> listBeanList;

    /**
     * Zero-based page number sent with every query; it is reset to 0 on refresh and on each new
     * filter, and raised by one for each load-more.
     */
    private int index = 0;

    private int size = 10;
    int imageType = 0;
    private String activityTYPE;
    /**
     * Set true whenever a page comes back non-empty, so a short last page still allows one more
     * request; the empty page that follows sets it false and shows the end footer.
     */
    private boolean hasMore = false;

    /**
     * Tells getClassifyCallback whether an empty result should mark the footer as ended
     * (load-more) or show the empty layout (first load). Only onRefresh sets it back to false.
     */
    private boolean isLoadMore;

    private Activity mActivity;
    private LoginInfoDetail mDetailLogin;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.librarydetailsitem1);
        Bundle bundle = getIntent().getBundleExtra("bundlelibrary");
        // The bundle must be present, and libraryName and activityTYPE must be non-null, because
        // initToolbar calls equals on both.
        imageType = bundle.getInt("activityId", 0);
        type = bundle.getString("libraryName");
        activityTYPE = bundle.getString("activityTYPE");
        TLog.log("onSuccess: 图库一级界面点击图片分类之后传到二级界面:  " + imageType + "   " + type);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        libraryPersonAdapter = new LibraryPersonAdapter(listBeanList, LibrarydetailsActivity.this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(libraryPersonAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        libraryPersonAdapter.setOnItemClickListener(new ItemOnClick());
        // Two vertical spans; GAP_HANDLING_NONE keeps the manager from moving items between
        // columns to fill gaps on its own.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);


        // When scrolling stops with position 0 visible in either column, the whole data set is
        // rebound so the top rows are laid out again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滑动停止时，若已回到顶部则刷新列表
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case 0:
                        // For a vertical staggered manager this gives the span count, so the array
                        // has one slot per column and indexes 0 and 1 both exist.
                        int con = layoutManager.getColumnCountForAccessibility(null, null);
                        int[] position = new int[con];
                        TLog.log("pposition" + layoutManager.findFirstVisibleItemPositions(position)[0] + "  " + layoutManager.findFirstVisibleItemPositions(position)[1]);
                        if (layoutManager.findFirstVisibleItemPositions(position)[0] == 0 || layoutManager.findFirstVisibleItemPositions(position)[1] == 0) {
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

        // Record_index starts at 5 here, and the query chosen below then overwrites it. getTwoData
        // loads the FilterView's categories for every imageType, while type 1026 also loads the
        // picker's category list and uses the unfiltered query 5.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }


    }

    /**
     * Pull-to-refresh: clears the load-more flag and returns to page 0, then repeats whichever
     * query ran last. Without a network the spinner is stopped at once, because no callback will
     * do it.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            changeTitlebar(Record_index);

        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Load-more: asks for the next page only when the footer is not already loading or ended, the
     * last page was non-empty, and no refresh is running.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

            } else {
                // Otherwise the footer is set to TheEnd. This also happens when hasMore is false,
                // so after an empty page scrolling does not send further requests.
                if (listBeanList != null && hasMore && !mRefreshLayout.isRefreshing()) {
                    isLoadMore = true;
                    index++;
                    if (braletecApp.checkNetworkAvailable()) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                        changeTitlebar(Record_index);
                    } else {
                        // Rolls back the increment so a later attempt asks for the same page again
                        // rather than skipping one.
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }

        }

    };

    /**
     * Finds the views and creates the lists only if they do not exist yet, so the static filter
     * lists keep any content another instance left in them.
     */
    @Override
    public void initView() {
        super.initView();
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
        // The category name from the intent is handed to the filter bar before the toolbar title
        // is set.
        filterView.SetTcSorttile(type);
        initToolbar();
//        初始化错误页面
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);

        // Tapping the empty or error layout retries the last query at the current index, using the
        // same replay path as refresh.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    changeTitlebar(Record_index);

                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }


    /**
     * Both toolbar buttons need a login: with none, the user is sent to LoginActivity instead.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_center:
                break;
            case R.id.imageView_right:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    // Type 1026 opens the plain create screen; any other type opens the second
                    // create screen with this category's id and name and the flag "VISIBLE" in the
                    // "bundlelibraryTwo" bundle.
                    if (imageType == 1026) {
                        startActivity(new Intent(LibrarydetailsActivity.this, CreateImageHomeActivity.class));
                    } else  {
                        Intent intent = new Intent(LibrarydetailsActivity.this, CreateImageHomeTWoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("libId", imageType);
                        bundle.putString("libName", type);
                        bundle.putString("libType", "VISIBLE");
                        intent.putExtra("bundlelibraryTwo", bundle);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(LibrarydetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.imageView_right1:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    startActivity(new Intent(LibrarydetailsActivity.this, AllSearchActivity.class));
                } else {
                    startActivity(new Intent(LibrarydetailsActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Sets the title and button icons from the intent strings. The checks run in order, so a later
     * match overwrites the title an earlier one set (for example, type "region" with activityTYPE
     * "地区" ends up titled "region").
     */
    public void initToolbar() {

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

    /**
     * Wires the two filter paths: type 1026 opens the three-level picker, and any other type opens
     * the FilterView's own dropdown, whose selection triggers onItemCategoryClick.
     */
    private void initListener() {
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                if (isStickyTop) {
                    // The picker is built from resultListBeen, which stays null until
                    // FenleiCallback succeeds; until then a tap is only logged.
                    if (imageType == 1026) {
                        if (resultListBeen == null) {
                            TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
                        } else {
                            ShowPickerView();
                        }

                    } else {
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
            public void onItemCategoryClick(FilterTwoEntity leftEntity, FilterEntity rightEntity) {

                // The right entry's value is a numeric string ("0" for "全部", otherwise a category
                // id from getSortData), so parseInt succeeds for entries built there.
                lieValue = rightEntity.getValue();

                lieValueInt = Integer.parseInt(lieValue);
                Log.d(TAG, "FilterTwoEntity: " + leftEntity.getType() + " FilterEntity    " + rightEntity.getKey() + rightEntity.getValue());

                // Maps the left entry's type to a selling-way code: 无偿 0, 平价 1, 特价 2, 竞价 3, 展示 4,
                // 全部 5. These are reference comparisons against the type_ constants.
                if (leftEntity.getType() == type_wucang) {
                    sellingWay = 0;
                }
                if (leftEntity.getType() == type_dingjia) {
                    sellingWay = 1;
                }
                if (leftEntity.getType() == type_animal) {
                    sellingWay = 2;
                }
                if (leftEntity.getType() == type_plant) {
                    sellingWay = 3;
                }
                if (leftEntity.getType() == type_building) {
                    sellingWay = 4;
                }
                if (leftEntity.getType() == type_scenery) {
                    sellingWay = 5;
                }
                if (rightEntity.getValue().equals("0")) {
                    //全部所有
                }
                // A new filter always starts again from the first page of 10.
                index = 0;
                size = 10;

                // Chooses one of four queries from the two selections: both "all" gives query 1, a
                // selling way only gives 2, a category only gives 4, and both give 3. For example,
                // left 特价 with right value "0" gives sellingWay 2 and lieValueInt 0, so query 2
                // sends imageType and 2.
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
    protected void onDestroy() {
        super.onDestroy();
        currentPosition = -1;
        // Clearing filterView makes getClassifyTWoCallback skip setFilterData if its response
        // arrives after the screen is gone.
        filterView = null;
    }

    /**
     * 输出图库分类缓存数据
     **/
    private org.xutils.common.Callback.CacheCallback getClassifyCallback = new SimpleCallback() {
        // Shared by every list query. A null or empty result ends paging, and a non-empty page is
        // either swapped in or appended depending on index.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  " + result);
            // The refresh spinner is stopped first, so it ends whether parsing succeeds or not.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                LibraryTwoBean obj = gson.fromJson(result, LibraryTwoBean.class);
                List<LibraryTwoBean.ResultListBean> list = obj.getResultList();
                if (list == null) {
                    hasMore = false;
                    // During load-more an empty result only marks the footer as ended and keeps
                    // the items already shown; on a first load it switches the empty layout to
                    // state 3.
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // Page 0 replaces the whole list, so results from an earlier filter or an
                    // earlier refresh are not kept.
                    if (index <= 0) {
                        listBeanList.clear();
                        listBeanList.addAll(list);
                        mEmptyLayout.setErrorType(-1);
                        libraryPersonAdapter.notifyDataSetChanged();
                    } else {
                        listBeanList.addAll(list);
                        mEmptyLayout.setErrorType(-1);
                        // Items are inserted after the old end: with 10 items shown and 10
                        // received, the list grows to 20 and the range notified starts at 10 with
                        // a count of 10.
                        libraryPersonAdapter.notifyItemRangeInserted(listBeanList.size() - list.size(), list.size());
                    }
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(LibrarydetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a first page scrolls back to the top; appended pages leave the
                        // scroll position where it is.
                        if (index == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }

            } catch (Exception e) {
                TLog.log(e.toString() + "****  Exception" + e.getMessage());
                // Parse or null failures land here. Only a first page shows the error layout, and
                // hasMore false stops further load-more calls.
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
            // hasMore is left true after a network error so the next scroll to the bottom can
            // retry the request.
            hasMore = true;
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面:  ", ex.toString());
        }
    };
    /**
     * 获取全部分类缓存数据
     **/
    private org.xutils.common.Callback.CacheCallback getClassifyTWoCallback = new SimpleCallback() {
        // Copies the returned children into the static fileterentityList, then rebuilds both
        // filter columns from it. There is no try/catch here, so a response that fails to parse
        // throws from this callback.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面  公共查询接口:  " + result);
            Gson gson = new Gson();
            FilterEntityTwo filterEntityTwo = gson.fromJson(result, FilterEntityTwo.class);
            List<FilterEntityTwo.DataBean.ChildrenBean> children = filterEntityTwo.getData().getChildren();
            LibrarydetailsActivity.fileterentityList.clear();

            for (int i = 0; i < children.size(); i++) {
                LibrarydetailsActivity.fileterentityList.add(children.get(i));
            }
            filterData = new FilterData();

            // getCategoryData calls getSortData once for each left entry, so each selling way gets
            // its own copy of the category list.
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
     * Query 3: ClassifyTuKuTwoscreenAction gets the first argument where the other calls pass the
     * image type, then the second argument, page size and index as strings. changeTitlebar calls
     * it with lieValueInt first and sellingWay second.
     */
    public void getSereeData(int imageType, int lieValue) {

        Record_index = 3;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, size + "", index + "");

    }

    /**
     * Query 2: sends the activity's imageType with the given value; changeTitlebar passes
     * sellingWay here.
     */
    public void getSereeData(int lieValue) {
        Record_index = 2;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, imageType, lieValue, size + "", index + "");

    }

    /**
     * Query 4: sends only the given category value with paging, without imageType.
     */
    public void getSereeData1(int lieValue) {

        Record_index = 4;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, lieValue, size + "", index + "");
    }

    /**
     * Query 1: unfiltered list for the activity's imageType.
     */
    public void getData() {

        Record_index = 1;
        xUtilsParams.ClassifyTuKuTwoAction(getClassifyCallback, imageType, size + "", index + "");

    }

    /**
     * Query 5: unfiltered list without an imageType argument; type 1026 starts here and goes back
     * to it when the picker's category is "全部" or "其他" with no selling way.
     */
    public void getData333() {

        Record_index = 5;
        xUtilsParams.ClassifyTuKuTwoActionItem1(getClassifyCallback, size + "", index + "");

    }

    /**
     * Asks for the children of imageType under "photoType"; the result goes to
     * getClassifyTWoCallback and fills the filter bar.
     */
    public void getTwoData() {
        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback, "children", imageType + "", "photoType");
    }

    /**
     * Builds a fresh list each call: a "全部"/"0" entry, then one entry per child with its id as the
     * value. For example, children {12, A} and {15, B} give [全部/0, A/12, B/15]. The static list is
     * cleared, and the method returns the new local list.
     */
    public static List<FilterEntity> getSortData() {
        LibrarydetailsActivity.list.clear();
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部", "0"));
        for (int i = 0; i < fileterentityList.size(); i++) {
            int index = fileterentityList.get(i).getId();
            String name = fileterentityList.get(i).getName();
            list.add(new FilterEntity(name, index + ""));
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面   公共查询接口:  ", name + "    " + index);
        }

        return list;
    }

    /**
     * Six left entries whose type strings match the type_ constants that onItemCategoryClick maps
     * to selling-way codes.
     */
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

    @Override
    protected void onResume() {
        super.onResume();
        // currentPosition is set by ItemOnClick. When currentDeate is also nonzero on return, that
        // item is removed, and both fields are reset so the removal happens only once.
        if (currentPosition != -1 && currentDeate != 0) {
            listBeanList.remove(currentPosition);
            libraryPersonAdapter.notifyDataSetChanged();
            currentDeate = 0;
            currentPosition = -1;
        }
    }

    /**
     * Replays a query by the number in Record_index; each called method stores the same number
     * again. Numbers outside 1 to 8 do nothing.
     */
    private void changeTitlebar(int flag) {
        switch (flag) {
            case 1:
                getData();
                break;
            case 2:
                getSereeData(sellingWay);
                break;
            case 3:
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

        }
    }

    /**
     * Records the tapped position for onResume and opens the bidding detail screen for sell type
     * 3, or the plain detail screen for any other type; either way the image id goes as a string
     * along with the "from" tag.
     */
    class ItemOnClick implements LibraryImageOnClick {
        @Override
        public void OnClickItem(int position, List<LibraryTwoBean.ResultListBean> mData) {
            currentPosition = position;
            sellType = mData.get(position).getSellType() + "";
            if (sellType.equals("3") || sellType == "3") {
                Intent intent = new Intent(LibrarydetailsActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", mData.get(position).getId() + "");
                intent.putExtra("from", "LibrarydetailsActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(LibrarydetailsActivity.this, ImageDetailShowActivity.class);
                intent.putExtra("from", "LibrarydetailsActivity");
                intent.putExtra("imageId", mData.get(position).getId() + "");
                startActivity(intent);
            }

        }
    }

    /**
     * Static, so they keep their values across instances; onDestroy resets currentPosition to -1
     * and onResume resets both after using them.
     */
    public static int currentPosition = -1;
    public static int currentDeate = 0;
    private String sellType;
    private static Boolean aBoolean = false;
    /**
     * Number of the last query sent (1 to 8), replayed by changeTitlebar for refresh, load-more
     * and retry.
     */
    private int Record_index = 1;

    private boolean hasNext;


    //  输出分类数据
    org.xutils.common.Callback.CacheCallback FenleiCallback = new SimpleCallback() {
        // Parses the category list for the three-level picker into a new resultListBeen; until it
        // succeeds the picker stays unavailable. Errors are only logged.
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


    List<Typefen> resultListBeen;
    /**
     * The three picker columns, rebuilt each time the picker opens; the second and third are
     * indexed by the picker's selected positions.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * The picker's current category id (0 for none) and selling-way code (-1 for any), read by
     * queries 6, 7 and 8 when they are replayed.
     */
    int phototypeid = 0;
    int sellingWay1 = -1;


    /**
     * Builds the picker's three columns from resultListBeen, clearing them first so repeated
     * openings do not pile up entries. Every first-level choice gets the same second and third
     * levels.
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
            // The second level wraps the categories in "全部" at the front and "其他" at the end,
            // giving size + 2 entries. For categories A (children a1, a2) and B (no children), it
            // gives [全部, A, B, 其他], with third levels [[全部, 其他], [全部, a1, a2], [全部], [全部, 其他]].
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
     * The last picker selection, used to open the picker at the same place next time.
     */
    int oneOption = 0;
    int twoOption = 0;
    int threeOption = 0;


    /**
     * Opens the picker at the last selection; confirming maps the choice to a query and starts
     * again from page 0.
     */
    private void ShowPickerView() {
        initPickerViewData();
        //条件选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                oneOption = options1;
                twoOption = options2;
                threeOption = options3;

                // Maps the first column to selling-way codes: 平价 1, 特价 2, 竞价 3, 无偿 0, 展示 4, while
                // "全部" and "其他" give -1, meaning no selling-way filter.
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

                index = 0;
                if (sellingWay1 == -1) {
                    // The first and last second-level entries ("全部", "其他") mean no category, so
                    // the unfiltered query 5 runs.
                    if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                        phototypeid = 0;
                        getData333();
                    } else {
                        if (options3 == 0) {
                            Log.i(TAG, "onOptionsSelect: " + options2 + "---" + (options2Items.size() - 1));
                            // Second-level positions are shifted by one because of the leading
                            // "全部", so position 1 is resultListBeen entry 0. Third-level position
                            // 0 ("全部") selects the category's own id.
                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            getShaiXuanData(phototypeid);
                        } else {
                            // Third-level positions are also shifted by one for the leading "全部".
                            // With A (a1, a2) and selection (2, 1, 2), the id is a2's, and query 7
                            // runs with selling way 2.
                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            getShaiXuanData(phototypeid);
                        }
                    }
                } else {
                    // With a selling way chosen, "全部" or "其他" as category runs query 8 on the
                    // selling way alone, and a category runs query 7 with both.
                    if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {
                        phototypeid = 0;
                        getShaiXuanData2(sellingWay1);
                    } else {
                        index = 0;
                        if (options3 == 0) {
                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            getShaiXuanData(phototypeid, sellingWay1);
                        } else {
                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            getShaiXuanData(phototypeid, sellingWay1);
                        }


                    }
                }


            }
        }).setTitleText("选择分类").setSelectOptions(oneOption, twoOption, threeOption)
                .setDividerColor(getResources().getColor(R.color.orange)).setTextColorCenter(getResources().getColor(R.color.orange))
                .setContentTextSize(22).setTitleColor(Color.BLACK).setCancelColor(Color.rgb(255, 127, 80)).setSubmitColor(Color.rgb(255, 127, 80)).setTextColorCenter(Color.rgb(255, 127, 80)).setOutSideCancelable(true)
                .build();
        // The picker needs the three lists built by initPickerViewData, with the same nesting.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        pvOptions.show();

    }


    /**
     * Query 6: category id with paging, through the same request as query 4.
     */
    public void getShaiXuanData(int phototypeid) {
        Record_index = 6;
        xUtilsParams.ClassifyTuKuTwoscreenAction1(getClassifyCallback, phototypeid, size + "", index + "");
    }

    /**
     * Query 7: sends the category id with the field sellingWay1, page size and index; the
     * sellingWay parameter itself is not read.
     */
    public void getShaiXuanData(int phototypeid, int sellingWay) {
        Record_index = 7;
        xUtilsParams.ClassifyTuKuTwoscreenAction(getClassifyCallback, phototypeid, sellingWay1, size + "", index + "");
    }

    /**
     * Query 8: filters by the field sellingWay1 only.
     */
    public void getShaiXuanData2(int sellingWay) {
        Record_index = 8;
        xUtilsParams.ClassifyTuKuTwoscreenAction2(getClassifyCallback, sellingWay1, size + "", index + "");
    }

    /**
     * Loads the category list for the picker; FenleiCallback stores it in resultListBeen.
     */
    private void getFenleiData() {

        xUtilsParams.dataModifyPicAction(FenleiCallback);

    }


}
