/*
 * Shows a paged, pull-to-refresh list of bidding entries fetched from the server, and opens a
 * detail screen when a row is tapped. onCreateView runs initView and then initData, which builds
 * the adapters, attaches the scroll and refresh listeners, registers a refresh broadcast receiver
 * and requests the first page. Every fetch goes through getData using the shared page and pageSize
 * fields. The single getDataCallback then uses page and isLoadMore to decide whether to replace or
 * append rows, set the loading footer, or show an error state. Pull-to-refresh, a click on the
 * empty layout and the broadcast each reset page to 0, while scrolling to the end increments it.
 */
package com.braletec.fragment;

import android.app.Activity;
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
import com.braletec.adapter.ShiChangJingjiaAdapter01;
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

public class JingjiaIngFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private static Fragment tFragment;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShiChangJingjiaAdapter01 mAdapter;
    private List<ShiChangJingjia.DataEntity> mDatas;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    private List<LoginInfoDate> list;
    /**
     * Zero-based index of the page last requested; when a successful response arrives while it is
     * 0, the callback clears mDatas before adding rows.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Set true only after a non-empty page arrives; onLoadNextPage requires it before sending
     * another request.
     */
    private boolean hasMore = false;
    /**
     * Set true once the scroll listener sends a request. From then on the callback reports empty
     * or failed results in the footer instead of the empty layout.
     */
    private boolean isLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused, but initView and initData still run each time, so
        // listeners, adapters and the receiver are set up again.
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
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the first page, and the empty layout's state is switched before the
                // request so the success callback can clear it.
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();//请求数据
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        registReceiver();
        // The login data is stored as a string under a key equal to the preference file's name,
        // and a missing value yields null.
        SharedPreferences mShared = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        String str = mShared.getString(Contacts.PREF_NAME_LOGIN, null);
        list = BraletecApp.String2SceneList(str);
        // mDatas is created only once and then reused, so the new adapter shows whatever rows this
        // instance already holds.
        if (mDatas == null) {
            mDatas = new ArrayList<ShiChangJingjia.DataEntity>();
        }
        mAdapter = new ShiChangJingjiaAdapter01(mDatas,getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mDatas directly, and the detail screen receives the row's
                // picture id, its pskp id and a fixed type of "01".
                bundle.putString("imageId", mDatas.get(position).getPskpPicId());
                bundle.putString("jingJiaTypeId", "01");
                bundle.putString("pskpid", mDatas.get(position).getPskpId());
                myIntent.putExtra("bundle", bundle);
                startActivity(myIntent);
            }
        });
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // Removing before adding keeps a second initData on a reused view from attaching the
        // listener twice, which would fire onLoadNextPage twice per scroll end.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();//请求数据
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }
    private void getData() {
        if (braletecApp.checkNetworkAvailable()) {
            // The request carries the current page and pageSize plus fixed filter arguments, and
            // its result arrives asynchronously in getDataCallback.
            xUtilsParams.ShiChangDataByIdReq(getDataCallback, page, pageSize,"04",  "0", "01","");
        } else {
            showshortToast(R.string.no_network);
        }
    }

    /**
     * 获取实例
     */
    public static Fragment getInstance() {
        return new JingjiaIngFragmen();
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            // The spinner is turned on after the request is sent, and either callback method turns
            // it off.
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

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // Clears the empty layout before parsing, so even a response that fails to parse
            // leaves the list visible.
            mEmptyLayout.setErrorType(-1);
            TLog.log("竞价正在进行01：",result);
            Gson gson = new Gson();
            try {
                // Stopped before parsing so that an exception thrown below cannot leave the
                // spinner running.
                mRefreshLayout.setRefreshing(false);
                ShiChangJingjia obj = gson.fromJson(result, ShiChangJingjia.class);
                if (obj.isSuccess()) {
                    List<ShiChangJingjia.DataEntity> tempList = obj.getData();
                    //判断是否有更多数据
                    if (tempList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (tempList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 replaces the existing rows and later pages append. Example with
                        // pageSize 10: page 0 returns 10 rows, so the footer becomes Normal and
                        // the list scrolls to the top. Page 1 then returns 4 rows, giving mDatas
                        // 14 rows, and since 4 < 10 the footer becomes TheEnd, which stops further
                        // loading.
                        if (page == 0) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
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
                    // the next scroll requests the same page again. Outside load-more only a toast
                    // is shown.
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                        if (page > 0) {
                            page--;
                        }
                    } else {
                        showshortToast(R.string.failure_request);
                    }
                }
            } catch (Exception e) {
                // A parse or handling exception only changes the footer in load-more mode, and is
                // logged either way.
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            // A connection failure after the first page rolls page back by one. A failure on page
            // 0 sets the empty layout to state 1 instead. The footer is set to NetWorkError in
            // both cases.
            if (page > 0) {
                page--;
            } else {
                mEmptyLayout.setErrorType(1);
            }
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
        }
    };
    /**
     * 注册广播
     */
    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.JINGJIA_REFRESH);
        // Registered on the hosting activity. It must be unregistered there in onDestroyView
        // before the next initData registers it again.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }
    @Override
    public void onDestroyView() {
        // Removes the receiver registered in initData, which runs on every onCreateView, so each
        // view registers it once and unregisters it once.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.JINGJIA_REFRESH)) {
                // A refresh broadcast resets page, so the first page is fetched and replaces the
                // list.
                page = 0;
                getData();
            }
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Does nothing while a page is already loading or after TheEnd was set, which happens
            // when a page returns fewer than pageSize rows or none.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // A next page is requested only when rows exist, the last response had data and no
            // pull-to-refresh is running. Otherwise the footer is marked TheEnd.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page is increased only when a request is sent, so the next scroll attempt
                // fetches the page that was not yet loaded.
                if (braletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // Without a network connection page stays unchanged and the footer shows an
                    // error, so a later scroll retries the same page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

}
