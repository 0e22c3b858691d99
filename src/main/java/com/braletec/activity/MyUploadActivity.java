/*
 * Lists the activities the logged-in user takes part in, loaded five rows per request with
 * pull-to-refresh and load-more on scroll. Login records come from the launching Intent; without
 * them the screen turns off its retry and refresh and opens LoginActivity instead of loading.
 * getData sends the current page, the two state filters and paUid, and callback uses the size of
 * each page to set hasMore and the footer, clearing activityInfo for page 1 before appending.
 * mOnScrollListener flags isLoadMore and raises page before requesting, and onError lowers page
 * again after a failed load-more so the same page is asked for next time. Tapping a row opens
 * UploadActDetailActivity with that row's paId.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.ActStateAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyApplyActBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我参与的活动
 */
public class MyUploadActivity extends BaseActivity {

    private EmptyLayout mEmptyLay;
    private SwipeRefreshLayout mRefreshLay;
    private RecyclerView recyclerView;

    private List<LoginInfoDate> list;
    private ActStateAdapter mAdapter;
    /**
     * Set by the scroll listener and cleared by initData and onRefresh; it decides whether an
     * empty or failed page updates the footer or the empty layout.
     */
    private boolean isLoadMore;
    /**
     * Set by each successful response; while false the scroll listener requests nothing.
     */
    private boolean hasMore;
    /**
     * Wraps mAdapter so a loading footer can sit under the rows; this wrapper, not mAdapter, is
     * attached to the RecyclerView.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * 1-based page index; refresh and the empty-layout retry put it back to 1.
     */
    private int page = 1;
    private int pageRows = 5;//每页5条

    /**
     * Sent unchanged with every request; nothing in this class changes these two filter values.
     */
    private String activityState = "-1";//活动状态
    private String activityTerminate = "-1";//终止状态
    /**
     * Filled from the first login record in initData and stays empty when there is none.
     */
    private String paUid = "";
    /**
     * Rows shared with mAdapter by reference; cleared for page 1 and appended to for later pages.
     */
    private List<MyApplyActBean.PhActivitiesListEntity> activityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing, which initData handles by opening the login screen.
        list = (List<LoginInfoDate>) getIntent().getSerializableExtra(Contacts.USER_INFO);
        setContentView(R.layout.activity_my_upload);

        initView();
        initData();
        setStatuBar(2);
    }


    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRefreshLay = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLay = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    @Override
    public void initData() {
        super.initData();
        isLoadMore = false;
        mEmptyLay.setOnClickListener(this);
        mRefreshLay.setOnRefreshListener(this);
        mRefreshLay.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);

        // With no login records there is no paUid to query, so retry and refresh are turned off
        // and the user is sent to log in.
        if (list == null) {
            mEmptyLay.setOnClickListener(null);
            mRefreshLay.setEnabled(false);
            startActivity(new Intent(this, LoginActivity.class));
        } else {

            if (activityInfo == null) {
                activityInfo = new ArrayList<>();
            }

            mAdapter = new ActStateAdapter(activityInfo, this, false);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(mItemClickListener);
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            recyclerView.setOnScrollListener(mOnScrollListener);
            // Every later request uses this id; element 0 must exist because list is known to be
            // non-null here.
            paUid = list.get(0).getPpuId();

            mEmptyLay.setOnClickListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

            if (BraletecApp.checkNetworkAvailable()) {
                mEmptyLay.setErrorType(2);
                //请求数据
                getData();
            } else {
                mEmptyLay.setErrorType(1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.empty_layout:

                if (BraletecApp.checkNetworkAvailable()) {
                    // A retry starts over at page 1, so the next success clears the old rows.
                    page = 1;
                    mEmptyLay.setErrorType(2);
                    //请求数据
                    getData();
                } else {
                    mEmptyLay.setErrorType(1);
                }

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing isLoadMore means an empty result after refresh shows the empty layout, not the
        // footer.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            page = 1;

            //请求数据
            getData();
        } else {
            // When online the spinner is stopped by the callbacks instead; offline, nothing else
            // would stop it.
            mRefreshLay.setRefreshing(false);
        }
    }

    private void getData() {
        xUtilsParams.MyUploadActReq(callback, activityState, activityTerminate, paUid, page, pageRows);
    }

    private Callback.CacheCallback callback=new SimpleCallback(){

        @Override
        public void onSuccess(String result) {

            Gson gson=new Gson();
            // Stops the pull-refresh spinner for every response, whether it came from refresh,
            // retry or load-more.
            mRefreshLay.setRefreshing(false);
            MyApplyActBean bean=gson.fromJson(result,MyApplyActBean.class);
            // This local list shadows the login-record field of the same name for the rest of
            // onSuccess.
            List<MyApplyActBean.PhActivitiesListEntity> list=bean.getPhActivitiesList();
            // A missing list ends paging: the footer shows TheEnd after a load-more, otherwise the
            // empty layout shows error type 3.
            if(list == null){
                hasMore=false;
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                } else {
                    mEmptyLay.setErrorType(3);
                }
            }else{

                // A short page marks the end; with pageRows 5, a page of 3 rows sets hasMore false
                // and the TheEnd footer, while 5 rows keep hasMore true and the Normal footer.
                if(list.size()<pageRows){
                    hasMore=false;
                    //设置footView
                    RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                }else{
                    hasMore=true;
                    //设置footView
                    RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows, LoadingFooter.State.Normal, null);
                }

                // Catches the case where the last full page had exactly 5 rows: the next request
                // returns 0, which ends paging here.
                if (list.size() == 0) {
                    hasMore=false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLay.setErrorType(3);
                    }
                } else {
                    // Page 1 replaces the list and scrolls to the top, so a refresh after
                    // scrolling starts at the first row.
                    if (page == 1) {
                        recyclerView.scrollToPosition(0);
                        activityInfo.clear();
                    }
                    mEmptyLay.setErrorType(-1);
                    activityInfo.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(ex.toString()+ex.getMessage());
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLay.setRefreshing(false);
            // A failed load-more undoes the increment made before the request; for example a
            // failed page 3 sets page back to 2, so the next scroll asks for page 3 again.
            if (isLoadMore && page > 1) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
            } else if (activityInfo == null || activityInfo.isEmpty()) {
                mEmptyLay.setErrorType(1);
            } else {
                mEmptyLay.setErrorType(-1);
            }
        }
    };

    /**
     * item点击监听事件
     */
    private OnItemClickLitener mItemClickListener = new OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {

            //查我参与的活动详情
            Intent intent=new Intent(MyUploadActivity.this,UploadActDetailActivity.class);
            // The position is looked up in activityInfo, the same list the adapter renders.
            intent.putExtra(Contacts.ACTIVITY_ID,activityInfo.get(position).getPaId());
            startActivity(intent);

        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // Skips the request while the footer already shows Loading, when no more pages are
            // expected, or while a pull-refresh is running.
            if (state == LoadingFooter.State.Loading || activityInfo == null || !hasMore || mRefreshLay.isRefreshing()) {
                return;
            } else {
                isLoadMore = true;
                // Raised before the request; onError lowers it again if a load-more fails.
                page++;

                // When offline the raised page is kept, and the footer's click handler below asks
                // for that same page once the network returns.
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows,
                            LoadingFooter.State.Loading, null);

                    //获取网络数据
                    getData();
                } else {
                    //网络异常
                    RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView, pageRows,
                            LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry click does nothing while still offline, leaving
                                    // the network-error footer in place.
                                    if (BraletecApp.checkNetworkAvailable()) {
                                        RecyclerViewStateUtils.setFooterViewState(MyUploadActivity.this, recyclerView,
                                                pageRows, LoadingFooter.State.Loading, null);
                                        //请求数据
                                        getData();
                                    }
                                }
                            });
                }
            }
        }
    };

    /**
     * 标题
     */
    private void initActionbarData() {

        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("我参与的活动");
        // Routes the back image's clicks to onClick, which finishes the activity.
        actionbar_left_img.setOnClickListener(this);
    }

}
