/*
 * Shows a paged, single-column list of activity cover images, with pull-to-refresh and loading of
 * more items when the user scrolls to the end. Data is fetched only after the view exists and the
 * fragment is visible. onCreateView and setUserVisibleHint both call lazyLoadData, which runs
 * initData once when both flags are true. initData wires the adapter and listeners and then calls
 * getData. homeCallback parses each JSON page, updates the shared lists and sets the empty layout
 * and the footer; index, isLoadMore and hasMore are shared by the refresh, scroll and callback
 * paths. Tapping an item opens a detail screen chosen by the item's type id.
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
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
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

public class ActionImageFragment_old extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private ActionImageAdapter action_image_adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * activityId holds the id of the most recently clicked item, as a string.
     */
    private String activityId, requestType;//活动ID
    /**
     * ActionId holds the type id of the most recently clicked item and decides which detail screen
     * opens.
     */
    private int ActionId = 0, type = 0,isRun=0;// 后台接口返回的活动类型ID
    /**
     * index is reset to 0 by onRefresh and raised by one for each load-more request; the callback
     * treats index 0 as a fresh first page.
     */
    private int index = 0, size = 5;//分页默认从0开始  默认一页加载5条数据
    private boolean hasNext;
    private boolean isLoadMore; // true上拉加载   false下拉刷新
    /**
     * Holds the cover of each item in mDatasG, in the same order, so positions in both lists match
     * for the adapter.
     */
    List<ActionBea.ResultListBean.CoverBean> mDatas;
    /**
     * Every item loaded so far across all pages; MyItemClicks keeps this same list reference, so
     * clicks read its current contents.
     */
    List<ActionBea.ResultListBean> mDatasG;

    /**
     * lazyLoadData checks these two flags; data loads only when both are true.
     */
    private boolean isVisible = false, isInitView = false;
    private boolean isFirstLoad = true; // 是否第一次加载
    /**
     * Set by homeCallback; the scroll listener stops requesting pages while it is false.
     */
    private boolean hasMore = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflated view is reused, but initView still runs on every call and looks up the child
        // views again.
        if (view == null) {
            view = inflater.inflate(R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // 将视图初始化的标志设为true
        isInitView = true;
        // Covers the case where the fragment became visible before its view existed.
        lazyLoadData();

        return view;
    }


    /**
     * Needs initView to have run first, because it uses mRecyclerView, mRefreshLayout and
     * mEmptyLayout; lazyLoadData is its only caller here.
     */
    @Override
    public void initData() {
        super.initData();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }

        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);

        // The wrapper is what lets RecyclerViewStateUtils show and change a loading footer under
        // the list.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // A span count of 1 gives one vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Error type 2 is set just before a request and 1 when offline; elsewhere 1 marks a
        // request error, 3 an empty result and -1 a shown list.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }


    //    初始化View
    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // Tapping the empty layout retries with the current index, so a failed page is requested
        // again.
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


    //    下拉刷新监听
    @Override
    public void onRefresh() {
        // Clearing isLoadMore makes an empty result show the empty layout instead of the end
        // footer.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            // With index at 0 the callback clears both lists, so a refresh replaces the data
            // instead of appending to it.
            index = 0;
            getData();
        } else {
            // When offline the spinner only stops, and the loaded data stays on screen.
            mRefreshLayout.setRefreshing(false);
        }
    }


    //    活动展示首页
    private void getData() {
        // Page size and index are sent as strings, and the response arrives in homeCallback.
        xUtilsParams.getAction_new(homeCallback, 0, "cover|type|creator|head", size + "", index + "");

    }


    //    回掉XUtils
    private Callback.CacheCallback<String> homeCallback = new SimpleCallback<String>() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped first, whatever the response holds.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ActionBea obj = gson.fromJson(result, ActionBea.class);
                // If the result flag is false, nothing else changes.
                if (obj.isResult()) {
                    List<ActionBea.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled alike: a load-more shows the end
                    // footer, and a refresh or first load shows error type 3; index is not rolled
                    // back.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                        return;
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                        return;

                    } else {
                        hasMore = true;
                        // Only the first page clears the lists, so later pages add to what is
                        // loaded.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }

                        mDatasG.addAll(list);
                        // mDatas is rebuilt from all of mDatasG on each response; after two pages
                        // of 5 items, mDatasG and mDatas both hold 10 entries.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }
                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();

                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // loading完成，并且还有数据
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Only the first page scrolls back to the top; later pages keep the
                            // scroll position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // A parse failure on the first page shows the empty layout; on a later page the
                // loaded items stay, and hasMore set to false stops further loading.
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
            hasMore = true;
            mEmptyLayout.setErrorType(1);
        }
    };


    /**
     * RecyclerView 滚动处理
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // Runs when the scroll listener asks for the next page.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 正在加载或已到底时不再加载
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Prevents a second request while one is in flight, and stops loading once the end is
            // reached; a later successful response sets the footer back to Normal.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // A load-more that comes while a refresh is running is refused, and the end footer is
            // shown.
            if (mDatas == null || !hasMore || mRefreshLayout.isRefreshing()) {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            } else {
                // Marks the request as a load-more, so that an empty page shows the end footer
                // instead of the empty layout.
                isLoadMore = true;
                // The index is advanced only when a request is sent, so an offline attempt
                // keeps the same next page for the later request.
                if (BraletecApp.checkNetworkAvailable()) {
                    // Starting from page 0, this asks for page 1, the items after the first 5.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);

                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };


    /**
     * Item点击
     */
    class MyItemClicks implements OnItemClickListener {
        /**
         * The same list object as the fragment's mDatasG, so pages loaded later are visible here.
         */
        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + mDatass.get(position).getType().getId());
            // Both values are stored in the fragment's fields as well as sent to the detail
            // screen.
            activityId = "" + mDatass.get(position).getId();
            ActionId = mDatass.get(position).getType().getId();
            //按活动类型打开对应的详情页，1 赛事
            if (ActionId == 1) {

                //跳转页面
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                // This local shadows the field but holds the same value.
                String activityId = mDatass.get(position).getId() + "";
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                // Each detail screen gets its two values as strings inside a Bundle stored under
                // the extra key "bundle".
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");
            } else if (ActionId == 2) {
                Intent intent = new Intent(getActivity(),
                        ActionActivityshadowDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);

            } else if (ActionId == 3) {
                Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (ActionId == 4) {
                Intent intent = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }


    /**
     * 重写方法，加入打印日志信息
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());

    }

    /**
     * 需要在视图初始化完成以后才加载数据
     * 此外 是否用户可见也是判断是否可以进行网络加载的条件之一，两个条件需要同时满足才加载数据，并且只加载一次
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is set before lazyLoadData is called, so the check sees the new visibility,
        // and super runs afterwards.
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called from both onCreateView and setUserVisibleHint, so data loads whichever of the two
     * happens last.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            //打印日志
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            //打印日志
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            //完成数据第一次的加载
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            // Clearing the flag stops later visibility changes from calling initData again, so
            // from then on new data comes only from refresh or scrolling.
            isFirstLoad = false;  //对应的标志位置为false

        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }

    }


}
