/*
 * Shows the activity withdrawal records in a single-column RecyclerView that loads pages of 50,
 * with pull-to-refresh and a loading footer. onRefresh sets isLoadMore to false and pageIndex to
 * 0. The scroll listener sets isLoadMore to true and advances pageIndex, and both then call
 * getData. The shared callback reads isLoadMore to choose where a result or failure shows: in the
 * footer below the loaded rows, or in the empty layout on a first load. On a failed later page it
 * also moves pageIndex back one. hasMore and the footer state together decide whether scrolling to
 * the end sends another request.
 */
package com.braletec.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActivityWithdrawakBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ActivitymoengyAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ActivitystreamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ActivitymoengyAdapter mYmoengyAdapter;
    private boolean hasNext;
    /**
     * This list is passed to the adapter in initData. Page 0 replaces its contents, and later
     * pages append to it.
     */
    List<ActivityWithdrawakBean.ResultListBean> resultListBeen;
    /**
     * Set to true only by the scroll listener and to false only by onRefresh. While it is false,
     * results and errors go to the empty layout instead of the footer.
     */
    private boolean isLoadMore; // 是否加载更多
    private EmptyLayout mEmptyLayout;
    private int userId;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(
                    R.layout.activitystreamfragmentlyout, null);
        }
        // The fragment must be created with an arguments bundle, because getArguments() returns
        // null without one and this line would then throw.
        userId = getArguments().getInt("userId");
        initView();
        initData();

        return view;
    }

    @Override
    public void initData() {
        super.initData();

        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }

        // The RecyclerView shows the header/footer wrapper, not the list adapter itself, and the
        // footer states set through RecyclerViewStateUtils act on this RecyclerView.
        mYmoengyAdapter = new ActivitymoengyAdapter(getActivity(), resultListBeen);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mYmoengyAdapter);
        this.mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with a span count of 1 in vertical orientation lays the rows out as a plain
        // one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.addOnScrollListener(mOnScrollListener);
        this.mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        this.mRefreshLayout.setOnRefreshListener(this);
        // With a network, the empty layout is set to type 2 and the first page is requested.
        // Without one, it is set to type 1 and nothing is sent until the layout is tapped.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        this.mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout repeats the initial check and sends a request for the current
        // pageIndex, which it does not reset.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    Callback.CacheCallback Callback = new SimpleCallback() {
        // Parses the response and updates the rows, the footer and the empty layout. A true result
        // with a non-empty list adds rows; a null or empty list ends paging; a false result counts
        // as a failure.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动提现列表:  " + result);
            // The refresh spinner is stopped before parsing, so it also stops when parsing throws.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                ActivityWithdrawakBean obj = gson.fromJson(result, ActivityWithdrawakBean.class);
                if (obj.isResult()) {
                    List<ActivityWithdrawakBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled the same way: paging stops, and
                    // the end footer shows on a later page or the empty layout shows on a first
                    // load.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 replaces the rows and later pages append. For example, page 0 and
                        // then page 1, with 50 rows each, leave 100 rows.
                        if (pageIndex == 0)
                            resultListBeen.clear();
                        resultListBeen.addAll(list);
                        mEmptyLayout.setErrorType(-1);
                        mYmoengyAdapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils
                                    .setFooterViewState(mRecyclerView,
                                            LoadingFooter.State.Normal);
                            // Only a first page scrolls back to the top, so appended pages keep
                            // the user's scroll position.
                            if (pageIndex == 0)
                                mRecyclerView.scrollToPosition(0);
                        }
                    }
                } else if (isLoadMore) {
                    // A refused next page goes back a page and shows the retry footer under the
                    // rows already loaded, so the end of the list asks for it again.
                    pageIndex--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    // A first load that the server refuses shows the empty layout as type 1
                    // instead of a footer.
                    mEmptyLayout.setErrorType(1);
                }

            } catch (Exception e) {
                // A parse failure on a later page keeps the rows already shown and is asked for
                // again as a refused one is; on the first page it shows the empty page and stops
                // paging.
                if (pageIndex == 0) {
                    mEmptyLayout.setErrorType(3);
                    hasMore = false;
                } else {
                    pageIndex--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // A network error leaves paging enabled so the next scroll can retry: a failed next
            // page goes back a page and shows the retry footer under the rows already loaded.
            hasMore = true;
            if (isLoadMore) {
                pageIndex--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onSuccess:  onError +图片提现列表:  " + ex.toString());
        }
    };

    /**
     * A zero-based page number, sent as a string. If a request for page 2 fails, it goes back to
     * 1, so the next scroll asks for page 2 again.
     */
    int pageIndex = 0;
    /**
     * Sent as the page size and also passed to every footer-state call.
     */
    int size = 50;


    public void getData() {
        xUtilsParams.Activity_OderAction11(Callback, pageIndex + "", size + "", "payorder|cover");
    }

    @Override
    public void onRefresh() {

        // A refresh is always a first-page load, so its results and errors go to the empty layout.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            pageIndex = 0;
            getData();
        } else {
            // Offline, the refresh only stops the spinner, and pageIndex and the rows stay as they
            // were.
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts false, so a scroll to the end before the first successful page shows the end footer.
     * It becomes true after a non-empty page or a network error, and false after an empty page or
     * a first-page parse failure.
     */
    private boolean hasMore = false;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 正在加载或已到底时不再请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading ||
                    state == LoadingFooter.State.TheEnd) {
                return;
            }
            // While a refresh is running, no next page is requested, so a page-0 response and a
            // next-page response are never waiting at the same time.
            if (resultListBeen != null && hasMore &&
                    !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page index advances only when the request is sent, so an offline attempt
                // asks for the same page on the next try.
                if (braletecApp.checkNetworkAvailable()) {
                    ++pageIndex;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // Once the footer is in the end state, the check above returns early. Only a later
                // non-empty page, which sets the footer back to Normal, re-enables paging.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


}
