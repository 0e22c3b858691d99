/*
 * Shows a pull-to-refresh, endlessly scrolling list of activities requested for the typeId taken
 * from the fragment arguments. Loading is lazy: initData runs once, only after both the view
 * exists and the page is visible to the user. getData sends the request with index and size, and
 * getApplyCallback either replaces or appends rows in mActivities. It also switches the
 * EmptyLayout and footer states. Refresh resets index to 0, and scrolling to the end increments
 * it. Tapping a row opens one of four detail activities chosen by the activity's type id.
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
import com.braletec.bean.ActionBeans;
import com.braletec.bean.ActivityExtBeans;
import com.braletec.inter.MyPartInItemOnClick1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.adapter.MyApplyAdapterTwo;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MyApplyActionFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter in initData; the callback mutates it in place, so the
     * adapter's reference must not be replaced.
     */
    private List<ActionBeans.ActivitiesBean> mActivities = new ArrayList<>();
    /**
     * Paging cursor sent with each request: 0 means the first page, which makes a successful
     * response replace rows instead of appending them.
     */
    int index = 0;
    /**
     * Number of rows requested per call, also passed to every footer state change.
     */
    int size = 12;
    private boolean isVisible = false;
    private boolean isInitView = false;
    /**
     * Guards lazyLoadData so initData, and with it the listeners and first request, are set up at
     * most once per instance.
     */
    private boolean isFirstLoad = true;
    private EmptyLayout mEmptyLayout;
    /**
     * Only when true may a scroll to the bottom request another page; set true by a non-empty
     * response or by a failed request.
     */
    private boolean hasMore = false;
    private String typeId;
    private MyApplyAdapterTwo myPartInAdapter;
    private List<ActivityExtBeans> mList = new ArrayList<>();
    private boolean hasNext;
    /**
     * Tells the callback whether a result belongs to a next-page request (footer updates) or to a
     * refresh or first load (EmptyLayout updates).
     */
    private boolean isLoadMore;
    private RecyclerView mRecyclerView;
    /**
     * Lets an EOFException trigger one automatic retry; a successful response clears it again.
     */
    private boolean isOccureEofe = false;//是否发生过eofe异常，一个周期只调用一次

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // typeId stays null if no arguments were set, and is then passed as is to the adapter
            // and the request.
            typeId = getArguments().getString(Contacts.FRAGMENT_TYPE);
            TLog.log("onSuccess: 类型参数:" + typeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but initView still runs
        // each time to rebind the widgets.
        if (view == null) {
            //实例化当前fragment的布局文件
            view = inflater.inflate(R.layout.fragment_my_progress_action2, container, false);
        }
        initView();
        isInitView = true;
        // Covers the case where the page became visible before the view existed, since
        // setUserVisibleHint alone would find isInitView false.
        lazyLoadData();
        return view;
    }


    @Override
    public void initView() {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // Tapping the empty or error layout retries the current request when the network check
        // passes, otherwise error type 1 is shown again.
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

    @Override
    public void initData() {
        super.initData();
        // The adapter shares mActivities, which is why the callback only calls
        // notifyDataSetChanged after changing the list.
        myPartInAdapter = new MyApplyAdapterTwo(getActivity(), mActivities,typeId);
        mRecyclerView.setAdapter(myPartInAdapter);
        // A one-column grid in vertical orientation, laid out like a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myPartInAdapter.setMyPartInItemOnClick(new ItemOnclick());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // First request after setup; error type 2 is shown while it runs and type 1 without a
        // network.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Single callback for first load, refresh, next page and the EOF retry, with isLoadMore and
     * index telling which case a result belongs to.
     */
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            // A successful response ends any retry cycle, so a later EOFException may be retried
            // once again.
            isOccureEofe = false;
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);

            try {
                ActionBeans obj = gson.fromJson(result, ActionBeans.class);
                List<ActionBeans.ActivitiesBean> list = obj.getActivities();
                int OldSize = list == null ? 0 : list.size();
                // A missing or empty list ends paging: during a next-page request the footer shows
                // TheEnd and existing rows stay, otherwise the empty layout shows type 3.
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
                    // index 0 means a first load or refresh, so old rows are dropped before the
                    // new page is added.
                    if (index == 0) {
                        mActivities.clear();

                    }
                    mActivities.addAll(obj.getActivities());
                    // The whole list is refreshed because rows may have been cleared and appended.
                    myPartInAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // After a refresh the list jumps back to the top so the new first page is
                        // visible.
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }

            } catch (Exception e) {
                // Any parse or data error stops paging; the empty layout is shown only if no
                // earlier page is on screen.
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
            // The first EOFException reissues the same request with unchanged index and flags; a
            // second one falls through to the normal error handling.
            if (ex instanceof EOFException && !isOccureEofe) {
                //EOF 异常时只重试一次
                getData();
                isOccureEofe = true;
            } else {
                mRefreshLayout.setRefreshing(false);
                hasMore = true;
                if (isLoadMore) {
                    // Undoes the increment made in onLoadNextPage, so with size 12 a failed
                    // request for index 1 puts index back to 0 and the next scroll asks for index
                    // 1 again; hasMore stays true to allow that.
                    --index;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        }
    };


    private void getData() {
        // Request uses the current index, size and typeId, and every response goes to
        // getApplyCallback.
        xUtilsParams.MyApplyAction(getApplyCallback, index, size, typeId);
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            // A refresh always restarts at index 0, so its result replaces the list.
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Triggered when the list is scrolled to its end; a new page is requested only when the footer
     * allows it and a refresh is not running.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Loading stops duplicate requests while one is pending, and TheEnd stops requests
            // once paging has ended.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // isLoadMore is set even without a network, so a later result is treated as a
            // next-page result until the next refresh clears it.
            if (mActivities != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is advanced only when the request is actually sent.
                if (braletecApp.checkNetworkAvailable()) {
                    ++index;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {

                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);

                }

            } else {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }

    };

    /**
     * Opens the detail screen matching the tapped activity's type id, passing the activity id and
     * type in a nested bundle under "bundle".
     */
    class ItemOnclick implements MyPartInItemOnClick1 {

        @Override
        public void onItemClick(int position, List<ActionBeans.ActivitiesBean> activities) {
            // Reads from the list the adapter passes in, so position must be a valid index into
            // it.
            ActionBeans.ActivitiesBean mData = activities.get(position);
            // Type ids 1 to 4 each map to a different detail activity; any other id opens nothing.
            int type = mData.getType().getId();
            String activityId = mData.getId() + "";

            if (type == 1) {
                Intent intent = new Intent(getContext(), ActionActivityDetails.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", activityId);
                bundle1.putString("ActionId", type + "");
                intent.putExtra("bundle", bundle1);
                startActivity(intent);

                TLog.log("onSuccess: 活动首页的数据  赛事");

            } else if (type == 2) {
                Intent intent1 = new Intent(getContext(), ActionActivityshadowDetails.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("activityId", activityId);
                bundle2.putString("ActionId", type + "");
                intent1.putExtra("bundle", bundle2);
                startActivity(intent1);

            } else if (type == 3) {
                Intent intent1 = new Intent(getContext(), ActionActivitySpecialDetails.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("activityId", activityId);
                bundle2.putString("ActionId", type + "");
                intent1.putExtra("bundle", bundle2);
                startActivity(intent1);

            } else if (type == 4) {
                Intent intent1 = new Intent(getContext(), ActionActivitySpecialDetailsTwo.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("activityId", activityId);
                bundle2.putString("ActionId", type + "");
                intent1.putExtra("bundle", bundle2);
                startActivity(intent1);
            }
            if (typeId.equals("1")) {


            } else if (typeId.equals("3")) {
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    /**
     * Visibility is recorded before lazyLoadData runs, because lazyLoadData needs isVisible true
     * to load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
     * Runs from both onCreateView and setUserVisibleHint; whichever call comes last, once the view
     * exists and the page is visible, triggers the single initData call.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }

    }
}
