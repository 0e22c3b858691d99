/*
 * Shows a paged list of followed accounts with pull-to-refresh and endless scrolling, and lets the
 * user unfollow an entry after confirming in a dialog. initData wires the adapter and the refresh
 * and scroll listeners, then requests the first page through getData; getMyAttentionCallback fills
 * the shared mUser list and switches between the empty layout and the list footer. Paging state is
 * shared through index, hasMore and isLoadMore: a refresh resets index to 0, scrolling increments
 * it, and failed page loads step it back. Unfollowing stores the row in mPosition so the later
 * response can remove it.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.MyAttentionBean;
import com.braletec.inter.CancelAttentionOnClick;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyAttentionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.SelfDialog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  我的关注
 */
public class MyAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * The adapter is built on this same list, so the callbacks change it in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<MyAttentionBean.ResultListBean> mUser = new ArrayList<MyAttentionBean.ResultListBean>();
    private MyAttentionAdapter mMyAttentionAdapter;
    private boolean hasNext;
    public String mUserId;
    /**
     * Row chosen in the unfollow dialog, written in ItemOnClick.OnClick and read by
     * AttentionCallback once the server answers.
     */
    int mPosition;
    /**
     * Zero-based page number sent with each request; size is the page length, so page 2 asks for
     * entries from the third block of 10.
     */
    int index = 0;
    int size = 10;
    /**
     * Gates onLoadNextPage: false after an empty, null or unparsable page, true after a page with
     * data or after a network error so scrolling can retry.
     */
    private boolean hasMore = false;
    /**
     * Decides where "nothing came back" is shown: the list footer during a page load, or the
     * full-screen empty layout otherwise.
     */
    private boolean isLoadMore;
    private SelfDialog selfDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_layout);
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries the load: with a network it switches to state 2 and
        // requests again, and without one it stays in state 1, the same state the callbacks set on
        // failure.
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

    }

    /**
     * 展示Toolbar
     */
    public void initToolbar() {
        mTextView_center.setText("我的关注");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        mMyAttentionAdapter = new MyAttentionAdapter(this, mUser);
        mRecyclerView.setAdapter(mMyAttentionAdapter);
        // One span in a vertical grid lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        mMyAttentionAdapter.setOnItemClickLitener(new MyItemClicks());

        mMyAttentionAdapter.setCancelAttentionOnClick(new ItemOnClick());
        //设置下拉刷新的按钮的颜色
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first load follows the same network check as the retry tap, so the empty layout is
        // in state 2 or state 1 before any response arrives.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(MyAttentionActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            // The id is joined with an empty string to turn it into text; the author screen
            // receives both values in a Bundle stored under the "bundle" extra.
            bundle.putString("ppuId", mUser.get(position).getFollowing().getId() + "");
            bundle.putString("nickname", mUser.get(position).getFollowingname());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }
    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // Setting index to 0 makes the success callback clear mUser before adding rows, so a
            // refresh replaces the list instead of appending to it.
            index = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            // Without a network the spinner is stopped at once, because no callback will arrive to
            // stop it.
            mRefreshLayout.setRefreshing(false);
        }

    }
    private void getData() {
        // Requests page index with size entries; every response, whether refresh, first load or
        // next page, goes through getMyAttentionCallback.
        xUtilsParams.MyAttentionAction(getMyAttentionCallback, index, size,"following|head|easemob");
    }
    class ItemOnClick implements CancelAttentionOnClick {
        @Override
        public void OnClick(final int position, final List<MyAttentionBean.ResultListBean> mUser) {
            // Kept in a field because AttentionCallback is built once per ItemOnClick and cannot
            // see this method's parameters.
            mPosition = position;
            selfDialog = new SelfDialog(MyAttentionActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("     是否取消关注");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {

                    //要取消关注的用户id
                    mUserId = mUser.get(position).getFollowing().getId() + "";
                    //请求数据
                    xUtilsParams.HuangLangAttentionAction(AttentionCallback, mUserId);
                    selfDialog.dismiss();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }

        private CacheCallback AttentionCallback = new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();

                HuaLangAttentionBean huaLangAttentionBean = gson.fromJson(result, HuaLangAttentionBean.class);
                if (huaLangAttentionBean.isResult()) {
                    // The row leaves the list only when the server reports success; a false result
                    // changes nothing and shows no toast.
                    mUser.remove(mPosition);
                    mMyAttentionAdapter.notifyDataSetChanged();
                    ShowToast(MyAttentionActivity.this, "取消成功");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a transport error the list is left unchanged and only a failure toast is
                // shown.
                ShowToast(MyAttentionActivity.this, "取消失败");
            }
        };
    }

    private CacheCallback getMyAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 活动首页的数据 个人中心 我的关注回调:  "+result);
            // Any parsed or unparsed response ends the pull-to-refresh spinner.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                MyAttentionBean mMyAttentionBean = gson.fromJson(result, MyAttentionBean.class);
                if (mMyAttentionBean.isResult()) {
                    List<MyAttentionBean.ResultListBean> model = mMyAttentionBean.getResultList();
                    // A null list and an empty list are handled the same way: paging stops, and
                    // the end marker goes to the footer during a page load or the empty layout
                    // switches to state 3.
                    if (model == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (model.size() == 0) {

                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Only page 0 clears the list; for example, refreshing after three pages
                        // of 10 leaves just the 10 new rows, while page 3 appends to the existing
                        // 30.
                        if (index == 0) {
                            mUser.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        mUser.addAll(model);
                        mMyAttentionAdapter.notifyDataSetChanged();
                        if (model.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // The list jumps back to the top only after a first-page load, so
                            // appending a page never moves the scroll position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else if (index > 0) {
                    index--;
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // A parse failure blanks the screen only on the first page; on later pages the
                // rows already shown stay, but hasMore stops further paging.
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
            TLog.log("onSuccess: 活动首页的数据 个人中心 我的关注回调:  "+ex.toString());
            mRefreshLayout.setRefreshing(false);
            // A network error keeps paging possible so the user can scroll again to retry.
            hasMore = true;
            // During a page load the counter is rolled back, for example from 2 to 1, so the next
            // scroll increments it to 2 and asks for the failed page again.
            if (isLoadMore && index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置正在加载更多
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While the footer shows Loading or TheEnd the scroll event is ignored, which keeps
            // one page from being requested twice.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Paging waits while a pull-to-refresh runs, so the two requests do not both change
            // index.
            if (mUser != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                if (braletecApp.checkNetworkAvailable()) {
                    // The page counter moves forward before the request; the callbacks move it
                    // back if that page fails.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // With no more data, or while a refresh is running, the footer shows the end
                // marker.
                RecyclerViewStateUtils.setFooterViewState(MyAttentionActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


}
