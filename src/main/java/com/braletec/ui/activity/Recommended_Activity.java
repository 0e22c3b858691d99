/*
 * Shows a paged, single-column list of recommended activities for the activityId passed in the
 * launching intent, with pull-to-refresh and load-on-scroll. onCreate reads the id, initView binds
 * the views and toolbar, and initData wires adapters and listeners and requests page 0.
 * getGoodsData sends the request, and getgoodCallback parses the JSON reply to replace or extend
 * resultListBeen and set the footer or empty layout. The refresh handler, the scroll listener and
 * the callback share index, hasMore, isLoadMore and the list, so each reads the others' last
 * writes. Tapping an item opens one of four detail screens chosen by the item's type id.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.RecommendActionBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.RecommendAction_TuijianAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class Recommended_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    private Toolbar mToolbar;
    private TextView mTextView,mTextView_center;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    /**
     * Zero-based page number sent as a string with each request. onRefresh resets it to 0, a
     * scroll load raises it, and a failed non-first page lowers it back.
     */
    private int index = 0;
    /**
     * Page size sent with every request and also passed to the footer-state calls.
     */
    private int size = 10;
    /**
     * isLoadMore is set only when a scroll load starts; the callback uses it to choose between the
     * end footer and the empty layout when a page comes back empty.
     */
    private boolean isLoadMore, hasNext;
    /**
     * Starts false, becomes true once a non-empty page arrives, and gates further scroll loads in
     * onLoadNextPage.
     */
    private boolean hasMore = false;


    /**
     * Items shown so far, in display order; onClick indexes into it with the clicked view's tag.
     */
    List<RecommendActionBean.ResultlistBean> resultListBeen ;

    /**
     * Filter id taken from the intent extra "activityId" and sent with every page request.
     */
    String activityId;


    /**
     * 推荐适配器
     */
    RecommendAction_TuijianAdapter recommendAction_tuijianAdapter;
    /**
     * 封装的适配器
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommended_activity);
        //获取其他地方传过来的数据值
        activityId=getIntent().getStringExtra("activityId");

        // initView must run first because initData uses the RecyclerView, refresh layout and empty
        // layout that it looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center= (TextView) findViewById(R.id.textview_center);
        // Called after the three toolbar views are found, since initToolbar writes to them.
        initToolbar();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries the current page; without network it only switches to
        // type 1, the state used everywhere the network check fails.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getGoodsData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Keeps an existing list rather than replacing it, so the callback always has a list to
        // clear or append to.
        if(resultListBeen==null){
            resultListBeen=new ArrayList<>();
        }

        recommendAction_tuijianAdapter = new RecommendAction_TuijianAdapter(Recommended_Activity.this);

        // The wrapper is what the RecyclerView displays, but data changes go to the inner adapter,
        // which the callback updates and notifies.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recommendAction_tuijianAdapter);
        //给recyclerView绑定适配器
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        //创建一个GridLayoutManager对象
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // 通过setOrientation（GridLayoutManager.VERTICAL）来设置布局为纵向
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        //添加布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //添加滑动监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Item clicks are routed to this activity's onClick.
        recommendAction_tuijianAdapter.setOnClickListener(this);

        //设置下拉的颜色
        mRefreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
        //添加下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this);

        //开始请求数据
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();

        } else {
            mEmptyLayout.setErrorType(1);
        }
    }
    public void initToolbar() {
        mTextView_center.setText("推荐活动");
        mTextView.setVisibility(View.GONE);

        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getGoodsData() {
        // Sends activityId, a fixed field-list string, and index and size as strings; the reply
        // goes to getgoodCallback.
        xUtilsParams.findRecommendAction(getgoodCallback,activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", index + "", size + "");
    }

    private Callback.CacheCallback getgoodCallback = new SimpleCallback() {


        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: PushCommentAction:  " + result);
            // The refresh spinner is stopped before parsing, so it stops whatever the outcome.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
            try {
                if (obj.isResult()) {
                    List<RecommendActionBean.ResultlistBean> list = obj.getResultlist();
                    resultListBeen.size();
                    // A null page and an empty page are handled alike: further loads stop, and the
                    // user sees either the end footer (during load-more) or empty layout type 3.
                    if(list==null){
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                        return;
                    }
                    //当返回的集合长度为0的时候
                    if(list.size()==0){
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else{
                            mEmptyLayout.setErrorType(3);
                        }
                        return;
                    }
                    hasMore = true;
                    // Page 0, from the first load or a pull-to-refresh, replaces the list; later
                    // pages append. For example, refreshing after three pages of 10 clears the 30
                    // items and shows only the new first 10.
                    if (index == 0) {
                        resultListBeen.clear();
                        resultListBeen.addAll(list);

                    } else {
                        resultListBeen.addAll(list);
                    }
                    //更新adapter
                    recommendAction_tuijianAdapter.setActivitiesBeanList(resultListBeen);
                    recommendAction_tuijianAdapter.notifyDataSetChanged();

                    // Type -1 is set once there is data to show, replacing whatever state the
                    // empty layout had.
                    mEmptyLayout.setErrorType(-1);

                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // Resetting the footer to Normal lets the next scroll trigger another
                        // load; after a first page the list also jumps back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if(index	== 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                } else {
                    // A reply whose result flag is false shows empty layout type 3 and leaves the
                    // list unchanged.
                    mEmptyLayout.setErrorType(3);
                }

            }catch (Exception e){
                // A parsing or update failure only changes the empty layout on the first page; on
                // later pages the existing items stay visible, but hasMore false stops further
                // loads.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());

            }
        }


        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: PushCommentAction:  " + ex.toString());
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true so a retry is allowed. If page 2 fails, index drops to 1 and the
            // next scroll raises it to 2 again.
            hasMore = true;
            if (index > 0) {
                // The failed page is requested again on the next scroll.
                index--;
                RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // On a first-page failure there is no list to keep, so the empty layout switches
                // to type 1.
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    /**
     * 上拉加载更多
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returns while a page is loading or after the end is reached, which keeps repeated
            // scroll events from sending duplicate requests.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // Loads only once a page has arrived and no pull-to-refresh is running; otherwise the
            // end footer is shown.
            if (resultListBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is raised only when a request is sent. Without network the footer shows
                // NetWorkError and the page number stays the same.
                if (braletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);

                }

            } else {
                // Reached when hasMore is false or a refresh is running, so the footer shows the
                // end state.
                RecyclerViewStateUtils.setFooterViewState(Recommended_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    @Override
    public void onRefresh() {
        // Without network the spinner is just stopped and index keeps its value.
        if (braletecApp.checkNetworkAvailable()) {
            // Resetting to 0 makes the callback clear and replace the list instead of appending.
            index = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);

        } else
            mRefreshLayout.setRefreshing(false);


    }


    /**
     *接口回调的方式获取点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.recommend_LL:
                //得到所处的Position
                String activityId = "" + resultListBeen.get((int) v.getTag()).getId();
                int ActionId =  resultListBeen.get((int) v.getTag()).getType().getId();

                // Type ids 1 to 4 each open a different detail activity, all given the same bundle
                // under the key "bundle" with the item id and type id as strings; any other type
                // id does nothing.
                if(ActionId==1){
                    //跳转到详情页
                    Intent intent = new Intent(this,ActionActivityDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("activityId",activityId);
                    bundle.putString("ActionId",ActionId+"");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");

                }else if (ActionId==2){
                    //跳转到详情页
                    Intent intent = new Intent(this,ActionActivityshadowDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("activityId",activityId);
                    bundle.putString("ActionId",ActionId+"");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }else if (ActionId==3){
                    //跳转到详情页
                    Intent intent = new Intent(this,ActionActivitySpecialDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("activityId",activityId);
                    bundle.putString("ActionId",ActionId+"");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }else if(ActionId==4){
                    //跳转到详情页
                    Intent intent = new Intent(this,ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("activityId",activityId);
                    bundle.putString("ActionId",ActionId+"");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }
                break;

            default:
                break;

        }

    }

    /**
     * 另外一种实现的方式
     */
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

        }
    }

}
