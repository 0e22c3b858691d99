/*
 * Searches market-trade records of one category and shows them in a two-column staggered grid with
 * pull-to-refresh and paging on scroll; the "search_typt" extra picks the category. Each non-empty
 * edit of the action-bar search box resets page to 0 and calls getData, which maps SEARCH_TYPE to
 * a category code and sends the request with SearchCallback. The callback parses the JSON and
 * either replaces mLists or appends to it, depending on page. It also sets hasMore, the
 * empty-layout state and the list footer. The scroll listener and onRefresh read the same shared
 * fields (page, hasMore, isLoadMore) to decide whether to fetch again. A login broadcast receiver
 * is registered in initData and unregistered in onDestroy.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AllJiaoYiAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.SearchInfo;
import com.braletec.bean.ShiChangJiaoYiBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 按类型搜索市场交易数据
 */

public class SearchActivityOther extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView no_search;
    private SwipeRefreshLayout mSwipeRefresh;
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private AllJiaoYiAdapter mAdapter;
    private List<LoginInfoDate> list;
    /**
     * Zero-based page index; a response that arrives while it is 0 clears mLists before adding
     * rows, so page 0 means a fresh result set.
     */
    private int page = 0;
    /**
     * Rows requested per call, also handed to every RecyclerViewStateUtils footer call.
     */
    private int pageRows = 1000;
    /**
     * isLoadMore marks whether the pending request came from scrolling. The callbacks use it to
     * choose between the footer and the empty layout for a result with no rows, and to undo the
     * page increment on error. hasMore becomes true after any non-empty batch and false after a
     * null or empty one.
     */
    private boolean isSearch = false, hasMore = false, isLoadMore;
    private String SEARCH_TYPE = "", findType = "";//那里跳来
    private List<SearchInfo> mSearchInfo;
    private List<ShiChangJiaoYiBean.DataEntity> mLists;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<SearchInfo> mInfos;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is spelled "search_typt", so callers must use that exact key. A missing
        // extra leaves SEARCH_TYPE null, and getData then matches no branch and sends nothing.
        SEARCH_TYPE = getIntent().getStringExtra("search_typt");
        findType = getIntent().getStringExtra("findType");
        // The layout must be set before initView, because initView finds its views by id in it.
        setContentView(R.layout.activity_search);
        initView();
        initData();
        setStatuBar(2);
    }

    //登录广播
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void initView() {
        super.initView();
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Codes used later on this layout are 2 when a search starts, 1 on failure, 3 for no rows
        // and -1 once rows arrive.
        mEmptyLayout.setErrorType(4);
        initActionbarData();
        no_search = (TextView) findViewById(R.id.no_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Registration here is balanced by unregisterReceiver in onDestroy, so initData must run
        // only once per instance.
        registBroadCast();
        if (mSearchInfo == null) {
            mSearchInfo = new ArrayList<SearchInfo>();
        }
        if (mLists == null) {
            mLists = new ArrayList<ShiChangJiaoYiBean.DataEntity>();
        }
        // mLists is given to the adapter and afterwards only cleared and appended in place,
        // followed by notifyDataSetChanged, so the adapter and the callback keep working on the
        // same list object.
        mAdapter = new AllJiaoYiAdapter(mLists, false);
        // The wrapper is the adapter the RecyclerView actually shows; footer states are later set
        // through RecyclerViewStateUtils on mRecyclerView.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new MyClickItem());
        actionbar_right_text.setOnClickListener(this);
        actionbar_search_bar.setOnClickListener(this);
        actionbar_search_bar.addTextChangedListener(watcher);
        no_search.setOnClickListener(this);
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(50);
        // This listener drives load-more paging when the user scrolls to the end of the grid.
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mSwipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefresh.setOnRefreshListener(this);
        // The spinner's end offset is 24dp converted to pixels for the current screen density; for
        // example, at density 3.0 that is 72 px.
        mSwipeRefresh.setProgressViewOffset(false, 0, (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void getData(String words) {
        // An empty keyword is passed on as null rather than as an empty string.
        if ("".equals(words)) {
            words = null;
        }
        // Each of the three supported types sends its own category code with the same page, row
        // and keyword arguments. Any other SEARCH_TYPE, including null, sends no request, so no
        // callback runs.
        if ("pingjia_library".equals(SEARCH_TYPE)) {
            xUtilsParams.ShiChangDataByIdReq(SearchCallback, page, pageRows, "02", "0", "", words);
        } else if ("tejia_library".equals(SEARCH_TYPE)) {
            xUtilsParams.ShiChangDataByIdReq(SearchCallback, page, pageRows, "03", "0", "", words);
        } else if ("wuchang_library".equals(SEARCH_TYPE)) {
            xUtilsParams.ShiChangDataByIdReq(SearchCallback, page, pageRows, "05", "0", "", words);
        }
    }

    /**
     * 加载图片内容
     */
    private void notifyAdapter(List<AllLibraryBean.AllLibrary> l) {
        // Builds imageUrls index-aligned with l, each entry being host address plus thumbnail
        // path. The image-pager branch of item clicks indexes imageUrls by position.
        imageUrls.clear();
        for (int i = 0; i < l.size(); i++) {
            imageUrls.add(l.get(i).getPhHostAddress() + l.get(i).getPhThumbnailUrl());
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initActionbarData() {

        actionbar_search_bar.setVisibility(View.VISIBLE);
        actionbar_right_text.setVisibility(View.VISIBLE);
        actionbar_right_text.setText(R.string.cancel);
        frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text reacts here; clicks on the search bar and no_search, also routed to
        // this method, match no case.
        switch (v.getId()) {
            case R.id.actionbar_right_text:
                finish();
                break;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text decides the branch, so whitespace-only input counts as empty and
            // restores the search icon.
            String imgV = actionbar_search_bar.getText().toString().trim();
            if (!imgV.equals("")) {
                isSearch = true;
                // Tapping the right drawable empties the box, which fires afterTextChanged again
                // with "" and swaps the icon back.
                actionbar_search_bar.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        actionbar_search_bar.setText("");
                    }
                });
                mEmptyLayout.setErrorType(2);
                if (braletecApp.checkNetworkAvailable()) {
                    // A typed search always starts over at the first page as a non-load-more
                    // request, so its results replace the grid.
                    page = 0;
                    isLoadMore = false;
                    getData(imgV);
                    no_search.setEnabled(false);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    actionbar_search_bar.setCompoundDrawables(null, null, drawable, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                    showshortToast("无网络连接，请检查您的网络设置");
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.shouye_sousuo_android);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                actionbar_search_bar.setCompoundDrawables(null, null, drawable, null);
            }
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // If a load is already showing in the footer, the call returns early so repeated
            // scroll events do not stack requests for further pages.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // A refresh in progress or a previous empty batch blocks paging and shows the end
            // footer instead.
            if (!mSwipeRefresh.isRefreshing() && hasMore) {
                page++;
                isSearch = false;
                isLoadMore = true;
                // pageRows (1000) is more than a page shows, so the footer is put up regardless of the row count
                RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, true, pageRows, LoadingFooter.State.Loading, null);
                // The box text is sent untrimmed here, while afterTextChanged and onRefresh trim
                // it.
                getData(actionbar_search_bar.getText().toString());
            } else {// the end
                RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private Callback.CacheCallback SearchCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The list is shown again on any response, before the success flag is checked.
            no_search.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setRefreshing(false);
            Gson gson = new Gson();
            ShiChangJiaoYiBean allLibraryBean = gson.fromJson(result, ShiChangJiaoYiBean.class);
            if (allLibraryBean.isSuccess()) {
                List<ShiChangJiaoYiBean.DataEntity> list = allLibraryBean.getData();
                // A null list and an empty list are handled the same way: paging stops, a
                // load-more shows the end footer, and a fresh search shows empty state 3.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                    return;
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                    return;
                } else {
                    hasMore = true;
                    if (page == 0) {// 清楚现有数据
                        mLists.clear();
                    }

                    mEmptyLayout.setErrorType(-1);
                    mLists.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // A batch of fewer than 5 rows is shown as the last page; for example, 3 rows
                    // gives TheEnd, while 12 rows gives Normal.
                    if (list.size() < 5) {// the end
                        RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                        // Only a fresh first page jumps back to the top; appended pages keep the
                        // scroll position.
                        if (page == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } else {
                // The server answered but reported failure; its message is shown in the toast.
                RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                mEmptyLayout.setErrorType(1);
                showshortToast("错误：" + allLibraryBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mSwipeRefresh.setRefreshing(false);
            // Undoes the increment from the scroll listener so the next scroll asks for the same
            // page again; a failed page 2 sets page back to 1, and the next scroll requests 2
            // again.
            if (isLoadMore && page > 0) {
                page--;
            }
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(SearchActivityOther.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
        }
    };

    @Override
    public void onRefresh() {
        // While a load-more is showing, a pull only hides the spinner, so two requests never race
        // over page.
        if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
            mSwipeRefresh.setRefreshing(false);
        } else {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefresh.setRefreshing(true);
            // A refresh reloads the first page with the current trimmed keyword, and the callback
            // then clears the old rows.
            page = 0;
            isSearch = false;
            isLoadMore = false;
            getData(actionbar_search_bar.getText().toString().trim());
        }

    }

    /**
     * Only checks that index lies inside a non-empty list, logging and returning when it does not;
     * for example, size 3 with index 3 is rejected. A valid index also leads to no further action.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, int index) {
        if (imageArray != null && imageArray.size() != 0) {
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
                return;
            }
        }
    }

    class MyClickItem implements OnItemClickLitener {
        @Override
        public void onItemClick(View view, final int position) {
            // findType "4" routes taps to the image pager using imageUrls; any other value opens
            // the trade detail for that row.
            if ("4".equals(findType)) {
                showImagePager(SearchActivityOther.this, imageUrls, position);
            } else {
                Intent intent = new Intent(SearchActivityOther.this, JiaoYiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Contacts.JIAOYI_TYPE, SEARCH_TYPE);
                // position is used directly as an index into mLists.
                bundle.putString("phId", mLists.get(position).getPskpPicId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initData is released before the base teardown.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
