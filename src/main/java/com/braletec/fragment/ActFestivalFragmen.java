/*
 * Shows a pull-to-refresh list of activity entries that pages in more rows on scroll, using the
 * same layout and view ids as the event list. Its request differs only in the fixed last argument.
 * onCreateView runs initView and then initData, which builds the adapter over mDatas, adds the
 * scroll and refresh listeners and sends page 1. Refresh, the empty layout's tap and the scroll
 * listener all call getData, and the one callback uses the shared page, isLoadMore and hasNext
 * fields to decide how results and failures are shown.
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

/**
 * 节假日专享fragment
 */

public class ActFestivalFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Not set: getInstance returns a new fragment on every call, so no fragment, nor its view
     * and the activity it was made in, outlives its host.
     */
    private static Fragment tFragment = null;
    /**
     * Inner adapter over mDatas; the RecyclerView holds the header-and-footer wrapper built around
     * it.
     */
    private ActivityAllAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Created once in initData and then only cleared or appended to in onSuccess, so it is the
     * same list the adapter was built with.
     */
    private List<AllActivity.DataBean> mDatas;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * False until a page with rows arrives and false again after an empty or null next page, which
     * keeps onLoadNextPage from asking for more.
     */
    private boolean hasNext;
    /**
     * Tells the callback whether the reply answers a next-page request, which picks the footer
     * rather than the empty layout for failures.
     */
    private boolean isLoadMore;
    /**
     * Raised before each next-page request and lowered when that request fails, so page names the
     * last page actually shown, except after an empty next page, where paging stops instead.
     */
    private int page = 1;
    private int pageSize = 3;
    private EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused, but initView and initData run on every
        // call.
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
                // Retrying from the empty layout keeps page and isLoadMore as they are.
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
                // position indexes mDatas directly, the list the inner adapter was built over;
                // every extra is read from that row.
                myIntent.putExtra("paId", mDatas.get(position).getPaId());
                myIntent.putExtra("imageUrl", mDatas.get(position).getActivityCoverImgUrl());
                myIntent.putExtra("imageTitle", mDatas.get(position).getActivityTitle());
                myIntent.putExtra("activityType", mDatas.get(position).getActivityType());
                startActivity(myIntent);
            }
        });

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        // Keeps up to 50 off-screen row views for reuse.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Setting isLoadMore false and page to 1 before the first request makes a success clear
        // and replace the list; without network no request is sent.
        if (BraletecApp.checkNetworkAvailable()) {
            isLoadMore = false;
            page = 1;
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    private void getData() {
        // Sends page and pageSize as strings, such as "2" and "3" for the second page; the last
        // argument is fixed for this fragment.
        xUtilsParams.ActivityShowReq(getDataCallback, page + "", pageSize + "", "03");
    }

    public static Fragment getInstance() {
        return new ActFestivalFragmen();
    }

    @Override
    public void onRefresh() {
        // A refresh is always a first-page request, so failures go to the empty layout and a
        // success replaces all rows.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            page = 1;
            getData();
        } else {
            showshortToast(R.string.no_network);
            // The spinner is stopped here because no request was sent, so no callback will stop
            // it.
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

            // A footer in Loading or TheEnd stops this call, so at most one next-page request is
            // in flight and none follow an empty page.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Requires no refresh running and a prior page with rows. For example, after page 2
            // has shown, reaching the end sets page to 3 and the footer to Loading.
            if (!mRefreshLayout.isRefreshing() && hasNext) {
                if (BraletecApp.checkNetworkAvailable()) {
                    isLoadMore = true;
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);

                    getData();
                } else {
                    // page is left unchanged, so once the network returns the next scroll asks for
                    // the same page.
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
            // Stopping the spinner first ends it on every path, including a parse exception.
            mRefreshLayout.setRefreshing(false);
            try {
                AllActivity obj = gson.fromJson(result, AllActivity.class);
                if (obj.isSuccess()) {
                    List<AllActivity.DataBean> tempList = obj.getData();
                    // For a next page, null or empty data ends paging through the TheEnd footer;
                    // for a first page, the empty layout is set to 3 and existing rows are left in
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
                        // The Normal footer clears the Loading state that onLoadNextPage checks.
                        mEmptyLayout.setErrorType(-1);
                        hasNext = true;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        // Page 1 clears the list and scrolls to the top, and other pages append.
                        // For example, pages 1 and 2 of 3 rows each give 6 rows.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        if (page == 1)
                            mRecyclerView.scrollToPosition(0);
                    }

                } else {
                    // A reply marked unsuccessful steps a next page back, for example from 2 to 1,
                    // and shows NetWorkError; a first page only gets the toast.
                    showshortToast(R.string.failure_request);
                    if (isLoadMore) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                    }
                }
            } catch (Exception e) {
                // A parse exception is logged and then treated like a failed request.
                TLog.log(e.toString() + "****" + e.getMessage());
                if (isLoadMore) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                } else {
                    mEmptyLayout.setErrorType(-1);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A connection failure steps page back and shows the NetWorkError footer for a next
            // page, and sets the empty layout to -1 otherwise.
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
