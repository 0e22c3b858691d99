/*
 * Shows a paged, pull-to-refresh list of imageWithdrawBean result items, ten per request, in a
 * RecyclerView with a loading footer and a full-screen empty layout. onCreateView looks up the
 * views in initView, and then initData wires the adapter, the scroll listener and the refresh
 * listener and requests page 0. Every request goes through getData, and the one shared callback
 * either replaces the rows (page 0) or appends them, and reports empty or failed results in the
 * footer or the empty layout depending on isLoadMore. The scroll listener, onRefresh and the
 * callback share pageIndex, hasMore and isLoadMore: a page is raised before a scroll load and
 * lowered again when that page fails.
 */
package com.braletec.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.imageWithdrawBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MYmoengyAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh below.
 */
public class PicturestreamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    String ctype = "transflow";
    /**
     * Zero-based page sent with each request: set to 0 by the first load and by onRefresh, raised
     * by one before each scroll load, and lowered by one when that later page fails, so the next
     * scroll asks for the same page again.
     */
    int pageIndex = 0;
    int size = 10;
    /**
     * Backing rows for the adapter; the callback changes this list in place with clear and addAll
     * and then notifies the adapter, instead of assigning a new list.
     */
    List<imageWithdrawBean.ResultListBean> resultListBeen;
    String jf = "goodsCart|goods|coverPath|user|payorder";
    String state = "null";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private MYmoengyAdapter mYmoengyAdapter;
    /**
     * Read by the scroll listener: while false, reaching the end of the list only sets the end
     * footer and sends no request.
     */
    private boolean hasMore = false;
    /**
     * True for a scroll load and false for the first load or a refresh; the callback uses it to
     * choose between the list footer, which keeps the rows visible, and the empty layout, which
     * covers them.
     */
    private boolean isLoadMore;
    private int userId;

    /**
     * Handles every response of getData, whether first page, refreshed page or later page, and
     * stops the refresh spinner before anything else.
     */
    Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片流水:  " + result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                imageWithdrawBean withdrawBeen = gson.fromJson(result, imageWithdrawBean.class);
                // A response whose result flag is false is handled like an empty page, in the else
                // branch at the end.
                if (withdrawBeen.isResult()) {
                    List<imageWithdrawBean.ResultListBean> datas = withdrawBeen.getResultList();

                    // A missing list and an empty list both end paging; on a later page the rows
                    // already shown stay and the end footer is set, otherwise the empty layout
                    // gets code 3.
                    if (datas == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                        return;
                    }
                    if (datas.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 replaces the rows, so a refresh does not append a second copy of
                        // the first page; later pages are appended.
                        if (pageIndex == 0) {
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(datas);
                        mEmptyLayout.setErrorType(-1);
                        mYmoengyAdapter.notifyDataSetChanged();
                        if (datas.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // After page 0 the list jumps back to the top, because a refresh can
                            // arrive while the user is scrolled down.
                            if (pageIndex == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }
            } catch (Exception e) {
                // If parsing fails on page 0, the empty layout is shown and paging stops. On later
                // pages the items already loaded stay on screen, and the page goes back and shows
                // the retry footer, so the end of the list asks for it again.
                if (pageIndex == 0) {
                    mEmptyLayout.setErrorType(3);
                    hasMore = false;
                } else {
                    pageIndex -= 1;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // hasMore is left true after a network error so that a later scroll can try the
            // request again: a failed next page goes back a page and shows the retry footer under
            // the rows already loaded.
            hasMore = true;
            if (isLoadMore) {
                // Example: after two scroll loads pageIndex is 2; if that request fails it drops
                // to 1, and the next scroll raises it to 2 and asks for page 2 again.
                pageIndex -= 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onSuccess:  onError +图片流水:  " + ex.toString());
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A Loading footer means a request is already in flight and TheEnd means paging has
            // stopped, so either way no second request is sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Refusing while refreshing keeps pageIndex at the 0 that onRefresh set; raising it
            // here would make the refresh response look like a later page, so it would be appended
            // instead of replacing the rows.
            if (resultListBeen == null || !hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            if (BraletecApp.checkNetworkAvailable()) {
                // The page is raised only when a request is sent; without network the footer shows
                // the retry state and pageIndex stays as it was.
                pageIndex += 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // view is inflated only when it is not set yet, so a view created again for this fragment
        // reuses the earlier hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.picturestreamfragmentlyout, null);
        }
        // Requires arguments to be set on the fragment; a missing key gives 0.
        userId = getArguments().getInt("userId");
        // initView must run first, because initData uses the RecyclerView, refresh layout and
        // empty layout that it looks up.
        initView();
        initData();

        return view;
    }


    @Override
    public void initData() {
        super.initData();

        // The list is created only once, so a second call to initData builds the adapters over the
        // rows already loaded.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }

        mYmoengyAdapter = new MYmoengyAdapter(getActivity(), resultListBeen);

        // The wrapper provides the footer that RecyclerViewStateUtils switches between Normal,
        // Loading, TheEnd and NetWorkError.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mYmoengyAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid of one column lays the rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        if (BraletecApp.checkNetworkAvailable()) {
            pageIndex = 0;
            isLoadMore = false;
            // Code 2 is set before the request and later replaced by -1 once rows arrive, or by 3
            // or 1 after an empty or failed first load.
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }

    @Override
    public void initView() {
        super.initView();

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout sends the same request again without changing pageIndex or
        // isLoadMore.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);

                }

            }
        });
    }

    public void getData() {
        // The page index and page size go out as strings together with jf, and every response
        // arrives at Callback.
        xUtilsParams.WithdrawalsAction(Callback, pageIndex + "", size + "", jf);
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadMore makes a failure of this request show in the empty layout instead of
        // the footer.
        isLoadMore = false;

        if (BraletecApp.checkNetworkAvailable()) {
            pageIndex = 0;
            getData();
        } else {
            // Without network the spinner is stopped at once and the rows on screen are kept,
            // since no response will come to stop it.
            mRefreshLayout.setRefreshing(false);
        }


    }
}
