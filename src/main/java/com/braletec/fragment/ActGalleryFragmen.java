/*
 * Shows a paged, vertically scrolling list of activities fetched over the network, with
 * swipe-to-refresh for page 1 and a footer that loads the next page when the list is scrolled to
 * its end. initData builds the adapter chain and sends the first request. onRefresh and the scroll
 * listener set page and isLoadMore before calling getData. The single shared callback reads those
 * two fields to decide whether to replace the list, append to it, or update the footer or the
 * empty layout, and it sets hasNext, which gates later load-more requests.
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

public class ActGalleryFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private ActivityAllAdapter mAdapter;
    /**
     * Backing list shared with ActivityAllAdapter and read by the item click handler; it is
     * cleared only when page 1 returns rows, so a failed or empty refresh leaves the old rows in
     * place.
     */
    private List<AllActivity.DataBean> mDatas;
    // 通过这来判断是否是加载更多
    private boolean isLoadMore;
    private EmptyLayout mEmptyLayout;
    // 是否还有下一页
    private boolean hasNext;
    /**
     * Page numbers start at 1; a refresh resets to 1 and each load-more adds one, taken back if it fails.
     */
    private int page = 1;
    /**
     * Sent as the page size with every request; the callback shows whatever count of rows the
     * reply holds.
     */
    private int pageSize = 3;

    /**
     * Not set: getInstance returns a new fragment on every call, so no fragment, nor its view
     * and the activity it was made in, outlives its host.
     */
    private static Fragment tFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused, yet initView and initData still run each time, so
        // the adapter is rebuilt around the kept list and page 1 is requested again.
        if (view == null) {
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
        // Tapping the empty layout retries with whatever page and isLoadMore were last set, so
        // after a failed first load it asks for page 1 again.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Keep the existing list so rows already loaded stay shown until page 1 reloads after a rebuild.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // mAdapter is wrapped so a footer can be attached, and the RecyclerView is given the
        // wrapper rather than mAdapter.
        mAdapter = new ActivityAllAdapter(mDatas, getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent = new Intent(getActivity(), MyDetailActivity.class);
                // position indexes mDatas directly, and the four extras carry the tapped entry to
                // MyDetailActivity under these keys.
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
        // Keeps up to 50 off-screen rows bound; setHasFixedSize tells the RecyclerView that
        // content changes do not resize the view itself.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load always asks for page 1 as a fresh list, not an append.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            page = 1;
            isLoadMore = false;
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    private void getData() {
        // page and pageSize go out as decimal strings: page 2 with pageSize 3 sends "2" and "3".
        // The last argument is passed unchanged.
        xUtilsParams.ActivityShowReq(getDataCallback, "" +
                page, "" + pageSize, "02");
    }

    /**
     * One callback serves both refreshes and load-mores and tells them apart by isLoadMore and
     * page, so both must be set before getData is called.
     */
    private Callback.CacheCallback getDataCallback = new com.braletec.inter.SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log(result + "All");
            Gson gson = new Gson();
            // The refresh spinner stops on any reply before parsing begins, so it also stops when
            // parsing throws.
            mRefreshLayout.setRefreshing(false);

            try {
                AllActivity obj = gson.fromJson(result, AllActivity.class);
                // A JSON parse error or a null obj ends up in the catch below and is handled like
                // a failed request.
                if (obj.isSuccess()) {

                    List<AllActivity.DataBean> tempList = obj.getData();
                    // A null or empty data list either ends paging on a load-more or shows the
                    // empty state on a first load, without touching mDatas. On a load-more the
                    // footer becomes TheEnd, hasNext turns false and page keeps the empty page's
                    // number, so 3 stays 3.
                    if (tempList == null) {
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                                    .TheEnd);
                            hasNext = false;
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else if (tempList.size() == 0) {
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                                    .TheEnd);
                            hasNext = false;
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // Any non-empty page reopens paging, with hasNext true and the footer back
                        // to Normal, even when the page held fewer than pageSize rows.
                        mEmptyLayout.setErrorType(-1);
                        hasNext = true;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                                .Normal);

                        // Page 1 replaces the list and scrolls to the top, while later pages
                        // append. If pages 1 and 2 are both full at pageSize 3, mDatas holds six
                        // entries; a refresh then cuts it back to page 1's rows only.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        if (page == 1) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    showshortToast(R.string.failure_request);
                    // Only a load-more rolls page back, for example from 3 to 2, so the next
                    // scroll asks for page 3 again. A failed first load only shows the toast.
                    if (isLoadMore) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                                .NetWorkError);
                    }
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
                // The same rollback applies when parsing fails. A first load instead sets the
                // empty layout to the state a successful page uses, so the rows already in mDatas
                // stay visible.
                if (isLoadMore) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                            .NetWorkError);
                } else {
                    mEmptyLayout.setErrorType(-1);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network failures follow the same split as parse errors. A load-more rolls page back
            // and marks the footer NetWorkError; hasNext stays true, so the next scroll to the end
            // can retry.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                        .NetWorkError);
            } else {
                mEmptyLayout.setErrorType(-1);
            }
        }
    };

    /**
     * Returns a new instance on every call, so no view or list carries over between uses.
     */
    public static Fragment getInstance() {
        return new ActGalleryFragmen();
    }

    @Override
    public void onRefresh() {
        // isLoadMore is cleared before the network check so the next reply is handled as a first
        // load. Without a network the spinner is stopped and page is left as it was.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            page = 1;
            getData();
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    // 通过滑动到底部自动加载更多
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Loading means a request is already out and TheEnd means an empty page was seen, so
            // both skip; a running refresh also blocks, so a load-more does not start during a
            // refresh.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            if(state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (mRefreshLayout.isRefreshing()) {
                return;
            }

            // hasNext starts false and turns true only after a non-empty page, so no load-more can
            // start before a first load has returned rows.
            if (!hasNext) {
                return;
            }

            if (BraletecApp.checkNetworkAvailable()) {
                // isLoadMore and page change before getData so the callback treats the reply as an
                // append and can roll page back on failure.
                isLoadMore = true;
                page++;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                getData();
            } else {
                // 网络不好
                isLoadMore = false;
                // page is not advanced here, so the next scroll to the end asks for the same next
                // page.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State
                        .NetWorkError);
            }
        }
    };
}
