/*
 * Shows a paged, one-column list of activity entries fetched over the network, with
 * pull-to-refresh, automatic loading of the next page at the bottom, and a picker that chooses the
 * category sent with each request. Loading is lazy: onCreateView and setUserVisibleHint both call
 * lazyLoadData, and initData runs once, only after the view exists and the fragment is visible.
 * getData sends type, page size and page index, and homeCallback merges the reply into two
 * parallel lists and updates the empty layout and list footer. The scroll listener, refresh
 * handler and picker set index and isLoadMore before each request, and tapping an item opens one
 * of four detail screens chosen by its type id.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

/**
 * 旅拍
 */
public class TravelCameraFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Cover of each entry, rebuilt from mDatasG after every successful page so that position i
     * here always matches position i in mDatasG.
     */
    List<ActionBea.ResultListBean.CoverBean> mDatas;
    /**
     * Every entry loaded so far across all pages; the click handler holds this same list object,
     * so later pages are visible to it without re-registering.
     */
    List<ActionBea.ResultListBean> mDatasG;
    private EmptyLayout mEmptyLayout;
    private ActionImageAdapter action_image_adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private String activityId;
    /**
     * Type id of the last tapped entry; it picks which detail screen opens.
     */
    private int ActionId = 0;
    private FilterView fv_action_selected;
    /**
     * Category value sent to the server; it equals the index of the chosen label in options1Items,
     * so 0 is the first label.
     */
    private String requestType;
    private int type = 0;
    /**
     * Last picker selection, used to preselect the same row when the picker opens again.
     */
    private int position = 0;
    private int isRun = 0;
    /**
     * Zero-based page number sent with each request; it is reset to 0 by refresh and by a new
     * category, and raised by one per bottom load.
     */
    private int index =0;
    /**
     * Page size sent to the server and also passed to the footer helper.
     */
    private int size = 5;
    private boolean isVisible=false;//判断当前fragment是否可见
    private boolean isInitView=false;//判断视图是否初始化完成
    private boolean isFirstLoad=true;//判断是否第一次加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view hierarchy reuses it instead of inflating
        // again.
        if (view == null) {
            view = inflater.inflate( R.layout.actionimagefragmentlayout, container, false);
        }
        initView();
        // Must be set before lazyLoadData, which only loads once both this flag and isVisible are
        // true.
        isInitView = true;
        lazyLoadData();
        return view;
    }


    @Override
    public void initData() {
        super.initData();
        // Lists are created only when missing, so entries already held are kept.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasG == null) {
            mDatasG = new ArrayList<>();
        }
        action_image_adapter = new ActionImageAdapter(getActivity(), mDatas, mDatasG);
        // The item adapter is wrapped so the footer helper can show loading, end and error rows
        // below the items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(action_image_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with one column, so items stack in a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        action_image_adapter.setOnItemClickLitener(new MyItemClicks(mDatasG));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        initFilterData();
        // With a network, setErrorType(2) is applied and the first page is requested; without one,
        // setErrorType(1) is applied and nothing is requested until the layout is tapped or the
        // list is pulled.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }


    private void initFilterData() {
        // The labels must be filled before options1Items.get(0), or the list would be empty and
        // that call would throw.
        initPickerViewData();
        initListener();
        fv_action_selected.SetTcSorttile(options1Items.get(0));
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout)view.findViewById(R.id.error_layout);
        // Tapping the empty layout retries the first load, with the same network check and error
        // types as initData.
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

        fv_action_selected = (FilterView) view.findViewById(R.id.fv_action_selected);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing this makes homeCallback report an empty or failed reply through the empty
        // layout instead of the footer.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            // Offline, the spinner is stopped at once, since no callback will arrive to stop it.
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getData() {
        // Sends the category, a fixed field list, the page size and the page number, both as
        // strings; the reply goes to homeCallback.
        xUtilsParams.getAction_new(homeCallback, type,"cover|type|creator|head", "" + size,""+index);
    }

    /**
     * True while the pending request is a bottom page load; homeCallback then reports empty or
     * failed replies in the footer, and the empty layout otherwise.
     */
    private boolean isLoadMore;

    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped first, before parsing, so it also stops when the reply is
            // empty or fails to parse.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                ActionBea obj = gson.fromJson(result, ActionBea.class);
                if (obj.isResult()) {
                    List<ActionBea.ResultListBean> list = obj.getResultList();
                    // A null list, an empty list and a false result all end paging the same way:
                    // hasMore is cleared, and the footer shows the end on a bottom load while the
                    // empty layout gets type 3 on a first load.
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
                        // Page 0 replaces what was shown, so refreshing or changing the category
                        // drops old entries.
                        if (index == 0) {
                            mDatas.clear();
                            mDatasG.clear();
                        }
                        mDatasG.addAll(list);
                        // Covers are rebuilt from all entries rather than appended. For example, a
                        // first page of 5 and a second of 3 leave mDatasG with 8 entries, and
                        // mDatas is cleared and refilled with those 8 covers.
                        mDatas.clear();
                        for (int i = 0; i < mDatasG.size(); i++) {
                            mDatas.add(mDatasG.get(i).getCover());
                        }
                        mEmptyLayout.setErrorType(-1);
                        action_image_adapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Only a first page scrolls back to the top; later pages keep the
                            // scroll position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }


            } catch (Exception e) {
                // A parse failure on the first page shows error type 3; on later pages the items
                // already shown stay and paging stops through hasMore.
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
            // hasMore stays true after a network failure so that a later scroll can retry.
            hasMore = true;
            if (isLoadMore) {
                // Undoes the increment made in onLoadNextPage, so the retry asks for the same page
                // again. For example, index 2 fails and drops back to 1, and the next scroll
                // raises it to 2 again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };


    private boolean hasMore = false;
    private boolean isStickyTop = true;

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {


        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A load already running or a list already at its end ignores further scroll triggers,
            // so one page is never requested twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // When no more pages are expected or a refresh is in progress, the footer is set to
            // the end instead of starting a bottom load.
            if (mDatas == null||!hasMore||mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            //底部自动加载更多
            isLoadMore = true;
            if (braletecApp.checkNetworkAvailable()) {
                // The page number is raised only when a request is actually sent; offline, it
                // stays unchanged and the footer shows the network error.
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };


    class MyItemClicks implements OnItemClickListener {
        /**
         * The same list object as the fragment's mDatasG, so positions refer to all entries loaded
         * so far.
         */
        List<ActionBea.ResultListBean> mDatass;

        public MyItemClicks(List<ActionBea.ResultListBean> homepageImgs) {
            mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + mDatass.get(position).getType().getId());
            // The tapped entry's id and type id are stored in the fragment's fields before the
            // screen is chosen.
            activityId = "" + mDatass.get(position).getId();
            ActionId = mDatass.get(position).getType().getId();

            // Type ids 1 to 4 each open a different detail screen, passing the entry id and the
            // type id as strings inside a bundle under the key "bundle"; any other type id opens
            // nothing.
            if (ActionId == 1) {
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                Bundle bundle = new Bundle();
                String activityId = "" + mDatass.get(position).getId();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId", "" + ActionId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");  //赛事
            } else if (ActionId == 2) {
                Intent intent1 = new Intent(getActivity(), ActionActivityshadowDetails.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", activityId);
                bundle1.putString("ActionId", "" + ActionId);
                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
            } else if (ActionId == 3) {
                Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", activityId);
                bundle1.putString("ActionId", "" + ActionId);
                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
            } else if (ActionId == 4) {
                Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("activityId", activityId);
                bundle1.putString("ActionId", "" + ActionId);
                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " +getClass().getSimpleName());
    }

    /**
     * 设置fragment的当前的状态
     * @param isVisibleToUser true 可见
     *                        false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser "+isVisibleToUser + "   "+getClass().getSimpleName());
        // This can run before onCreateView; lazyLoadData then loads nothing because isInitView is
        // still false, and the load happens later from onCreateView.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        }else{
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 保证懒加载
     */
    private void lazyLoadData(){
        if(isFirstLoad){
            LogUtil.d("第一次加载  isInitView  "+isInitView+"  isVisible  "+isVisible+"   "+getClass().getSimpleName());
        }else{
            LogUtil.d("不是第一次加载 isInitView  "+isInitView+"  isVisible  "+isVisible+"   "+getClass().getSimpleName());
        }

        //OnCreateView已经走完可见  开始加载数据
        if (isFirstLoad && isVisible && isInitView) {//是否第一次加载准备好数据
            LogUtil.d("完成数据第一次加载   "+getClass().getSimpleName());
            initData();
            //设置第一次加载完毕
            isFirstLoad = false;
        }
        else {
            LogUtil.d("不加载   "+getClass().getSimpleName());
        }

    }
    private void initListener() {

        fv_action_selected.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // The picker opens only while isStickyTop is true, which it is from the start, and
                // only once the entry list exists.
                if (isStickyTop) {
                    if (mDatasG == null) {
                        TLog.log("onSuccess   FilterTwoEntity  if (resultListBeen == null) ");
                        return;
                    }
                    ShowPickerView();
                }
            }
        });


    }

    /**
     * Category labels; a label's index is the type value sent to the server.
     */
    private List<String> options1Items = new ArrayList<String>();

    private void initPickerViewData() {
        // Cleared first because this runs from both initFilterData and ShowPickerView, and
        // appending each time would repeat the labels.
        options1Items.clear();
        options1Items.add("全部");
        options1Items.add("赛事");
        options1Items.add("影展线下");
        options1Items.add("活动");
        options1Items.add("影展线上");


    }

    /**
     * 显示选择页面
     */
    private void ShowPickerView() {// 弹出选择器

        initPickerViewData();
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // The chosen row index becomes the category, and the list restarts at page 0 as a
                // fresh load, so homeCallback clears the old entries.
                type = options1;
                position = options1;
                fv_action_selected.SetTcSorttile(options1Items.get(options1));
                index =0;
                isLoadMore = false;
                getData();

            }
        }).setTitleText("选择分类").setSelectOptions(position)//默认选中项
                .setDividerColor(getResources().getColor(R.color.orange))
                .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                .setContentTextSize(22)//设置item字体的大小
                .setTitleColor(0xFF000000)
                .setCancelColor(Color.rgb(0xFF,0x7F,0x50))
                .setSubmitColor(Color.rgb(0xFF,0x7F,0x50))
                .setTextColorCenter(Color.rgb(0xFF,0x7F,0x50))
                .setOutSideCancelable(true)

                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

}
