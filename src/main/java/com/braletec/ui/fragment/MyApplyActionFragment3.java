/*
 * Shows one page at a time of the user's applied activities of a single type (the argument string
 * in typeId), loading only after the view exists and the fragment is visible. getData sends the
 * current index, size and typeId; getApplyCallback parses the JSON with Gson and replaces the list
 * for page 0 or appends for later pages. Pull-to-refresh resets index to 0, while the scroll
 * listener raises it for the next page. isLoadMore tells the callback whether to update the list
 * footer or the empty layout. Tapping a row of type "1" or "3" opens MyApplyActionSucceedActivity
 * with the row's details as extras.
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
import com.braletec.ui.activity.MyApplyActionSucceedActivity;
import com.braletec.ui.adapter.MyApplyAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.io.EOFException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MyApplyActionFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private MyApplyAdapter myPartInAdapter;
    /**
     * Read from the arguments in onCreate, sent with every request and compared with "1" and "3"
     * in the item click handler.
     */
    private String typeId;
    /**
     * The list object handed to the adapter in initData; the callback changes it in place and then
     * notifies the adapter.
     */
    private List<ActionBeans.ActivitiesBean> mActivities = new ArrayList<>();
    /**
     * Zero-based page number sent with each request. Page 0 makes a successful response replace
     * the list; after two successful scroll loads it is 2.
     */
    int index = 0;
    /**
     * True when the request came from scrolling, false from refresh. It decides whether results go
     * to the footer or to the empty layout.
     */
    private boolean isLoadMore;
    private boolean hasNext;
    /**
     * Page size sent with the request and also passed to the footer-state helper.
     */
    int size = 5;

    /**
     * isVisible, isInitView and isFirstLoad must all allow it before lazyLoadData performs the
     * one-time initData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;

    //防止滑动到最底部，连续多次请求
    private boolean hasMore = false;

    //上一次点赞后的position
    public static int currentPosition = -1;
    public static int currentDianZanCount = 0;

    //定义活动成员
    private List<ActivityExtBeans> mList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeId stays null.
        if (getArguments() != null) {
            typeId = getArguments().getString(Contacts.FRAGMENT_TYPE);
            TLog.log("onSuccess: 类型参数:" + typeId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // currentPosition and currentDianZanCount are static, so they are shared by every instance
        // of this fragment. Another screen sets them before this fragment comes back to the
        // foreground; an instance whose list is not loaded yet (or is shorter) leaves them alone.
        if (currentPosition != -1 && myPartInAdapter != null && currentPosition < myPartInAdapter.getmLists().size()) {
            myPartInAdapter.getmLists().get(currentPosition).setIsConclusion(currentDianZanCount);
            // A positive count redraws the row; otherwise the count is still written but the
            // position is cleared, so later onStart calls skip it.
            if (currentDianZanCount > 0) {
                myPartInAdapter.notifyItemChanged(currentPosition);
            } else {
                //由点赞变为取消时的处理
                currentPosition = -1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but initView still runs
        // each time to re-find the child views.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_my_progress_action2, container, false);
        }
        initView();
        // Must be set before lazyLoadData, or a fragment that is already visible would fail the
        // first-load check.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    // Same network check as in initData: with a connection the layout switches to
                    // state 2 and the current index is requested again; without one it shows state
                    // 1 and sends nothing.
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
        // The adapter only exists from here on, which is why onStart checks it for null before the
        // first load.
        myPartInAdapter = new MyApplyAdapter(getActivity(), mActivities, typeId);
        mRecyclerView.setAdapter(myPartInAdapter);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myPartInAdapter.setMyPartInItemOnClick(new MyPartInItemOnClick1() {
            @Override
            public void onItemClick(int position, List<ActionBeans.ActivitiesBean> activities) {
                // Rows of other types ignore clicks.
                if (!(typeId.equals("1") || typeId.equals("3"))) {
                    return;
                }
                ActionBeans.ActivitiesBean mData = activities.get(position);
                Intent intent = new Intent(getActivity(), MyApplyActionSucceedActivity.class);
                intent.putExtra("name",mData.getTitle());
                intent.putExtra("activityid",""+mData.getId());
                intent.putExtra("Level",""+mData.getLevel());
                //类型id
                intent.putExtra("type",mData.getType().getId());
                intent.putExtra("time",mData.getStartTime()+" - "+mData.getEndTime());
                // Extension data is copied only when present; its image fields are flattened to
                // their URL strings.
                if(mActivities.get(position).getActivityExt() !=null)
                {
                    mList.clear();
                    ActivityExtBeans activityExtBeans = new ActivityExtBeans();
                    activityExtBeans.setAdress(mActivities.get(position).getActivityExt().getAdress());
                    activityExtBeans.setId(mActivities.get(position).getActivityExt().getId());
                    activityExtBeans.setIdBack(mActivities.get(position).getActivityExt().getIdBack().getUrl());
                    activityExtBeans.setIdFront(mActivities.get(position).getActivityExt().getIdFront().getUrl());
                    activityExtBeans.setLicence(mActivities.get(position).getActivityExt().getLicence().getUrl());
                    activityExtBeans.setName(mActivities.get(position).getActivityExt().getName());
                    activityExtBeans.setNation(mActivities.get(position).getActivityExt().getNation());
                    activityExtBeans.setPhone(mActivities.get(position).getActivityExt().getPhone());
                    activityExtBeans.setPostcodes(mActivities.get(position).getActivityExt().getPostcodes());
                    activityExtBeans.setQq(mActivities.get(position).getActivityExt().getQq());
                    activityExtBeans.setOrgName(mActivities.get(position).getActivityExt().getOrgName());
                    activityExtBeans.setTelephone(mActivities.get(position).getActivityExt().getTelephone());
                    activityExtBeans.setWeixin(mActivities.get(position).getActivityExt().getWeixin());
                    mList.add(activityExtBeans);
                    // mList is an ArrayList, so the cast to Serializable holds.
                    intent.putExtra(Contacts.Is_Grops, (Serializable) mList);
                }
                startActivity(intent);
            }
        });
        // initData runs once per instance because of isFirstLoad, so the scroll listener is added
        // only once.
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    private void getData() {
        // Uses the field values at call time, so callers must set index before calling.
        xUtilsParams.MyApplyAction(getApplyCallback, index, size, typeId);
    }

    /**
     * Allows one automatic retry after an EOFException; each successful response resets it.
     */
    private boolean isOccureEofe = false;
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            //重置解析出错标志
            isOccureEofe = false;
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                // A null result or malformed JSON throws inside this try and lands in the catch
                // below.
                ActionBeans obj = gson.fromJson(result, ActionBeans.class);
                List<ActionBeans.ActivitiesBean> list = obj.getActivities();
                int oldSize = list == null ? 0 : list.size();
                // A missing list and an empty list are handled the same way: paging stops, and a
                // scroll load marks the footer as the end while a first load or refresh shows
                // empty state 3.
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
                    // For example, a refresh returning 5 items clears the list and adds 5; the
                    // next page then appends up to 5 more, giving 10.
                    if (index == 0) {
                        mActivities.clear();
                    }
                    mActivities.addAll(obj.getActivities());
                    // The whole list is redrawn, so replaced and appended rows are both shown.
                    myPartInAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        //重置状态
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only a fresh first page jumps back to the top; appended pages keep the
                        // scroll position.
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                }
            } catch (Exception e) {
                //刚进来的时候，数据第一次加载不出来的时候
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                // A parse failure stops further scroll loads until a later success sets hasMore
                // again.
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            // The first EOF repeats the same request without touching the refresh indicator or
            // footer; a second EOF in a row takes the normal error path.
            if (ex instanceof EOFException && !isOccureEofe) {
                //遇到EOF时重新请求一次
                getData();
                isOccureEofe = true;
            } else {
                mRefreshLayout.setRefreshing(false);
                // After a failure hasMore is left true so that scrolling can try the same page
                // again; a failed next page steps index back, since the scroll raises it first.
                hasMore = true;
                if (isLoadMore) {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }

        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 获取当前RecyclerView的滚动状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores scroll events while a page is already loading or after the end was reached.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            //做判断，以下条件成立，才进行加载
            if (mActivities == null || (!hasMore) || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                //没有更多数据可以加载
                return;
            }
            isLoadMore = true;

            //正常加载
            if (braletecApp.checkNetworkAvailable()) {
                // The index is raised before the request; without a network it stays unchanged and
                // only the footer shows the error.
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Marks the request as a refresh so the callback reports through the empty layout, not the
        // footer.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            // Page 0 makes the callback clear the list before adding the new rows.
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " +getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser "+isVisibleToUser  +"   " +getClass().getSimpleName());
        // Can be called before onCreateView; lazyLoadData then does nothing until onCreateView
        // calls it again with isInitView set.
        if (isVisibleToUser){
            isVisible = true;
            lazyLoadData();
        }else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData(){
        if (isFirstLoad){
            LogUtil.d("第一次加载  isInitView  "+isInitView +"  isVisible  "+isVisible  +"   " +getClass().getSimpleName());
        }else {
            LogUtil.d("不是第一次加载 isInitView  "+isInitView +"  isVisible  "+isVisible  +"   " +getClass().getSimpleName());

        }
        // Data is loaded at most once per fragment instance; later visibility changes only log.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   "+ getClass().getSimpleName());

            initData();//请求网络
            isFirstLoad = false;
        }else {
            LogUtil.d("不加载   "+ getClass().getSimpleName());
        }


    }



}
