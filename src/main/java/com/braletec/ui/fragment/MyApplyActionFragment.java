/*
 * Shows the user's own applied activities of one type as a paged, pull-to-refresh list, and lets
 * the user cancel an entry after confirming. Loading is lazy: view creation and the visibility
 * hint each call lazyLoadData, and initData runs only once, after the view exists and the fragment
 * is visible; it wires the adapter, scroll listener and refresh listener before the first request.
 * Each page request goes through getData using the shared index and size fields. getApplyCallback
 * merges the result into mActivities and updates the adapter, footer and EmptyLayout.
 * Pull-to-refresh resets index to 0, while reaching the list end increments it, and a failed
 * load-more steps it back so the same page is retried.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionBeans;
import com.braletec.inter.MyActionINterface;
import com.braletec.inter.MyPartInItemOnClick1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.MyApplyActionSucceedActivity;
import com.braletec.ui.adapter.MyApplyAdapterThree;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView1;
import com.braletec.widget.dialog.WaitDialog;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 这是 我 申请的活动,和其他的有些区别，有单独取消活动的权限
 * 页面，进入路径是 我->我的活动
 * 我的活动
 */
public class MyApplyActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 为了正确使用嵌套fragment实现 懒加载
     * isInitView 在 onCreateView 中初始化视图后设置为true
     * isFirstLoad 在第一次加载数据后设置为false
     */
    private boolean isInitView = false;
    /**
     * Cleared once initData has run, so later visibility changes do not rebuild the adapter or
     * register listeners again.
     */
    private boolean isFirstLoad = true;


    /**
     * 是否可见状态
     * 如果结合ViewPager使用时，对于预加载的Fragment会回调setUserVisibleHint()方法，此时Fragment的视图并未初始化
     * 如果进行了网络请求并且别的地方使用了该数据，那么会出现空指针
     */
    private boolean isVisible = false;
    /**
     * 类型参数
     */
    private String typeId;
    private MyApplyAdapterThree myPartInAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private WaitDialog mWaitDialog;
    private boolean hasNext;
    /**
     * Backing list handed to the adapter; cleared and refilled when page 0 arrives, appended for
     * later pages, and shrunk by one on a successful cancel, each followed by a notify call.
     */
    private List<ActionBeans.ActivitiesBean> mActivities = new ArrayList<>();
    //上册刷新的第一页
    int index = 0;
    //每一页的条目数
    int size = 5;
/**
 * Set false when a page comes back null, empty or unparsable, and true after a non-empty page or a
 * network error; onLoadNextPage asks for another page only while it is true.
 */
private boolean hasMore = false;
    /**
     * Allows a single automatic retry on EOFException; reset on each successful response so a
     * later EOF can again be retried once.
     */
    private boolean isOccureEofe=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeId stays null and is passed as-is to the request and the adapter.
        if (getArguments() != null) {
            //封装类型id
            typeId = getArguments().getString(Contacts.FRAGMENT_TYPE);
            TLog.log("onSuccess: 类型参数:" + typeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an already inflated view when onCreateView runs again for this fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_progress_action2, container, false);
        }
        initView();
        // Must be set before lazyLoadData, which needs it together with isVisible to start the
        // first load.
        isInitView=true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        mWaitDialog = new WaitDialog(getActivity());
        mRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.refreshLayout));
        mRecyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
        mEmptyLayout = ((EmptyLayout) view.findViewById(R.id.error_layout));
        // Tapping the error layout retries the current page; the error type becomes 2 when the
        // network is reachable and 1 otherwise, but the request is sent in both cases.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                    //重新加载数据
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Only place the adapter is created, which is why lazyLoadData lets initData run just
        // once.
        myPartInAdapter = new MyApplyAdapterThree(getActivity(), mActivities, typeId);
        mRecyclerView.setAdapter(myPartInAdapter);
        // A one-column grid, used as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myPartInAdapter.setMyPartInItemOnClick(new ItemOnclick());
        myPartInAdapter.setCancelAttentionOnClick(new ItemOnClick1());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Without network no request is sent; the user can retry by tapping the error layout or
        // pulling to refresh.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else
            mEmptyLayout.setErrorType(1);
    }

    //获取数据
    private void getData() {
        // index is the zero-based page and size the page length of 5, so index 2 asks for the 11th
        // to 15th entries.
        xUtilsParams.MyApplyAction(getApplyCallback, index, size, typeId);
    }

    /**
     * Handles the cancel request started from ItemOnClick1; the toast shows the server's resultMsg
     * whether or not result was true.
     */
    Callback.CacheCallback DeateCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess: 审核中活动:  or: " + s);
            Gson gson = new Gson();
            boolean isSuccess = JsonUtils.getBooleanFromJson(s, "result");
            String resultMsg = JsonUtils.getStringFromJson(s, "resultMsg");
            if (isSuccess) {
                // Removes by the position stored when the dialog opened, so mPosition must still
                // match the confirmed row when this response arrives.
                mActivities.remove(mPosition);
                mWaitDialog.dismiss();
                myPartInAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 审核中活动:  or: " + s);
            } else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 审核中活动:  " + s);
            }
            Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            mWaitDialog.dismiss();
            // On failure the spinner closes but the list is not changed and no toast is shown.
            TLog.log("onError: 审核中活动:  " + throwable.toString());
        }
    };

    private void DeatePhoto(String s) {
        xUtilsParams.deleteRequest(DeateCallback, s);
    }

    /**
     * 获取点击加入信息
     */
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            // A successful response re-arms the one-time EOF retry in onError.
            isOccureEofe=false;
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                ActionBeans obj = gson.fromJson(result, ActionBeans.class);
                List<ActionBeans.ActivitiesBean> list = obj.getActivities();
                //这里记录旧的下标，是为了在下面adapter刷新当前数据增加时的动画（带动画刷新）
                int oldSize = mActivities.size();
                // Null and empty lists are handled alike: no more pages, an end footer for a
                // load-more, and the no-data state (type 3) for a first or refreshed load.
                if (list == null) {
                    //如果是第一次加载，就提醒他“什么都没有”
                    hasMore = false;
                    // isLoadMore is set by onLoadNextPage and cleared only by onRefresh, so it
                    // tells which kind of request this response answers.
                    if (isLoadMore)
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else
                        mEmptyLayout.setErrorType(3);
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore)
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else
                        mEmptyLayout.setErrorType(3);
                } else {
                    // Page 0 clears the list and redraws everything; later pages insert only the
                    // new range, e.g. oldSize 5 with 5 new items notifies positions 5 to 9.
                    hasMore = true;
                    //如果是第一次加载,就清除集合   ，因为是第一次加载，集合本来就开始就没有数据（另一方面说，如果重新加载前，没有清除数据，这样重新加载后，之前的数据仍在）
                    if (index == 0)
                        mActivities.clear();
                    //将这一页的数据加入集合内
                    mActivities.addAll(obj.getActivities());
                    // 带动画刷新   oldSize为增量起始下标  list.size()为更新增量
                    if (index == 0)
                        myPartInAdapter.notifyDataSetChanged();
                    else
                        myPartInAdapter.notifyItemRangeInserted(oldSize, list.size());
                    //如果list不为空，就重置，显示正常   （因为第一次加载你首先看到的有可能是没有数据，也有可能是一直在加载中   然后请求到数据，这时就要显示正常）
                    mEmptyLayout.setErrorType(-1);

                    //如果一整页的数量少于1个  表示没有更多数据了
                    if (list.size() < 1)
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else {
                        //有数据
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // After a first or refreshed page, jump back to the top so the new results
                        // are in view.
                        if (index == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }
            } catch (Exception e) {
                // A parse failure on page 0 shows the no-data layout; on later pages the loaded
                // rows stay and paging stops through hasMore.
                if (index == 0)
                    mEmptyLayout.setErrorType(3);
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The first EOFException re-sends the same page automatically; a second one before any
            // success falls through to normal error handling.
            if (ex instanceof EOFException&&!isOccureEofe) {
                getData();
                isOccureEofe=true;
            } else {
                mRefreshLayout.setRefreshing(false);
                // Keeps paging possible so the user can try again after a network error.
                hasMore = true;
                if (isLoadMore && index > 0) {
                    // Undoes the increment made in onLoadNextPage so the next attempt asks for the
                    // same page, e.g. a failed request for page 3 leaves index at 2.
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else
                    mEmptyLayout.setErrorType(1);
            }
        }
    };
    /**
     * 上拉滑动刷新的标识
     */
    private boolean isLoadMore;

    /**
     * 上下滑动
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //上拉到底一直加载数据
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            //如果正在刷新或者已经全部加载了，就不加载
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd)
                return;
           else {
                // A load-more starts only while more pages are expected and no pull-to-refresh is
                // running, since both paths change index and call getData.
                if (mActivities != null && hasMore&& !mRefreshLayout.isRefreshing()) {
                    isLoadMore = true;
                    // Without network the page is not advanced; only the footer shows the network
                    // error.
                    if (braletecApp.checkNetworkAvailable()) {
                        // The page advances before the request; onError steps it back if the
                        // request fails.
                        index++;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                        getData();
                    } else
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    //当前加载最多
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };
    /**
     * Row position whose cancel dialog was opened last; read later by DeateCallback.
     */
    int mPosition;

    /**
     * Cancel handler for a row: asks for confirmation and, on confirm, sends a delete request with
     * that row's id.
     */
    class ItemOnClick1 implements MyActionINterface {

        @Override
        public void OnClick(int position, List<ActionBeans.ActivitiesBean> mUser) {
            mPosition = position;
            final int id = mActivities.get(position).getId();
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + id);
            final UIAlertView1 delDialog = new UIAlertView1(getActivity(), "提示", "确认取消吗?", "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView1.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    // The left button only closes the dialog; no request is sent.
                    delDialog.dismiss();
                }

                @Override
                public void doRight() {
                    try {

                        // The wait dialog is shown before the request so DeateCallback can dismiss
                        // it on both success and error.
                        mWaitDialog.setMessage("删除中...");
                        mWaitDialog.show();
                        delDialog.dismiss();
                       DeatePhoto("" + id);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                        delDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads page 0 as a first load, so its response clears and replaces the
        // list.
        isLoadMore = false;
        // Without network only the spinner stops; index and the list stay unchanged.
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + this.getClass().getSimpleName());
        // In a ViewPager this can arrive before onCreateView; lazyLoadData then does nothing until
        // the view exists.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 仅在第一次加载、视图已初始化且可见时加载数据
     */
    private void lazyLoadData() {
        if (isFirstLoad)
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        else
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        // All three flags must hold, so whichever of onCreateView or setUserVisibleHint comes last
        // starts the first load.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + this.getClass().getSimpleName());
            initData();
            //修改第一次加载数据的标志
            isFirstLoad = false;
        } else
            LogUtil.d("不加载   " + this.getClass().getSimpleName());
    }

    class ItemOnclick implements MyPartInItemOnClick1 {

        /**
         * Only types "1" and "3" open the detail screen; taps in other types do nothing.
         */
        @Override
        public void onItemClick(int position, List<ActionBeans.ActivitiesBean> activities) {
            //如果是正在举行的或者过去已经过去的   跳转過去
            if (typeId.equals("1") || typeId.equals("3")) {
                ActionBeans.ActivitiesBean mData = activities.get(position);
                Intent intent = new Intent(getActivity(), MyApplyActionSucceedActivity.class);
                intent.putExtra("name", mData.getTitle());
                // Start and end time are joined by 至 into one string.
                intent.putExtra("time", mData.getStartTime() + "至" + mData.getEndTime());
                startActivity(intent);
            }
        }
    }
}
