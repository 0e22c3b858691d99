/*
 * Shows a paged list of activities with pull-to-refresh and a load-more footer. onCreateView
 * inflates the layout only while view is null, then always runs initView, which binds the widgets
 * and the retry tap, and initData, which builds the adapters, attaches listeners and asks for page
 * 1. getData sends the current page, pageSize and the fixed filter -1, and the single
 * getDataCallback handles every reply. That callback reads the shared page, hasNext and isLoadMore
 * fields to choose between replacing the list, appending to it, setting the footer state or
 * switching the empty layout. Tapping a row opens MyDetailActivity with that row's id, cover URL,
 * title and type.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.MyDetailActivity;
import com.braletec.adapter.ActivityAllAdapter;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllActivity;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 类描述：活动Fragment All
 */

public class ActAllFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;

    /**
     * Backing list shared with the adapter; a page-1 reply replaces its contents, a later page
     * appends, and the row click handler reads it by position.
     */
    private List<AllActivity.DataBean> mDatas;

    private EmptyLayout  mEmptyLayout;
    private ActivityAllAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * One-based page number sent with each request; raised before a load-more and stepped back
     * when that load fails.
     */
    private int page = 1;
    private int pageSize = 3;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * False until a non-empty page arrives, so scrolling to the end requests nothing before the
     * first list loads; an empty or null load-more reply sets it false again.
     */
    private boolean hasNext;
    /**
     * Tells the shared callback whether a reply answers a load-more, which drives the footer and
     * page rollback, or a first load or refresh, which drives the empty layout.
     */
    private boolean isLoadMore;
    /**
     * Not set: getInstance returns a new fragment on every call, so no fragment, nor its view
     * and the activity it was made in, outlives its host.
     */
    private static  Fragment tFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TLog.log("ssssssssssssssssssssss"+getClass().getName());
        // A reused view skips inflation, but initView and initData still rerun, so a new adapter
        // is built and page 1 is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_act_all, container, false);
        }
        initView();
        initData();
        return view;
    }


    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        super.initView();
        mRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout= (EmptyLayout) view.findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Retries with the current page and isLoadMore, using the same codes as initData
                // for the request and no-network cases.
                if (braletecApp.checkNetworkAvailable()){
                    mEmptyLayout.setErrorType(2);
                    getData();
                }else {
                    mEmptyLayout.setErrorType(1);
                    showshortToast(R.string.no_network);
                }
            }

        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // An existing list is kept, so old rows stay visible until the page-1 reply clears them.
        if(mDatas==null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new ActivityAllAdapter(mDatas,  getActivity());
        // The wrapper owns the footer row whose state RecyclerViewStateUtils reads and sets
        // throughout this class.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent myIntent = new Intent(getActivity(), MyDetailActivity.class);
                myIntent.putExtra("paId",mDatas.get(position).getPaId());
                myIntent.putExtra("imageUrl",mDatas.get(position).getActivityCoverImgUrl());
                myIntent.putExtra("imageTitle",mDatas.get(position).getActivityTitle());
                myIntent.putExtra("activityType",mDatas.get(position).getActivityType());

                ActAllFragmen.this.startActivity(myIntent);

            }
        });
        //初始化布局管理器
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Reset before the first request so its reply replaces the list instead of appending.
        page = 1;
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()){
            mEmptyLayout.setErrorType(2);
            getData();
        }else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }

    }
    /**
     * 获取数据
     */
    private void getData(){

        xUtilsParams.ActivityShowReq(getDataCallback,  page+"",  pageSize+"",  "-1");
    }

    private Callback.CacheCallback getDataCallback=new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            TLog.log(result+"All");
            Gson gson =new Gson();
            // Stopped before parsing, so the spinner clears even when parsing throws.
            mRefreshLayout.setRefreshing(false);
            try {
                // A malformed body throws here and is caught below, where it is handled like a
                // failed request; the list stays as it was.
                AllActivity obj = gson.fromJson(result, AllActivity.class);
                if (obj.isSuccess()) {
                    List<AllActivity.DataBean> tempList = obj.getData();
                    // A null list and an empty list are handled alike: on a load-more the footer
                    // shows the end and hasNext turns false while page keeps its advanced value;
                    // otherwise the empty layout changes.
                    if (null == tempList) {
                        if(isLoadMore){ //如果是加载更多
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                            hasNext = false;
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (tempList.size() == 0) {
                        if(isLoadMore){ //如果是加载更多
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                            hasNext = false;
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // Example with pageSize 3: page 1 brings 3 rows, the list is cleared and
                        // then holds 3 and is scrolled to the top; scrolling down raises page to
                        // 2, and 3 more rows make 6.
                        mEmptyLayout.setErrorType(-1);
                        hasNext = true;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if(page==1){
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        if (page==1){//如果是第一页, 由于notifyDataSetChanged只是notify数据, 显示还是在原来的位置, 故此处强制返回到顶部.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    // The server reported failure: only a load-more rolls page back; on a first
                    // load the empty layout is left as it was.
                    showshortToast(R.string.failure_request);
                    if(isLoadMore){
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                    }
                }

            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
                if(isLoadMore){
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                }else{
                    mEmptyLayout.setErrorType(-1);
                }
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The toast and spinner stop happen for every failed request, first load or load-more.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            // On a load-more failure, page is stepped back, so the next attempt requests the
            // page that failed.
            if(isLoadMore){
                page--;
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
            }else{
                mEmptyLayout.setErrorType(-1);
            }
        }

    };

     /**
     * 监听滑动到底部的接口
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Only one request at a time comes from scrolling: it is skipped while a load runs,
            // after the end was reached, or during a refresh.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || mRefreshLayout.isRefreshing()) {
                return;
            }
            if(hasNext) {
                if (braletecApp.checkNetworkAvailable()) {
                    isLoadMore = true;
                    // Incremented before the request and rolled back if it fails.
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                    getData();
                } else {
                    // Without network, page is left unchanged and the footer shows the error
                    // state.
                    isLoadMore = false;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.NetWorkError);
                }
            }
        }
    };
    /**
     * fragment 实例: 每次一个新的
     */
    public static Fragment getInstance() {

        return new ActAllFragmen();
    }



    /**
     * Pull-to-refresh reloads page 1; hasNext is not reset here, but a non-empty reply sets it
     * true and the footer back to Normal, reopening load-more after the end was shown.
     */
    @Override
    public void onRefresh() {
        isLoadMore=false;
        if (braletecApp.checkNetworkAvailable()){
            page=1;
            getData();

        }else {
            showshortToast(R.string.no_network);
            // No request is sent on this path, so the spinner has to be stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }
}
