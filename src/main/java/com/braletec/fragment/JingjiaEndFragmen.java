/*
 * Fragment that shows one page-numbered list of bid entries from xUtilsParams.ShiChangDataByIdReq,
 * opening a detail screen when a row is tapped. The swipe refresh, the empty-layout tap, the
 * broadcast receiver and the scroll listener all drive getData, and all of them share the fields
 * page, hasMore and isLoadMore. getDataCallback reads those fields to decide whether a reply
 * replaces mDatas or is appended to it, and which footer or empty-layout state to show. initView
 * must run before initData, because initData uses the views that initView looks up.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.braletec.adapter.ShiChangJingjiaAdapter03;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShiChangJingjia;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Paged list of ended bids, refreshed by swipe, by tapping the empty layout, or by a
 * JINGJIA_REFRESH broadcast; further pages load on scroll. Each getInstance call returns a new
 * fragment, so its fields such as mDatas, page and hasMore start afresh.
 */
public class JingjiaEndFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private List<LoginInfoDate> list;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ShiChangJingjiaAdapter03 mAdapter;
    private List<ShiChangJingjia.DataEntity> mDatas;
    private EmptyLayout mEmptyLayout;

    private int page = 0;
    private int pageSize = 10;
    private boolean hasMore = false;
    private boolean isLoadMore = false;
    private static Fragment tFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only while the inherited view is null, but initView and initData
        // run on every call, so the listeners, adapter and receiver are set up again for a reused
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_empty_fragment, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout restarts from page 0, so the reply replaces the rows; with no
        // network it shows error type 1 and sends no request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        registReceiver();
        // The stored login string is read from a preference file and a key that both use the name
        // Contacts.PREF_NAME_LOGIN, with null as the default.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        list = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN,null));
        // An existing mDatas is kept, so a recreated view still holds its rows; the adapter shares
        // this list, so the callback's changes to mDatas appear after notifyDataSetChanged.
        if (mDatas == null) {mDatas = new ArrayList<>();}
        mAdapter = new ShiChangJingjiaAdapter03(mDatas, getActivity());
        // The wrapper adapter is what RecyclerViewStateUtils uses to show the loading footer below
        // the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The position indexes mDatas directly; the picture id, the fixed type "03" and the pskp
        // id go to the detail activity inside a Bundle stored under the key "bundle".
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageId",mDatas.get(position).getPskpPicId());
                bundle.putString("jingJiaTypeId","03");
                bundle.putString("pskpid",mDatas.get(position).getPskpId());
                myIntent.putExtra("bundle",bundle);
                startActivity(myIntent);
            }
        });

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // Removing the listener before adding it keeps repeated initData calls from stacking
        // duplicate scroll listeners.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Initial load: error type 2 is shown while the first page is requested, and error type 1
        // with a toast when offline.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    /**
     * Sends the current page and pageSize with fixed filter arguments, and the reply arrives in
     * getDataCallback. Offline, it only shows a toast, so callers that changed page must undo it
     * themselves.
     */
    private void getData() {
        if (braletecApp.checkNetworkAvailable()) {
            xUtilsParams.ShiChangDataByIdReq(getDataCallback,page,pageSize,"04","0","03","");
        } else {
            showshortToast(R.string.no_network);
        }
    }

    public static Fragment getInstance(){
        return new JingjiaEndFragmen();
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // page is reset before the request is sent, so the callback clears mDatas; the spinner
            // is turned off again by the callback.
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }



    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Error type -1 is set on any reply before parsing, so the empty layout is cleared
            // even if parsing fails.
            mEmptyLayout.setErrorType(-1);
            TLog.log("竞价正在进行03：", result);
            Gson gson = new Gson();
            try {
                ShiChangJingjia obj = gson.fromJson(result, ShiChangJingjia.class);
                // Example with pageSize 10: page 0 returns 10 rows, so the list is replaced, the
                // footer is set to Normal and the list scrolls to the top. Page 1 then returns 4
                // rows, which are appended for 14 in all, and the footer is set to TheEnd.
                if (obj.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    List<ShiChangJingjia.DataEntity> tempList = obj.getData();
                    // A null data list ends paging and shows error type 3 even during load-more.
                    if (tempList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                        mEmptyLayout.setErrorType(3);
                    } else if (tempList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // A reply for page 0 replaces the list; any later page is appended.
                        if (page == 0) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();

                        // A short page is treated as the last one. hasMore stays true here, so
                        // later loads are blocked by the TheEnd footer check in onLoadNextPage.
                        if (tempList.size() < pageSize) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // When the server reports failure during load-more, page is stepped back so
                    // the next scroll asks for the same page again.
                    mRefreshLayout.setRefreshing(false);
                    if (isLoadMore) {
                        if (page > 0)
                            page--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                    } else {
                        showshortToast(R.string.failure_request);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged, plus a footer error during load-more; page is
                // left as it was.
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any transport error shows a footer error; a failed later page is rolled back and
            // keeps the rows already loaded; only a failed first page shows the empty-layout error.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore && page > 0)
                page--;
            else
                mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh broadcast reloads from page 0, so the reply replaces the list.
            if(intent.getAction().equals(Contacts.JINGJIA_REFRESH)){
                page = 0;
                getData();
            }
        }
    };
    private void registReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.JINGJIA_REFRESH);
        // The receiver is registered on the host activity, so getActivity must be non-null when
        // initData runs.
        getActivity().registerReceiver(mReceiver,intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The receiver registered by initData on each onCreateView is unregistered with each
        // view, through getActivity before super.onDestroyView, while the fragment is attached.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }


    /**
     * Loads the next page when the list is scrolled to its end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a page request is already in flight, and TheEnd means the
            // last page was reached; both stop another request.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // hasMore becomes false after an empty or null reply, and a running swipe refresh also
            // blocks load-more, so a page-0 reply and a next-page reply cannot interleave.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page is advanced before the request so the callback sees a value above 0 and
                // appends. If there is no network, page is stepped back.
                page++;
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                    page--;
                }
            } else {
                // Without more data, or during a refresh, the footer is set to TheEnd, which
                // blocks further calls until a reply sets it back to Normal.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
