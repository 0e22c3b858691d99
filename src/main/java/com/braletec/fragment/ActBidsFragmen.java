/*
 * Lists bidding activities page by page, with pull-to-refresh and a footer that loads more as the
 * list is scrolled to its end. onCreateView inflates fragment_act_event only while view is null
 * and then runs initView and initData; initData wires the adapter chain and listeners and requests
 * page 1. Each request carries page, pageSize and the fixed filter 04, and every reply goes
 * through getDataCallback. The shared page, hasNext and isLoadMore fields decide whether a reply
 * replaces the rows, appends to them, moves the footer to its end or error state, or changes the
 * empty layout. A row tap starts MyDetailActivity with the row's id, cover URL, title and type.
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
 * 类描述：活动Fragment 所有竞价活动
 */

public class ActBidsFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter; cleared and refilled by a page-1 reply, extended by later pages,
     * and indexed by position when a row is tapped.
     */
    private List<AllActivity.DataBean> mDatas;

    private EmptyLayout  mEmptyLayout;
    private ActivityAllAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Page requested next, starting at 1; incremented before a load-more and decremented if that
     * load fails, so a retry asks again for the same page.
     */
    private int page = 1;
    private int pageSize = 3;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Load-more stays off until a page with rows arrives; a null or empty load-more reply turns it
     * off.
     */
    private boolean hasNext;
    /**
     * Set true only by onLoadNextPage, and false by initData, onRefresh or a no-network scroll;
     * the callback uses it to pick footer handling over the empty layout.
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
        // Inflation happens once per stored view, yet initView and initData run on every call,
        // building a fresh adapter and requesting page 1 again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_act_event, container, false);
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
        mEmptyLayout= (EmptyLayout) view.findViewById(R.id.error_layout);
        mRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout_event);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclerView_event);

        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The retry tap reuses the current page and isLoadMore rather than resetting them.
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
        // Rows already held survive a rebuild and remain until a page-1 reply clears them.
        if(mDatas==null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new ActivityAllAdapter(mDatas,  getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        // The wrapping adapter is the one attached, since the footer row used by
        // RecyclerViewStateUtils belongs to it.
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent  myIntent = new Intent(getActivity(), MyDetailActivity.class);
                myIntent.putExtra("paId",mDatas.get(position).getPaId());
                myIntent.putExtra("imageUrl",mDatas.get(position).getActivityCoverImgUrl());
                myIntent.putExtra("imageTitle",mDatas.get(position).getActivityTitle());
                myIntent.putExtra("activityType",mDatas.get(position).getActivityType());

                ActBidsFragmen.this.startActivity(myIntent);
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
        // Reset so the first reply is treated as page 1 and replaces, not appends to, the rows.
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

        // The filter 04 is fixed for this list; page and pageSize are sent as text and the reply
        // lands in getDataCallback.
        xUtilsParams.ActivityShowReq(getDataCallback,  page+"",  pageSize+"",  "04");
    }

    private Callback.CacheCallback getDataCallback=new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            TLog.log(result);
            // The spinner stops before parsing, so an exception below still leaves it stopped.
            mRefreshLayout.setRefreshing(false);
            Gson gson =new Gson();
            try {
                // Any parse failure is caught and logged, with no toast, and is handled like a
                // failed request.
                AllActivity obj = gson.fromJson(result, AllActivity.class);
                if (obj.isSuccess()) {
                    List<AllActivity.DataBean> tempList = obj.getData();
                    // A null list is treated exactly like an empty one below: a load-more ends the
                    // footer and turns hasNext off, leaving page at its raised value; a first load
                    // changes the empty layout instead.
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
                        // Worked case with pageSize 3: a refresh returns 3 rows, so page is 1, the
                        // rows are replaced and the list jumps to the top; a later load-more at
                        // page 2 adding 2 rows leaves 5.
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
                    // The reply reported failure: a load-more rolls page back and shows the footer
                    // error; a first load keeps the current empty layout.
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
            // The toast and spinner stop apply to every failed request, whichever kind it was.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            // After a failed load-more, page is stepped back, so the retry asks for the same page.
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
            // Scrolling never starts a second request while one is loading, after the end footer,
            // or while a refresh runs.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd|| mRefreshLayout.isRefreshing()) {
                return;
            }
            if(hasNext) {
                if (braletecApp.checkNetworkAvailable()) {
                    isLoadMore = true;
                    // Advanced before the request is sent; an error steps it back.
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Loading);
                    getData();
                } else {
                    // No request goes out, so page is unchanged and the footer shows the error.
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

        return new ActBidsFragmen();
    }
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; a non-empty reply then sets hasNext true and the footer to
        // Normal, so load-more works again even after the end was reached.
        isLoadMore=false;
        if (braletecApp.checkNetworkAvailable()){
            page=1;
            getData();

        }else {
            showshortToast(R.string.no_network);
            // Without a request no callback will clear the spinner, so it is stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }
}
