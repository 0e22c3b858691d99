/*
 * Shows the current user's review-progress records as a paged, pull-to-refresh list. A first load,
 * a pull refresh or an empty-layout tap calls getGoodsData with page index 0, and scrolling to the
 * end calls it with the next index. One shared callback parses the JSON reply into listBeen: page
 * 0 replaces the rows and later pages append to them. The fields hasMore, isLoadMore and index
 * carry state between the scroll listener and that callback, and they decide whether the reply
 * drives the list footer or the full-screen empty layout.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ShengejinduBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.PressAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class AuditprogressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Starts false and becomes true only after a page returns rows, or after a request error.
     * While it is false, scrolling shows the end footer instead of fetching.
     */
    private boolean hasMore = false;
    private EmptyLayout mEmptyLayout;
    LoginInfoDetail mDetailLogin;
    private String mUserId;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    PressAdapter mAdapter;
    /**
     * Tells the callback where to report an empty or failed reply. When true, the report goes to
     * the list footer; when false, it goes to the full-screen empty layout.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page number sent with each request. For example, the first load sends 0, the
     * first scroll to the end sends 1, and a failed load of page 1 rolls it back to 0.
     */
    private int index = 0;
    /**
     * Page size sent with every request, and also passed to each footer state change.
     */
    private int size = 5;
    private TextView mTextView;
    private TextView mTextView_center;
    /**
     * Backing list owned by this activity and shared with mAdapter. The callback changes it in
     * place, so the adapter only needs a notify call.
     */
    List<ShengejinduBean.ResultListBean> listBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audioprogresslyout);
        // Without a login, mUserId stays unset, but the request is still built from it.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = mDetailLogin.getId() + "";
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries the first load when the network is up. The code sets
        // error type 2 before a fetch and 1 when offline.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getGoodsData();
                } else
                    mEmptyLayout.setErrorType(1);
            }
        });
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // Creates the list only if it is still null, so the adapter always gets a non-null list.
        if (listBeen == null)
            listBeen = new ArrayList<>();
        mAdapter = new PressAdapter(this, listBeen);
        // The header/footer wrapper is what the RecyclerView holds, so the load-more footer can
        // sit below the PressAdapter rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load sends index 0, so a successful reply clears and fills listBeen.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else
            mEmptyLayout.setErrorType(1);
    }

    @Override
    public void onRefresh() {
        // Resetting isLoadMore sends empty or failed results to the empty layout rather than the
        // footer. Setting index to 0 makes the success path clear the old rows.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getGoodsData();
        } else
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initToolbar() {
        mTextView_center.setText("\u5ba1\u6838\u8fdb\u5ea6");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Skips the event while a page is already loading or the end has been shown, so one
            // scroll cannot fire duplicate requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd) {
                // A missing list, no further pages or a pull refresh in progress all mark the end
                // instead of requesting.
                if (listBeen == null || !hasMore || mRefreshLayout.isRefreshing()) {
                    RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView,
                            size, LoadingFooter.State.TheEnd, null);
                    return;
                }
                isLoadMore = true;
                // The index is advanced only after the network check passes; a failed request
                // rolls it back in onError.
                if (braletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this,
                            mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size,
                            LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };
    /**
     * Shared by the first load, pull refresh and paging. isLoadMore and index, set before the
     * request, tell it which case it is answering.
     */
    private CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: \u67e5\u770b\u529e\u5361\u8fdb\u5ea6:  " + result);
            // Stops the pull-refresh spinner on every reply, whether it came from a refresh or
            // not.
            mRefreshLayout.setRefreshing(false);
            Gson mGson = new Gson();
            try {
                ShengejinduBean listBean = mGson.fromJson(result, ShengejinduBean.class);
                boolean isResult = listBean.isResult();
                if (isResult) {
                    List<ShengejinduBean.ResultListBean> resultList = listBean.getResultList();
                    // A reply that reports success but has a null list or an empty list ends
                    // paging, just as a failed result does.
                    if (resultList == null) {
                        hasMore = false;
                        if (isLoadMore)
                            RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        else
                            mEmptyLayout.setErrorType(3);
                    } else if (resultList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore)
                            RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        else
                            mEmptyLayout.setErrorType(3);
                    } else {
                        hasMore = true;
                        // Page 0 replaces the current rows, and any later page appends to them.
                        // For example, two pages of 5 give 10 rows.
                        if (index == 0)
                            listBeen.clear();
                        listBeen.addAll(resultList);
                        // Error type -1 is set once rows are present.
                        mEmptyLayout.setErrorType(-1);
                        mAdapter.notifyDataSetChanged();
                        if (resultList.size() < 1)
                            RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // After a first load or a refresh, the list jumps back to its top.
                            if (index == 0)
                                mRecyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    hasMore = false;
                    if (isLoadMore)
                        RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else
                        mEmptyLayout.setErrorType(3);
                }
            } catch (Exception e) {
                // Only a failed parse of page 0 shows the empty layout. hasMore is cleared either
                // way, which stops further paging.
                if (index == 0)
                    mEmptyLayout.setErrorType(3);
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // Errors leave hasMore true so a later scroll can retry paging; during load-more the
            // page index is rolled back and the footer shows the network-error state.
            hasMore = true;
            // During paging, the advanced index is undone so the next scroll asks for the same
            // page again. Otherwise the empty layout shows type 1.
            if (isLoadMore) {
                if (index > 0)
                    index--;
                RecyclerViewStateUtils.setFooterViewState(AuditprogressActivity.this, mRecyclerView, size,
                        LoadingFooter.State.NetWorkError, null);
            } else
                mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess: \u67e5\u770b\u529e\u5361\u8fdb\u5ea6:  " + ex.toString());
        }
    };

    private void getGoodsData() {
        // Sends a filter string with the user id as creator and orderType 1, together with the
        // page size and index as strings. The reply arrives in getgoodCallback.
        xUtilsParams.LajinduAction(getgoodCallback, "{'creator':{'id':" + mUserId + "},'orderType':1}", size + "", index + "");
    }
}
