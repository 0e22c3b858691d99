/*
 * Shows a vertical list of activity entries, fetched page by page through
 * xUtilsParams.getActionClass, with pull-to-refresh and load-more on scroll. The first fetch waits
 * until the fragment has both built its view and become visible. lazyLoadData then runs initData
 * once: it wires the adapters and listeners, registers a broadcast receiver and requests page 0.
 * homeCallback parses each reply with Gson, adds the entries to mDatasG and rebuilds mDatas from
 * their covers. The fields index, hasMore and isLoadMore coordinate paging between the scroll
 * listener, refresh and the callback. Tapping a row opens a screen chosen by the entry's type id.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.OldPhotoActivity;
import com.braletec.ui.adapter.ActionImageAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.FilterView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

@SuppressLint("ValidFragment")
public class ActionImageFragment extends BaseFragment implements    SwipeRefreshLayout.OnRefreshListener {
    private EmptyLayout mEmptyLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActionImageAdapter action_image_adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private String requestType;
    /**
     * Type id of the last tapped entry, set in MyItemClicks.
     */
    private int ActionId = 0;
    /**
     * Sent as the category argument of every request. It is set by the constructor or by a choice
     * in the picker.
     */
    private int type = 0;
    /**
     * The option the picker shows preselected, updated on each choice.
     */
    private int position = 0;
    private int isRun = 0;
    /**
     * Zero-based page number sent with each request. 0 means a first load or a refresh, and the
     * callback then replaces the rows instead of appending them.
     */
    private int index = 0;
    /**
     * Page size sent to the server as a string. It is also passed to the footer-state calls.
     */
    private int size = 5;

    /**
     * Holds one cover per entry of mDatasG, in the same order. The adapter keeps both list
     * objects, so they are only ever cleared and refilled, never replaced.
     */
    List<ActionBea.ResultListBean.CoverBean> mDatas;
    List<ActionBea.ResultListBean> mDatasG;
    /**
     * True when the pending request came from scrolling to the end. Failures then show in the list
     * footer instead of in mEmptyLayout.
     */
    private boolean isLoadMore;
    /**
     * Together with isInitView and isFirstLoad, this decides when lazyLoadData may run initData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private boolean hasMore = false;  //判断是否还有下一页
    private String activityId;
    private FilterView fv_action_selected;
    private boolean isStickyTop = true;
    /**
     * Lets unRegisterReceiver skip a receiver that was never registered.
     */
    private boolean isReceiverRegistered = false;

    /**
     * With this constructor, type stays 0.
     */
    public ActionImageFragment() {
    }

    @SuppressLint("ValidFragment")
    public ActionImageFragment(int type) {
        this.type = type;
    }


    /**
     * Handles every reply from getData: first page, refresh, next page and filter changes alike.
     */
    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The refresh spinner stops on every reply, whatever it holds.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ActionBea obj = gson.fromJson(result, ActionBea.class);
                if (obj.isResult()) {
                    List<ActionBea.ResultListBean> list = obj.getResultList();

                    // A null or empty page ends paging. For a next page the footer shows TheEnd;
                    // for a first load, mEmptyLayout gets error type 3.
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
                        // Page 0 replaces both lists, so a refresh or a filter change does not
                        // append to the old rows.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }
                        mDatasG.addAll(list);

                        // mDatas is rebuilt from all of mDatasG so each cover keeps the position
                        // of its entry. For example, after pages of 5 and then 3 entries, mDatasG
                        // holds 8 entries and mDatas is refilled with those 8 covers.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }

                        // Error type -1 is set whenever rows arrive.
                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            //the end
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Setting the footer back to Normal lets the scroll listener ask for
                            // the next page. Only page 0 scrolls back to the top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }
                } else {
                    // The server refused the page: handled as a failed request (see onError).
                    if (isLoadMore) {
                        // This undoes the increment made in onLoadNextPage. If page 2 is refused,
                        // index drops back to 1, and the next scroll asks for page 2 again.
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // A reply that cannot be parsed changes mEmptyLayout only on page 0. In every case
                // it stops further paging.
                if (index == 0)
                    mEmptyLayout.setErrorType(3);//数据加载异常 数据不对  显示空页面吧

                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true after a network error, so scrolling can ask for the page again.
            // A failed next page goes back a page and shows the retry footer under the rows
            // already loaded.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept for later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // isInitView must be set before lazyLoadData. If the fragment was already marked visible,
        // the load starts here; otherwise a later setUserVisibleHint(true) starts it.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The lists are created only if absent, so the adapters built below share these same
        // objects with the callback.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }

        registerReceiver();
        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A one-span grid lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //添加itemclick事件
        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        //顶部筛选条初始化数据
        initFilterData();
        // 获取数据
        if (braletecApp.checkNetworkAvailable()) {
            // Error type 2 is set just before the request. The callback later replaces it with -1
            // when rows arrive, or with 1 or 3 on failure; with no network, type 1 is shown at
            // once.
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Must run after initView, because it uses fv_action_selected. The filter title starts at
     * option 0.
     */
    private void initFilterData() {
        //筛选条数据绑定
        initPickerViewData();
        initListener();
        fv_action_selected.SetTcSorttile(options1Items.get(0));
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout repeats getData with the current index, after checking the
        // network the same way initData does.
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
        //筛选条
        fv_action_selected = (FilterView) view.findViewById(R.id.fv_action_selected);
        fv_action_selected.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in initData is removed here, when the fragment is destroyed.
        unRegisterReceiver();
    }

    /**
     * Sends a tapped row to a screen chosen by its type id.
     */
    class MyItemClicks implements OnItemClickListener {

        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            mDatass = homepageImgs;

        }

        @Override
        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据" + "  活动类型ID:  " + mDatass.get(position).getType().getId());
            // activityId is stored in the field and passed as a string. Types 1 to 4 pass
            // "activityId" and "ActionId" inside a Bundle stored under the extra "bundle". Any
            // other type id does nothing.
            activityId = mDatass.get(position).getId() + "";
            ActionId = mDatass.get(position).getType().getId();
            if (ActionId == 1) {
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                String activityId = mDatass.get(position).getId() + "";
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", ActionId + "");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据" + "  赛事");
            } else if (ActionId == 2) {
                Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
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
            } else if (ActionId == 5) {
                // Type 5 needs a logged-in user, which getLogin1 returning non-null shows. It then
                // passes the entry id as "aid" together with its title. Without a login, it opens
                // LoginActivity instead.
                if (getLogin1() != null) {
                    Intent intent = new Intent(getActivity(), OldPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", activityId);
                    bundle.putString("title", mDatass.get(position).getTitle());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        }
    }

    /**
     * Called when the list is scrolled to its end, to ask for the next page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Does nothing while a page is loading or once the end has been reached. This prevents
            // duplicate requests for the same page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
            } else {
                //输出加载更多
                if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {

                    isLoadMore = true;
                    if (braletecApp.checkNetworkAvailable()) {
                        // index is raised only when a request is sent, so an offline attempt
                        // keeps the same page number.
                        index++;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                        getData();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    /**
     * Requests one page. For example, page index 2 sends size "5" and index "2", along with type,
     * a fixed 0 and the list of related fields to include.
     */
    private void getData() {
        xUtilsParams.getActionClass(homeCallback, this.type, 0, "cover|type|creator|head", "" + size, "" + index);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    /**
     * The pager calls this as pages become visible. Only the visible case tries the lazy first
     * load.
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
     * Runs initData only once per instance, and only when the view exists and the fragment is
     * visible. If the visibility hint arrives before onCreateView, isInitView is still false and
     * nothing loads; onCreateView later finds isVisible true and loads.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载" + "  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    /**
     * The picker opens only when isStickyTop is true and mDatasG exists, meaning initData has
     * already run.
     */
    private void initListener() {
        fv_action_selected.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                if (isStickyTop) {
                    if (mDatasG == null) {
                        TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
                    } else {
                        ShowPickerView();
                    }
                }

            }
        });
    }

    /**
     * Picker labels. The chosen index becomes type, so the order of this list is the order of
     * category values sent.
     */
    private List<String> options1Items = new ArrayList<>();

    private void initPickerViewData() {
        // Clearing first keeps exactly five entries, even though both initFilterData and
        // ShowPickerView rebuild the list.
        options1Items.clear();

        options1Items.add("全部");
        options1Items.add("赛事");
        options1Items.add("影展线下");
        options1Items.add("活动");
        options1Items.add("影展线上");
    }

    /**
     * A choice updates type, position and the filter title, then reloads from page 0 so the rows
     * are replaced.
     */
    private void ShowPickerView() {

        initPickerViewData();
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                type = options1;
                //将选中的值赋值给当前的 position
                position = options1;

                fv_action_selected.SetTcSorttile(options1Items.get(options1));
                index = 0;
                getData();
            }
        })
                .setTitleText("选择分类").setSelectOptions(position).setDividerColor(getResources().getColor(R.color.orange)).setTextColorCenter(getResources().getColor(R.color.orange))

                .setContentTextSize(22).setTitleColor(Color.BLACK).setCancelColor(Color.rgb(255, 127, 80))//取消按钮颜色

                .setSubmitColor(Color.rgb(255, 127, 80)).setTextColorCenter(Color.rgb(255, 127, 80))

                .setOutSideCancelable(true)


                .build();

        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Registers on the fragment's context for the single action handled in mReceiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        getContext().registerReceiver(mReceiver, intentFilter);
        isReceiverRegistered = true;
    }

    private void unRegisterReceiver() {
        // initData (and so the registration) only runs once the fragment has become visible
        if (!isReceiverRegistered) {
            return;
        }
        // Clearing the flag makes a second call do nothing.
        getContext().unregisterReceiver(mReceiver);
        isReceiverRegistered = false;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "User_Location_Refresh" action reloads the list exactly as a pull-to-refresh
            // does.
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    onRefresh();
                    break;
            }
        }
    };
}
