/*
 * Shows a paged list of the activities the current user has joined, with pull-to-refresh,
 * scroll-to-load-more and an empty/error layout. Every fetch goes through getData, which sends the
 * shared page and pageSize to xUtilsParams. The reply lands in getCollectCallback, which either
 * appends to the activities list the adapter shows or updates page, hasMore and the footer or
 * empty-layout state. onRefresh, onResume and a tap on the empty layout reset page to 0, while the
 * scroll listener raises it by one. Tapping a row opens one of four detail screens, chosen by the
 * activity's type id.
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
import com.braletec.base.BaseActivity;
import com.braletec.bean.MyPartInBean;
import com.braletec.inter.MyPartInItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyPartInAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class MyPartInActionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private Toolbar mToolbar;
    private TextView mTextView,mTextView_center;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Handed to the adapter once in initData and then filled in place by the success callback: a
     * page-0 reply clears it, and later pages append to it.
     */
    private List<MyPartInBean.ResultListBean> activities = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    /**
     * Zero-based page number, sent as text along with pageSize. Page 0 marks a fresh load that
     * replaces the list.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * True after a non-empty page or a failed request; the scroll listener asks for the next page
     * only while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set once the first next-page request is made. From then on, an empty reply ends the footer
     * instead of showing the empty layout.
     */
    private boolean isLoadMore = false;
    /**
     * When true, a successful reply redraws the whole adapter; refresh and onResume set it before
     * reloading page 0.
     */
    private boolean isRecycle = false;
    private int ActionId=0;
    private String activityId;
    private MyPartInAdapter myPartInAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_partin_action);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initToolbar();
        mRefreshLayout.setColorSchemeResources(
                R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries from the first page. Error type 1 is set when
                // offline, and type 2 while the request runs.
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        myPartInAdapter=new MyPartInAdapter(this,activities);
        mRecyclerView.setAdapter(myPartInAdapter);
        // A one-column grid, so rows stack vertically like a list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLayoutManager(manager);
        myPartInAdapter.setMyPartInItemOnClick(new ItemOnclick());
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // First load. onResume, which runs right after onCreate, also asks for page 0.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Both numbers go to the request as strings, so page 2 and pageSize 10 become "2" and "10".
     * The first argument is a fixed pipe-separated string passed unchanged.
     */
    private void getData() {
        xUtilsParams.myJoinActionNew(getCollectCallback, "cover|order|activity|createRefunds|type", page + "",
                pageSize + "");
    }
    //    我参与的活动列表回调
    private CacheCallback getCollectCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Stops the refresh spinner whatever the reply holds.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 我参与的活动 " + result);
            try {
                MyPartInBean obj = gson.fromJson(result, MyPartInBean.class);
                List<MyPartInBean.ResultListBean> list = obj.getResultList();
                int oldSize = list != null ? list.size() : 0;
                // A null list and an empty list both end paging: hasMore goes false, a load-more
                // shows the end footer, and a first load shows error type 3.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // A page-0 result replaces earlier rows (after refresh, onResume or retry);
                    // any other page is appended after them.
                    if (page == 0) activities.clear();
                    mEmptyLayout.setErrorType(-1);
                    activities.addAll(list);
                    // After a refresh the whole list is redrawn; otherwise notifyItemChanged is
                    // given the received batch's size as its position.
                    if (isRecycle) {
                        myPartInAdapter.notifyDataSetChanged();
                    } else {
                        myPartInAdapter.notifyItemChanged(oldSize, activities.size());
                    }
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        // The Normal footer lets the scroll listener fire again, and a first page
                        // also jumps back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (page == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }

            } catch (Exception e) {
                // Any parse or mapping failure stops paging. On the first page it also switches to
                // error type 3, and the rows already shown are left as they are.
                if (page == 0) mEmptyLayout.setErrorType(3);
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 我参与的活动 " + ex.toString());
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true so the same page can be retried. For example, a failure while
            // fetching page 3 sets page back to 2 and shows the network-error footer; the next
            // scroll raises it to 3 and asks again. On page 0 there is no footer, so error type 1
            // fills the screen instead.
            hasMore = true;
            if (page > 0) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }

    };

    public void initToolbar() {
        mTextView_center.setText("我参与的活动");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mTextView.setVisibility(View.GONE);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onRefresh() {
        // When offline, a pull only stops the spinner; page and the list stay unchanged.
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            isRecycle = true;
            getData();
            // While the spinner runs, onLoadNextPage sends no request; the success or error
            // callback clears it.
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a request is already in flight and TheEnd means paging has
            // stopped, so both return early. A NetWorkError footer does not, so the next scroll
            // retries.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Asks for the next page only while hasMore holds and no refresh is running; otherwise
            // it shows the end footer.
            if (activities != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // Incremented only when a request is sent; a failed request steps it back so the
                // next scroll asks for the same page again.
                if (braletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            } else {
                RecyclerViewStateUtils.setFooterViewState(MyPartInActionActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the first page and redraws the whole list.
        page = 0;
        isRecycle = true;
        getData();
    }
    class ItemOnclick implements MyPartInItemOnClick{

        @Override
        public void onItemClick(int position, List<MyPartInBean.ResultListBean> activities) {
            // Reads the tapped row's activity id and type id from the list the adapter passes in.
            // Type ids 1 to 4 each open their own detail screen, and any other id does nothing.
            activityId = activities.get(position).getActivity().getId() + "";
            ActionId=activities.get(position).getActivity().getType().getId();
            if (ActionId == 1) {
                //跳转到赛事活动详情
            Intent intent = new Intent(MyPartInActionActivity.this, ActionActivityDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("activityId", activityId);
            bundle.putString("ActionId",ActionId+"");
            // Both values travel as strings inside a nested Bundle under the key "bundle", for
            // example activityId "57" and ActionId "1"; the other three branches use the same
            // layout.
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            TLog.log("onSuccess: 活动首页的数据  赛事");
            	}else if(ActionId==2){
                Intent intent=new Intent(MyPartInActionActivity.this,ActionActivityshadowDetails.class);
                Bundle bundle=new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            	}else if(ActionId==3){
                Intent intent=new Intent(MyPartInActionActivity.this,ActionActivitySpecialDetails.class);
                Bundle bundle=new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            	}else if(ActionId==4){
                Intent intent=new Intent(MyPartInActionActivity.this,ActionActivitySpecialDetailsTwo.class);
                Bundle bundle=new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("ActionId",ActionId+"");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            	}
        }

    }

}
