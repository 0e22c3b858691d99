/*
 * Shows a paged, pull-to-refresh list of the activities the user applied for, filtered by the type
 * argument, and lets the user cancel one. Loading is lazy: initData runs once, after the view is
 * built and the fragment is visible, in whichever order those happen. initData wires the adapter
 * and listeners and sends the first request. getApplyCallback then merges each page into
 * mActivities, the list the adapter shares; onRefresh resets the page index and the scroll
 * listener advances it. Cancelling records the tapped position, asks for confirmation and sends a
 * delete request, and DeateCallback removes that entry when the server reports success.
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
 * 我申请的活动
 */

public class MyApplyActionFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private MyApplyAdapterThree myPartInAdapter;
    private String typeId;
    int mPosition;
    private WaitDialog mWaitDialog;
    /**
     * The same list instance is given to the adapter in initData, and the callbacks change it in
     * place before notifying the adapter, so it must not be reassigned.
     */
    private List<ActionBeans.ActivitiesBean> mActivities = new ArrayList<>();
    /**
     * Zero-based page number sent with size; page 0 replaces the list contents, and any later page
     * is appended.
     */
    int index = 0;
    int size = 5;
    /**
     * isVisible, isInitView and isFirstLoad together decide when lazyLoadData may call initData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * Cleared after a null or empty page or a parse failure, set after a non-empty page or a
     * network error, so paging stops or may retry.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    /**
     * Limits an EOFException to one automatic retry until a successful response resets it.
     */
    private boolean isOccureEofe = false;
    /**
     * Tells the callbacks whether a result belongs to scroll paging, shown in the footer, or to a
     * first load or refresh, shown in the empty layout.
     */
    private boolean isLoadMore;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // typeId stays null when no arguments are set; it is passed to both the adapter and
            // the request.
            typeId = getArguments().getString(Contacts.FRAGMENT_TYPE);
            TLog.log("onSuccess: 类型参数:" + typeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, but initView still runs on each call and looks the
        // widgets up again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_progress_action2, container, false);
        }
        initView();
        // isInitView is set before lazyLoadData, so a fragment that is already visible starts
        // loading here; otherwise loading waits for setUserVisibleHint.
        isInitView = true;
        /**懒加载 */
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        mWaitDialog = new WaitDialog(getActivity());
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout resends the current page when the network is available.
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
    public void initData() {
        super.initData();
        myPartInAdapter = new MyApplyAdapterThree(getActivity(), mActivities, typeId);
        mRecyclerView.setAdapter(myPartInAdapter);
        // One span in vertical orientation lays the items out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myPartInAdapter.setMyPartInItemOnClick(new ItemOnclick());
        myPartInAdapter.setCancelAttentionOnClick(new ItemOnClick1());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Sends whatever index the caller has set; getApplyCallback handles every response.
     */
    private void getData() {
        xUtilsParams.MyApplyAction(getApplyCallback, index, size,typeId);
    }
    @Override
    public void onRefresh() {
        // A refresh is not paging, and index 0 makes a successful response clear the list before
        // adding the page.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            // When offline only the spinner stops, and the current list is kept.
            mRefreshLayout.setRefreshing(false);
        }
    }


    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner stops on every successful response, whether it came from a refresh or
            // from paging.
            mRefreshLayout.setRefreshing(false);
            isOccureEofe=false;
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                ActionBeans obj = gson.fromJson(result, ActionBeans.class);
                List<ActionBeans.ActivitiesBean> list = obj.getActivities();
                int oldSize = list == null ? 0 : list.size();
                // A null list and an empty list are handled the same way: paging stops and either
                // the footer shows TheEnd or the empty layout gets type 3.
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
                    // Example: after a refresh index is 0, so five items replace the list; a
                    // scroll then sets index to 1 and the next five are appended, giving ten.
                    if (index == 0) {
                        mActivities.clear();
                    }
                    mActivities.addAll(obj.getActivities());
                    myPartInAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // The footer goes back to Normal so the scroll listener may request the
                        // next page, and only a first-page load scrolls back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index==0){
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse or other failure changes the empty layout only on the first page, and
                // hasMore false stops further paging.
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
            // The first EOFException resends the same request and sets the flag; a second one goes
            // on to the normal error handling below.
            if (ex instanceof EOFException && !isOccureEofe) {
                getData();
                isOccureEofe=true;
                return;
            }
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true so the next scroll to the bottom may try again.
            hasMore = true;
            if (isLoadMore) {
                // This undoes the increment from onLoadNextPage. Example: page 2 fails, index
                // drops back to 1, and the next scroll asks for page 2 again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };


    /**
     * 触底 加载更多的监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Scroll-to-bottom events are ignored while a page is loading or after the end was
            // shown, which avoids duplicate requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // Paging runs only if the last page had data and no refresh is running; otherwise the
            // footer shows TheEnd.
            if (mActivities != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is advanced only when a request is sent, so an offline attempt asks for
                // the same page again next time.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // 显示错误
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }

            } else {
                // 显示结束
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);

            }
        }
    };

    /**
     * recyclerView点击事件
     */
    class ItemOnclick implements MyPartInItemOnClick1 {

        @Override
        public void onItemClick(int position, List<ActionBeans.ActivitiesBean> activities) {
            // Only types "1" and "3" open the detail screen, with the title and a "start至end" time
            // string; taps on other types do nothing.
            if (typeId.equals("1")||typeId.equals("3")) {
                ActionBeans.ActivitiesBean mData = activities.get(position);
                Intent intent = new Intent(getActivity(), MyApplyActionSucceedActivity.class);
                intent.putExtra("name", mData.getTitle());
                intent.putExtra("time", mData.getStartTime() + "至" + mData.getEndTime());
                startActivity(intent);
            }
        }
    }

    /**
     * 活动取消点击事件
     */
    class ItemOnClick1 implements MyActionINterface {

        @Override
        public void OnClick(int position, List<ActionBeans.ActivitiesBean> mUser) {
            // The position is kept for DeateCallback, while the id read now is what the delete
            // request sends.
            mPosition = position;
            int id = mActivities.get(position).getId();
            TLog.log("onSuccess: 活动首页的数据  " + "活动类型ID:  " + id);
            final UIAlertView1 delDialog = new UIAlertView1(getActivity(), "提示", "确认取消吗?", "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView1.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    delDialog.dismiss();
                }

                @Override
                public void doRight() {
                    try {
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

    private void DeatePhoto(String photoIdStr) {
        // The id string goes to the delete request, and DeateCallback receives the server's reply.
        xUtilsParams.deleteRequest(DeateCallback, photoIdStr);
    }

    Callback.CacheCallback DeateCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 审核中活动:  or: " + result);
            Gson gson = new Gson();
            // The reply's "result" flag decides whether the entry is removed, and "resultMsg" is
            // toasted in both cases.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // This removes the entry at the last tapped position, which is the row confirmed
                // in the dialog.
                mActivities.remove(mPosition);
                mWaitDialog.dismiss();
                myPartInAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 审核中活动:  or: " + result);
            } else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 审核中活动:  " + result);
            }
            Toast.makeText(getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed delete only closes the wait dialog, with no toast, and the list stays
            // unchanged.
            mWaitDialog.dismiss();
            TLog.log("onError: 审核中活动:  " + ex.toString());
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }


    /***
     * 设置用户可见，不可见状态
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This call can arrive before onCreateView; isInitView is then false, so lazyLoadData
        // defers the load to onCreateView.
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
     * 加载数据
     */
    private void lazyLoadData() {
        //如果是第一次加载
        if (isFirstLoad) {
            LogUtil.d("第一次加载 " + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // Example: visibility becomes true before the view exists, so nothing loads; onCreateView
        // then meets all three conditions and loads. Clearing isFirstLoad stops later visibility
        // changes from reloading.
        if (isFirstLoad && isVisible && isInitView) {
            //加载数据
            LogUtil.d("完成数据第一次加载 " + "  " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载" + "   " + getClass().getSimpleName());
        }
    }

}
