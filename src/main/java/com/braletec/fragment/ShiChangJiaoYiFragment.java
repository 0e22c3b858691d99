/*
 * Shows a pull-to-refresh list of market entries fetched from the server and opens a detail screen
 * when an entry is tapped. onCreateView reuses one inflated view. initView then wires the
 * empty-state retry, and initData builds the adapter and starts the first request. getData hands
 * getDataCallback to xUtilsParams, and the callback merges each parsed page into mDatas, which the
 * adapter shares, then updates the empty layout, refresh spinner and list footer. The callback,
 * the refresh handler and the scroll listener share page, hasMore and isLoadMore, which decide
 * whether a response replaces or extends the list.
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
import com.braletec.activity.ShiChangDetailActivity;
import com.braletec.activity.ShiChangJingjiaDetailActivity;
import com.braletec.adapter.ShiChangJiaoYiAdapter;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.ShiChangAll;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 市场 Fragment
 */
public class ShiChangJiaoYiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the instance handed out by getInstance; being static, it outlives any single fragment.
     */
    private static Fragment tFragment;


    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ShiChangJiaoYiAdapter mAdapter;
    /**
     * Backing list passed by reference to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<ShiChangAll.DataEntity> mDatas;
    /**
     * Zero-based page index; 0 means the next successful response replaces mDatas instead of
     * appending to it.
     */
    private int page = 0;
    /**
     * Expected page length: a response shorter than this marks the end of the list, and the footer
     * helper receives it on every call.
     */
    private int pageSize = 30;
    /**
     * Set by the callback, and true only after a non-empty page; the scroll listener asks for
     * another page only while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set when the scroll listener starts a request; it makes empty or failed responses report
     * through the footer instead of the full-screen empty layout.
     */
    private boolean isLoadMore = false;

    private EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field and inflated only on first creation, so later calls reuse it
        // and rerun initView and initData on it.
        if (view == null) {

            view = inflater.inflate(R.layout.shichang_act_all, container, false);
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
                // Retry restarts from the first page so the response replaces whatever was listed.
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    // 网络错误
                    mEmptyLayout.setErrorType(1);
                } else {
                    // 加载中
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // mDatas is reused if it already exists, so the new adapter shows the entries loaded
        // before the view was recreated.
        mAdapter = new ShiChangJiaoYiAdapter(mDatas, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Entries whose title equals this fixed label open the bidding detail screen with
                // no extras; any other title opens the general detail screen and passes the title
                // as the "title" extra.
                if (mDatas.get(position).getPskpTitle().equals("竞价")) {

                    intent = new Intent(getActivity(), ShiChangJingjiaDetailActivity.class);

                } else {
                    intent = new Intent(getActivity(), ShiChangDetailActivity.class);
                    intent.putExtra("title", mDatas.get(position).getPskpTitle());
                }
                startActivity(intent);
            }
        });
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);

        //优化项
        mRecyclerView.setItemViewCacheSize(50);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // The first load shows the loading state and requests data; without a network it shows the
        // error state and a toast instead.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);

        }
    }

    /**
     * 获取数据的方法
     */
    public void getData() {
        // The request takes only the callback; page does not go into it and only steers how
        // onSuccess merges the result.
        if (braletecApp.checkNetworkAvailable()) {
            xUtilsParams.ShiChangDataReq(getDataCallback);
        } else {
            showshortToast(R.string.no_network);

        }
    }



    /**
     * Handles the finished request along one of four paths: null data, an empty list, a non-empty
     * page, or a failure reported by the server.
     */
    private Callback.CacheCallback getDataCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // 隐藏
            mEmptyLayout.setErrorType(-1);
            TLog.log("jiaoyi的数据" + result);
            Gson gson = new Gson();
            try {
                ShiChangAll obj = gson.fromJson(result, ShiChangAll.class);

                // Refreshing is turned off for both successful and failed responses. On a parse
                // exception the spinner keeps running.
                if (obj.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    List<ShiChangAll.DataEntity> tempList = obj.getData();
                    // With a null data list the empty layout is shown even during a load-more,
                    // whereas an empty list shows it only on a first-page load.
                    if (tempList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    pageSize, LoadingFooter.State.TheEnd, null);
                        }
                        // 无数据
                        mEmptyLayout.setErrorType(3);

                    } else if (tempList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else {
                        hasMore = true;
                        // Clearing only on page 0 means a refresh replaces the list while later
                        // pages are appended.
                        if (page == 0) {
                            mDatas.clear();
                        }
                        tempList.get(0).getPskpTitle();
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        // With pageSize 30, a page of 12 entries sets the footer to TheEnd, while
                        // a full page of 30 leaves it Normal so another page can be requested;
                        // hasMore stays true in both cases.
                        if (tempList.size() < pageSize) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
                            // Only a full first page jumps back to the top, so a refreshed list is
                            // shown from its first entry.
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }
                } else {
                    // A response the server marks unsuccessful ends the spinner and is reported in
                    // the footer during load-more, or as a toast and error layout otherwise.
                    mRefreshLayout.setRefreshing(false);
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                    } else {
                        showshortToast(R.string.failure_request);
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; the empty layout was already hidden at the start
                // of onSuccess.
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A transport failure updates each indicator at once: toast, spinner, error layout and
            // footer.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
        }
    };

    /**
     * Lazily creates one shared JingjiaAllFragmen on the first call and returns that same object
     * on every later call.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new JingjiaAllFragmen();
        }
        return tFragment;
    }


    /**
     * Asks for the next page when the list is scrolled to its end; the footer state acts as a
     * guard so one request runs at a time and nothing is fetched past the end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // Load-more is also refused while a pull-to-refresh is running, so two requests do not
            // race over page.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                page++;
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // Without a network the page number is rolled back so the next attempt asks
                    // for the same page, and the footer shows the network error.
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // When no more data is expected the footer is set to TheEnd, which the guard above
                // then uses to skip later calls.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onRefresh() {
        // A refresh restarts from page 0; the spinner is turned on here and turned off again by
        // the callback.
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            // Without a network the spinner started by the swipe gesture is stopped at once.
            mRefreshLayout.setRefreshing(false);
        }
    }

}
