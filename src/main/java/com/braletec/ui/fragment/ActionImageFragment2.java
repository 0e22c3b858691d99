/*
 * Shows a paged, swipe-refreshable list of activity covers in a single-column RecyclerView and
 * opens a detail screen when an item is tapped. Loading is lazy: initData runs once, only after
 * the view exists and the fragment is visible. getData requests one page using the shared size and
 * index. homeCallback parses the JSON, appends the page's records to mDatasG, rebuilds mDatas from
 * their covers, and updates the empty layout and the loading footer. The fields index, isLoadMore
 * and hasMore are shared by onRefresh, the scroll listener and the callback, and together they
 * decide whether a response replaces the list or extends it.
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

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that mRefreshLayout can call onRefresh once
 * initData has registered this fragment as its listener.
 */
public class ActionImageFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private String requestType;
    private int ActionId = 0;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ActionImageAdapter action_image_adapter;
    /**
     * mDatasG keeps the full records, and mDatas keeps the cover of each record at the same
     * position. initData hands both list instances to the adapter, and the callback only clears
     * and refills them, never reassigning them.
     */
    List<ActionBea.ResultListBean> mDatasG;
    List<ActionBeano.ActivitiesBean.CoverBean> mDatas;


    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    private int type = 0;

    private String activityId;
    private int isRun = 0;

    private boolean isLoadMore;//是否是加载更多的数据
    /**
     * Starts at 0. The scroll listener raises it, onRefresh resets it, and a failed load-more
     * lowers it again so the same page is requested on the next try.
     */
    private int index = 0;//用来刷新List的页数
    private int size = 5;//每页的数据条数
    private boolean isVisible = false;//当前fragment是否可见
    private boolean isInitView = false;//是否与View建立起映射关系
    private boolean isFirstLoad = true;//是否是第一次加载数据

    /**
     * The scroll listener requests another page only while this is true.
     */
    private boolean hasMore = false;//是否具有下一页


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field and reused, but initView still runs
        // each time to look up the child views.
        if (view == null) {
            view = inflater.inflate(R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // isInitView must be set before lazyLoadData, or a fragment that is already visible would
        // skip its first load here.
        isInitView = true;
        lazyLoadData();
        return view;
    }


    @Override
    public void initData() {
        super.initData();
        // The lists are created only when absent, so a second call keeps the existing data.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }
        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A span count of 1 gives one item per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The listener holds the same mDatasG instance, so a tapped position indexes the full
        // record loaded by the callback.
        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // The empty layout gets type 2 before the request and type 1 when there is no network; the
        // callback then replaces the type based on the response.
        if (BraletecApp.checkNetworkAvailable()) {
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
        // Clearing isLoadMore and setting index to 0 makes the callback treat the response as a
        // first page, so it clears both lists before adding the new items.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            // With no network, only the spinner stops and the current list stays.
            mRefreshLayout.setRefreshing(false);
        }
    }

    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped on every response, whether it was a refresh or a load-more.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ActionBeano obj = gson.fromJson(result, ActionBeano.class);
                // When the result flag is false the page is handled as a failed request (see
                // onError).
                if (obj.isResult()) {
                    List<ActionBeano.ActivitiesBean> list = obj.getActivities();
                    // A null list and an empty list are handled the same way: paging stops, and
                    // either the footer shows the end or the empty layout gets type 3.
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
                        // Only page 0 discards the old data. For example, page 0 with 5 items
                        // gives 5 records, and page 1 with 3 more gives 8.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }
                        mDatasG.addAll(list);
                        // mDatas is rebuilt from all of mDatasG rather than appended to, so its
                        // covers stay aligned position by position with the records.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }

                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                            if (index == 0) {
                                // Only a first page scrolls back to the top, so a load-more keeps
                                // the reader's place.
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // When the result flag is false during a load-more, index is stepped back so
                    // the next scroll asks for the same page again.
                    if (isLoadMore) {
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // On a parse exception, the empty layout changes only for the first page, and
                // hasMore is cleared so scrolling no longer requests pages.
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
            // hasMore is set true so that a later scroll can retry. As on success, a failed
            // load-more rolls index back, while a failed first page sets the empty layout to type
            // 1.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer in Loading means a request is still pending, and TheEnd means no more
            // pages. In both cases the scroll event is ignored so no duplicate request is sent.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Paging needs the list to exist, hasMore to be true and no refresh to be running, so
            // a refresh and a load-more never run together.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is raised only when a request is made, so with no network the page number
                // stays.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);

                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                            size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // If any of those conditions fails, the footer is set to TheEnd.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };


    private void getData() {
        // The page size and index are sent as strings. The response goes to homeCallback, which
        // reads isLoadMore and index to decide where the data goes.
        xUtilsParams.getAction(homeCallback, 1, isRun, "cover||type", "" + size, "" + index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // This can be called before onCreateView. In that case isInitView is still false,
        // lazyLoadData skips, and the first load happens in onCreateView instead.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载 " + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // All three flags must hold. isFirstLoad is then cleared, so later visibility changes
        // never call initData again.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
            return;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
            return;
        }
    }

    class MyItemClicks implements OnItemClickListener {
        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + mDatass.get(position).getType().getId());

            activityId = "" + mDatass.get(position).getId();
            // The type id selects the target screen: 1 opens ActionActivityDetails, 2 opens
            // ActionActivityshadowDetails, and 3 or any other value does nothing. Both screens
            // receive the record id as a string under "activityId", inside a Bundle stored as the
            // "bundle" extra.
            ActionId = mDatass.get(position).getType().getId();//活动类型的id  1：赛事 2:晒图
            if (ActionId == 1) {
                //赛事
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                // This local hides the field of the same name but holds the same value set above.
                String activityId = "" + mDatass.get(position).getId();
                bundle.putString("activityId", activityId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");
            } else if (ActionId == 2) {
                //晒图
                Intent intent1 = new Intent(getActivity(), ActionActivityshadowDetails.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", activityId);
                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
            } else if (ActionId == 3) {
            }
        }
    }


}
