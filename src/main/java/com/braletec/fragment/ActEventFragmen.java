/*
 * Shows a pull-to-refresh list of activity entries that loads more pages from the server as the
 * user scrolls. onCreateView calls initView to find the views and initData to set up the adapter,
 * the scroll listener and the refresh listener and to send the first request. Pull-to-refresh
 * resets page to 1, the empty layout's tap resends the current page, and the scroll listener asks
 * for the next page. All three go through getData, which sends page and pageSize to one shared
 * callback. The callback reads isLoadMore to choose between replacing and extending mDatas, and
 * between showing a failure in the footer or in the empty layout.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.MyDetailActivity;
import com.braletec.adapter.ActivityAllAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllActivity;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ActEventFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Not set: getInstance returns a new fragment on every call, so no fragment, nor its view
     * and the activity it was made in, outlives its host.
     */
    private static Fragment tFragment = null;
    /**
     * Inner adapter built over mDatas; it is wrapped by mHeaderAndFooterRecyclerViewAdapter, and
     * that wrapper is what the RecyclerView holds.
     */
    private ActivityAllAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * initData builds the adapter from this list, and onSuccess changes it in place with clear and
     * addAll before notifying, so the field is not reassigned once created.
     */
    private List<AllActivity.DataBean> mDatas;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Starts false and is set true only when a page comes back with rows, so no next-page request
     * goes out until a first page has loaded; a null or empty next page sets it false again.
     */
    private boolean hasNext;
    /**
     * True while the request in flight is a next-page request; the callback uses it to pick footer
     * or empty-layout handling and to decide whether to step page back.
     */
    private boolean isLoadMore;
    /**
     * 1-based page sent with each request; raised before a next-page request and lowered again if
     * that request fails, so the next scroll retries the same page.
     */
    private int page = 1;
    private int pageSize = 3;
    private EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused if the view is created again, but initView and initData
        // still run each time and set up the adapter and listeners anew.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_act_event, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout_event);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_event);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty layout sends the current page and isLoadMore as they
                // stand, without resetting them to a first-page request.
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                    showshortToast(R.string.no_network);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (mDatas == null)
            mDatas = new ArrayList<>();
        mAdapter = new ActivityAllAdapter(mDatas, getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent = new Intent(getActivity(), MyDetailActivity.class);
                // position is used directly as an index into mDatas, the list the inner adapter
                // was built from, and all four extras come from that same row.
                myIntent.putExtra("paId", mDatas.get(position).getPaId());
                myIntent.putExtra("activityType", mDatas.get(position).getActivityType());
                myIntent.putExtra("imageUrl", mDatas.get(position).getActivityCoverImgUrl());
                myIntent.putExtra("imageTitle", mDatas.get(position).getActivityTitle());
                startActivity(myIntent);
            }
        });


        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        // Keeps up to 50 off-screen row views ready for reuse instead of rebinding them.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load clears isLoadMore and sets page to 1, so a success replaces any old rows;
        // with no network, no request is sent and only the empty layout and a toast change.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            isLoadMore = false;
            page = 1;
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    private void getData() {
        // page and pageSize go out as strings, for example "1" and "3"; the last argument is fixed
        // for this fragment.
        xUtilsParams.ActivityShowReq(getDataCallback, page + "", pageSize + "", "01");
    }

    public static Fragment getInstance() {
        return new ActEventFragmen();
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadMore first makes a failed refresh go to the empty layout rather than the
        // footer, and page = 1 makes a successful refresh replace the list.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            page = 1;
            getData();
        } else {
            showshortToast(R.string.no_network);
            // No request means the callback never runs, so the spinner has to be stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }

    /****************************
     * 加载更多
     *******************************/
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Loading means a next-page request is already in flight, and TheEnd means an empty
            // page was seen; either one blocks a duplicate request.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // No next page is asked for during a pull-to-refresh or before a page with rows has
            // arrived. For example, once page 1 has loaded, reaching the end sets page to 2, shows
            // the Loading footer and sends the request.
            if (!mRefreshLayout.isRefreshing() && hasNext) {
                if (BraletecApp.checkNetworkAvailable()) {
                    TLog.log("loadmore");
                    isLoadMore = true;
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                    getData();
                } else {
                    // page is not advanced here, and NetWorkError is not one of the footer states
                    // that block the check above, so a later scroll asks for the same page.
                    isLoadMore = false;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                }
            }
        }
    };

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "All");
            Gson gson = new Gson();
            // The spinner is stopped before parsing, so it ends on every outcome, including a
            // parse exception.
            mRefreshLayout.setRefreshing(false);
            try {
                AllActivity obj = gson.fromJson(result, AllActivity.class);
                if (obj.isSuccess()) {
                    List<AllActivity.DataBean> tempList = obj.getData();
                    // A null list and an empty list are handled alike: for a next page they end
                    // paging, and for a first page they set the empty layout to 3 without clearing
                    // mDatas.
                    if (tempList == null) {
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                            hasNext = false;
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (tempList.size() == 0) {
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                            hasNext = false;
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // The footer goes back to Normal so onLoadNextPage no longer sees Loading,
                        // and hasNext allows further scrolling loads.
                        mEmptyLayout.setErrorType(-1);
                        hasNext = true;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        // Page 1 replaces the list and scrolls to the top, while later pages
                        // append. For example, 3 rows from page 1 plus 3 from page 2 leave 6 rows
                        // with no scroll.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        if (page == 1)
                            mRecyclerView.scrollToPosition(0);
                    }

                } else {
                    // The server answered but reported failure. For a next page, page steps back,
                    // for example from 3 to 2, so the next scroll asks for 3 again; a failed first
                    // page only shows the toast.
                    showshortToast(R.string.failure_request);
                    if (isLoadMore) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                    }
                }
            } catch (Exception e) {
                // Parse errors are logged and handled like a failed request; the list keeps its rows.
                if (isLoadMore) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                } else {
                    mEmptyLayout.setErrorType(-1);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Connection failures use the same split: the footer shows NetWorkError and page steps
            // back for a next page, otherwise the empty layout is set to -1.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
            } else {
                mEmptyLayout.setErrorType(-1);
            }
        }
    };
}
