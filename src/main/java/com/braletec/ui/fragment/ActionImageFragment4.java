/*
 * Shows a paged, single-column list of activities fetched with xUtilsParams.getAction, and loads
 * it only once the fragment's view exists and the user can see it. onCreateView and
 * setUserVisibleHint both call lazyLoadData, which runs initData a single time to build the
 * adapters, listeners and first request. Pull-to-refresh resets the page index to 0, and scrolling
 * to the end raises it by one. Both kinds of request end in homeCallback, which merges the page
 * into mDatasG, rebuilds mDatas from it and sets the footer or empty-layout state. Tapping a row
 * opens a detail screen chosen by the activity's type id.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.braletec.bean.ActionBea;
import com.braletec.bean.ActionBeano;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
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

public class ActionImageFragment4 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private ActionImageAdapter action_image_adapter;
    // adapter没有针对网络请求的“加载中”、“网络错误”、"加载结束"等状态，在这里对这些状态进行管理和包装
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private String requestType;
    /**
     * Holds every item received so far, across all pages, in display order. The click handler
     * reads this same list object, so it must be cleared and refilled, never replaced.
     */
    List<ActionBea.ResultListBean> mDatasG;
    /**
     * Holds the cover of each mDatasG item at the same position. It is rebuilt from mDatasG after
     * every successful page so the two lists stay the same length.
     */
    List<ActionBeano.ActivitiesBean.CoverBean> mDatas;
    private String activityId;
    private int ActionId=0;
    private int type=0;
    /**
     * Sent unchanged as a request parameter on every getData call.
     */
    private int isRun=0;
    /**
     * Zero-based page number sent with each request. It goes up before a next-page request and
     * back down when that request fails.
     */
    private int index = 0;//当前页的数据
    /**
     * Page size sent to the server and also handed to the footer helper.
     */
    private int size = 5;//每一页的数据条数
    private boolean hasNext;

    /**
     * Tells homeCallback whether the pending response is a next page (footer states) or a first
     * page or refresh (empty-layout states).
     */
    private boolean isLoadMore;
    private boolean isVisible = false;//界面是否可见
    private boolean isInitView = false;//控件是否初始化
    private boolean isFirstLoad = true;//是否第一次加载
    /**
     * Only a successful non-empty page or a network error sets this true, and only then does
     * end-of-list scrolling ask for another page.
     */
    private boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an already inflated view, so calling onCreateView again does not lose the list.
        if (view == null) {
            view = inflater.inflate(R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // Set before lazyLoadData so the first load can start here if the page was already marked
        // visible.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The lists are created once and the adapter keeps these exact references. Clearing and
        // adding to them is what updates the rows on screen.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }
        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        /****************************点击的回调***********************************/
        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Error type 2 is set just before a request starts and type 1 when there is no network, as
        // in the empty-layout retry click.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Routes a tapped row to a detail screen. The position indexes mDatasG, which by then matches
     * the adapter's rows.
     */
    class MyItemClicks implements OnItemClickListener {
        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + mDatass.get(position).getType().getId());
            activityId = mDatass.get(position).getId() + "";
            ActionId =mDatass.get(position).getType().getId();
            // 按活动类型ID跳转到对应的详情页
            if (ActionId == 1) {
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                String itemId = mDatass.get(position).getId() + "";
                bundle.putString("activityId",itemId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle",bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");
            } else if (ActionId == 2) {
                Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (ActionId == 4||ActionId==3) {
                Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty or error layout retries the current page with the same network check
        // as the first load.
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

    @Override
    public void onRefresh() {
        // Marks the response as a first page, so errors show in the empty layout rather than the
        // footer.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            // Offline, the spinner is stopped at once because no callback will arrive to stop it.
            mRefreshLayout.setRefreshing(false);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Stops a second request while one is loading, and stops any request after the end has
            // been shown.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                //如果当前加载状态为正在加载中或者是加载结束了
                return;
            }
            // Needs hasMore from the last response, and refuses while a pull refresh is in flight
            // so the two requests cannot change index together.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                if (BraletecApp.checkNetworkAvailable()) {
                    // The index is raised before the request. Both the error path and a refused
                    // response lower it again, so a later scroll asks for the same page.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                            .Loading, null);
                    // loading more
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                            .NetWorkError, null);
                }
            } else {
                // With no more data known, the footer shows the end state instead of requesting.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                        .TheEnd, null);
            }
        }
    };

    private void getData() {
        // Sends page size and page index as strings, for example "5" and "0" for the first page.
        xUtilsParams
                .getAction(homeCallback, 3,isRun, "cover||type", size + "",index + "" );
    }

    /**
     * Handles responses for both the first page and later pages. It always stops the refresh
     * spinner first, because either kind of request may have started it.
     */
    private Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ActionBeano homeBean = gson.fromJson(result, ActionBeano.class);
                if (homeBean.isResult()) {
                    List<ActionBeano.ActivitiesBean> homepageNews = homeBean.getActivities();
                    // A null list and an empty list are handled the same way: no more pages, then
                    // either the end footer or the empty layout.
                    if (homepageNews == null) {//没有数据
                        hasMore = false;
                        if(isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (homepageNews.size() == 0) {
                        hasMore = false;
                        if(isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 comes from the first load or a refresh, so the old rows are
                        // dropped before the new ones are appended.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }
                        mDatasG.addAll(homepageNews);
                        // mDatas is rebuilt from the full mDatasG each time. For example, after
                        // pages 0 and 1 of 5 items each, mDatasG has 10 entries and mDatas is
                        // refilled with 10 covers.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }
                        // Error type -1 is set once rows exist to display.
                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();
                        if (homepageNews.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                                    .TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // After a refresh the list returns to the top so the new first page is
                            // in view.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // The server refused the page: handled as a failed request (see onError).
                    if(isLoadMore){
                        // Undoes the index++ made by onLoadNextPage so the same page can be asked
                        // for again.
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }else{
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // A response that cannot be parsed shows the empty state only for the first page,
                // so rows from earlier pages stay visible.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                // Stops further next-page requests until a refresh or a successful page sets
                // hasMore again.
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true after a network error so that scrolling can retry the same page:
            // a failed next page takes back its index and keeps the rows on screen.
            hasMore = true;
            if(isLoadMore){
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }else{
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + this.getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs initData only once per fragment instance, and only when the view is set up and visible.
     * For example, if the hint arrives first, isVisible becomes true but isInitView is still
     * false, so nothing loads; the later onCreateView sets isInitView and triggers the load, after
     * which isFirstLoad is false.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + this.getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + this.getClass().getSimpleName());
        }

    }
}
