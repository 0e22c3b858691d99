/*
 * Shows a paged, pull-to-refresh list of activity covers in a fragment that loads its data lazily.
 * Data first loads once, from lazyLoadData, when the view exists and the page is visible. initData
 * then sets up the adapter, the scroll and refresh listeners, and asks for page 0. getData sends
 * the shared index and size to xUtilsParams.getAction, and homeCallback replaces or appends rows
 * and sets the EmptyLayout or the loading footer to match the result. The scroll listener raises
 * index for the next page, and the failure paths lower it again so the same page can be asked for
 * once more.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionBea;
import com.braletec.bean.ActionBeano;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.adapter.ActionImageAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class ActionImageFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerView;
    /**
     * Holds one cover per row of mDatasG, in the same order, rebuilt after each page arrives.
     */
    List<ActionBeano.ActivitiesBean.CoverBean> mDatas;
    /**
     * Holds every row loaded so far across pages; the click handler indexes this same list object.
     */
    List<ActionBea.ResultListBean> mDatasG;
    private ActionImageAdapter action_image_adapter;
    private EmptyLayout mEmptyLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private String requestType;
    private String activityId;
    /**
     * Type id of the last clicked row, which picks the detail screen.
     */
    private int ActionId = 0;
    private int type = 0;
    /**
     * Sent unchanged with every request.
     */
    private int isRun = 0;
    /**
     * Zero-based page number; refresh resets it to 0 and each scroll load adds one.
     */
    private int index = 0;
    /**
     * Rows per page, sent with every request and passed to every footer state change.
     */
    private int size = 5;
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * True when the request came from scrolling; this decides whether a failure is shown on the
     * footer or on the EmptyLayout.
     */
    private boolean isLoadMore;
    private boolean hasNext;
    /**
     * Set by the callbacks and read by the scroll listener to decide whether another page may be
     * requested.
     */
    private boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in the view field and reused on later calls, so the layout is
        // inflated only once, while initView rebinds its children each time.
        if (view == null) {
            view = inflater.inflate(R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // Must be set before lazyLoadData, which loads nothing until the view is ready.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Existing lists are kept so rows already loaded are not dropped.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }
        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);
        // The wrapper lets RecyclerViewStateUtils attach the loading footer below the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with one column lays the covers out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Receives the mDatasG object itself, so rows appended later can be clicked without
        // registering the listener again.
        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // With a network, the layout shows type 2 while the first page is requested; without one,
        // it shows type 1 and nothing is sent until the user taps it.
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
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the error layout repeats the request for the current index.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh is not a load-more, so its failures go to the EmptyLayout; resetting index to
        // 0 makes onSuccess replace the old rows. Without a network the spinner is stopped at
        // once.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getData() {
        // For example, with size 5 and index 2 the request carries "5" and "2", which is the third
        // page.
        xUtilsParams.getAction(homeCallback, 2, isRun, "cover||type", size + "", index + "");
    }

    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner stops on every reply, whether it parses or not.
            mRefreshLayout.setRefreshing(false);

            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {

                ActionBeano obj = gson.fromJson(result, ActionBeano.class);
                if (obj.isResult()) {
                    List<ActionBeano.ActivitiesBean> list = obj.getActivities();
                    // A null list and an empty list are handled the same way: no more pages, the
                    // footer shows TheEnd during a load-more, and otherwise the layout shows type
                    // 3.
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
                        // Only page 0 replaces the rows; later pages are appended.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }
                        mDatasG.addAll(list);
                        // mDatas is rebuilt over all rows. After two pages of 5, mDatasG holds 10
                        // rows and mDatas gets 10 covers in the same order, so a cover and its row
                        // share a position.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }
                        // Type -1 is set once rows are on screen.
                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();

                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Putting the footer back to Normal lets onLoadNextPage run again; on
                            // page 0 the list also jumps to its first row.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // The server refused the page: handled as a failed request (see onError),
                    // not as the end of the list or an empty one.
                    if (isLoadMore) {
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // A reply that fails to parse shows type 3 only on the first page; clearing
                // hasMore stops further scroll loads.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore is set to true on a network error so that a later scroll can retry loading
            // more pages; a failed next page goes back a page and keeps its rows on screen.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // A failed first load or refresh shows type 1 on the layout.
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before or after onCreateView, so both call lazyLoadData and
        // whichever comes last starts the load.
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Loads data only once, when the view is created and the page is visible.
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // For example, if the hint comes first, isInitView is still false and nothing loads;
        // onCreateView then sets it and the load runs. Once isFirstLoad is false, returning to the
        // page does not reload.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Scrolls are ignored while a page is loading or after the end, so the same page is
            // not requested twice.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // With no more pages, or while a refresh runs, the footer is set to TheEnd, and the
            // check above then ignores further scrolls until a success sets the footer to Normal
            // again.
            if (mDatas == null || !hasMore
                    || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            // index is raised before getData so the request asks for the next page, for example
            // page 1 after page 0; it drops back to 0 below if there is no network.
            index++;
            if (braletecApp.checkNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    /**
     * Opens a detail screen for the clicked row, chosen by the row's type id.
     */
    class MyItemClicks implements OnItemClickListener {
        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据  " + "活动类型ID:  " + mDatass.get(position).getType().getId());
            // The id is stored in the field and sent under the key "activityId" inside a Bundle
            // that travels as the extra "bundle".
            activityId = "" + mDatass.get(position).getId();
            ActionId = mDatass.get(position).getType().getId();
            // Type 1 opens ActionActivityDetails and type 2 opens ActionActivityshadowDetails;
            // type 3 and any other id open nothing.
            if (ActionId == 1) {
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                String activityId = "" + mDatass.get(position).getId();
                bundle.putString("activityId", activityId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  " + "赛事");
            } else if (ActionId == 2) {
                Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (ActionId == 3) {

            }
        }
    }

}
