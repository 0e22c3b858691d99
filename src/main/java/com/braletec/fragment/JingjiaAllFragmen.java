/*
 * Lists bidding items as a paged, pull-to-refresh RecyclerView and opens a detail screen for a
 * tapped item. onCreateView reuses one inflated view and runs initView, which binds views and a
 * retry click, then initData, which builds the adapter, the scroll and refresh listeners and sends
 * the first request. getData sends the current page and pageSize, and getDataCallback merges the
 * reply into mDatas and sets the footer state. The scroll listener advances page for the next
 * page, while swipe refresh, retry and the refresh broadcast reset it to 0 so the next reply
 * replaces the list. The fields page, hasMore and isLoadMore are shared between these paths. The
 * receiver is registered once per instance and removed in onDestroy.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.adapter.ShiChangJingjiaAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.ShiChangJingjia;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class JingjiaAllFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private List<ShiChangJingjia.DataEntity> mDatas;
    private ShiChangJingjiaAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private static Fragment tFragment;
    /**
     * Zero-based page index sent with each request; 0 means the reply replaces the list instead of
     * extending it.
     */
    private int page = 0;
    /**
     * A reply with fewer items than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Set from the last reply; load-more only starts while it is true.
     */
    private boolean hasMore = false;
    /**
     * Only the scroll listener sets this, and only to true, so once a load-more has run every
     * later reply takes the footer branches.
     */
    private boolean isLoadMore = false;
    private boolean receiverRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only when no view is held yet, so a recreated view reuses the earlier layout.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_act_all, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always restarts from the first page. It sets error type 1 when offline,
                // or type 2 before fetching.
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Runs on every initData; registReceiver registers only once per instance, matching the
        // single unregister in onDestroy.
        registReceiver();
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new ShiChangJingjiaAdapter(mDatas, getActivity());
        // Wrapped so that RecyclerViewStateUtils can add and update a loading footer under the
        // items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Open the bidding detail for the clicked item
                Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes mDatas directly, because the wrapping adapter reports
                // positions of the inner items.
                bundle.putString("imageId", mDatas.get(position).getPskpPicId());
                bundle.putString("jingJiaTypeId", mDatas.get(position).getType());
                bundle.putString("pskpid",mDatas.get(position).getPskpId());
                myIntent.putExtra("bundle", bundle);

                startActivity(myIntent);
            }
        });
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // Removing before adding keeps repeated initData calls from stacking duplicate scroll
        // listeners.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load runs only when the network is available; otherwise error type 1 is set
        // and a toast is shown.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            TLog.log("竞价" + result);
            // Error type -1 is set on every reply that reaches onSuccess, before it is parsed.
            mEmptyLayout.setErrorType(-1);
            Gson gson = new Gson();
            try {
                ShiChangJingjia obj = gson.fromJson(result, ShiChangJingjia.class);
                if (obj.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    List<ShiChangJingjia.DataEntity> tempList = obj.getData();
                    // A null data list ends paging and sets error type 3 even during load-more,
                    // after the footer is set to TheEnd.
                    if (null == tempList) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        }
                        mEmptyLayout.setErrorType(3);
                    } else if (tempList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // For example, a page-0 reply of 10 items replaces the list with 10,
                        // leaves the footer Normal and scrolls to the top. A following page-1
                        // reply of 4 items brings the list to 14 and sets the footer to TheEnd.
                        if (page == 0) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        if (tempList.size() < pageSize) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.Normal, null);
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // A reply with success false stops the refresh indicator and reports either in
                    // the footer or by a toast.
                    mRefreshLayout.setRefreshing(false);
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.NetWorkError, null);
                    } else {
                        showshortToast(R.string.failure_request);
                    }
                }
            } catch (Exception e) {
                // A parse failure only updates the footer during load-more; otherwise it is just
                // logged.
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                            LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            // A failed later page is rolled back and marked in the footer; the error layout is
            // shown only when there is no list to cover.
            if (page > 0) {
                page -= 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                        LoadingFooter.State.NetWorkError, null);
            } else if (mDatas.isEmpty()) {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    private void getData() {
        // Every request uses the current page and pageSize plus the same fixed filter arguments;
        // nothing is sent when offline.
        if (braletecApp.checkNetworkAvailable())
            xUtilsParams.ShiChangDataByIdReq(getDataCallback, page, pageSize, "04", "0", "04", "");
        else
            showshortToast(R.string.no_network);
    }

    public static Fragment getInstance() {

        return new JingjiaAllFragmen();
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // A refresh reloads from page 0, so its reply replaces the list.
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Leaving while the footer shows Loading or TheEnd prevents duplicate requests for the
            // same page and any request past the end.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // More pages are asked for only while the last reply had data and no pull-to-refresh
            // is running; otherwise the footer is set to TheEnd.
            if (null != mDatas && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page goes up only when the request is sent, so a load-more without network
                // retries the same page on the next try.
                if (braletecApp.checkNetworkAvailable()) {
                    page += 1;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                            LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                            LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.JINGJIA_REFRESH)) {
                // Reloads from the first page, so the reply replaces the list.
                page = 0;
                getData();
            }
        }
    };

    private void registReceiver() {
        // initData runs on every onCreateView, and this flag keeps a second registration of the
        // same receiver from happening.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.JINGJIA_REFRESH);
        getActivity().registerReceiver(mReceiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets a later initData on this instance register the receiver again.
        getActivity().unregisterReceiver(mReceiver);
        receiverRegistered = false;
        super.onDestroy();
    }
}
