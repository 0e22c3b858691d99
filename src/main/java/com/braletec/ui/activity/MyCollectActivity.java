/*
 * Shows the user's collected items in a pull-to-refresh list that loads five at a time and lets
 * the user remove an item after a confirmation dialog. onCreate runs initView and then initData,
 * which builds the adapter over the collections list and makes the first request when the network
 * is available. onRefresh, the scroll listener and getCollectCallback share the paging state in
 * index, size, hasMore and isLoadMore. Refresh resets index to 0, a scroll to the end raises it by
 * one, and the callback clears the list only for page 0 and lowers index again when a later page
 * fails. Removal stores the tapped position in clickPosition, which SetCollectCallback reads once
 * the server replies.
 */
package com.braletec.ui.activity;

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
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.MyCollectBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyColletAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.SelfDialog;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.xutils.common.Callback.CacheCallback;

/**
 * Implements the adapter's cancel listener so that taps on an item's cancel control come back to
 * onCancleColletClick.
 */
public class MyCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyColletAdapter.OnItemCancelColletListener {

    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    /**
     * The adapter is built over this exact list object, and the callbacks change it in place and
     * then notify, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<MyCollectBean.ResultListBean> collections = new ArrayList<>();
    private MyColletAdapter myColletAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number sent with each request, starting at 0; size is the page length and is also
     * passed to every footer state change.
     */
    int index = 0;
    int size = 5;
    private EmptyLayout mEmptyLayout;
    /**
     * Set from the last response; while false, onLoadNextPage sets the footer to TheEnd instead of
     * requesting.
     */
    private boolean hasMore=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_layout);
        // Must run before initData, which uses mRecyclerView and mEmptyLayout found here.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView=(TextView)findViewById(R.id.textview_right);
        mTextView_center=(TextView)findViewById(R.id.textview_center);
        initToolbar();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries with index unchanged, so it asks again for the
                // page that last failed.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    public void initToolbar() {
        mTextView_center.setText("我的收藏");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting index to 0 makes the callback clear the list and scroll to the top; when
        // offline the spinner is stopped here because no callback will arrive to stop it.
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        myColletAdapter = new MyColletAdapter(MyCollectActivity.this, collections);
        myColletAdapter.setOnItemCancelColletListener(this);
        mRecyclerView.setAdapter(myColletAdapter);
        // A one-column vertical grid lays the items out as a plain list.
        GridLayoutManager manager = new GridLayoutManager(MyCollectActivity.this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * The reply for page index of length size arrives in getCollectCallback.
     */
    private void getData() {
        xUtilsParams.MyCollectAction(getCollectCallback, index, size);
    }

    /**
     * Set only by the scroll listener; it decides whether an empty reply shows the TheEnd footer
     * or the empty layout.
     */
    private boolean isLoadMore;
    private CacheCallback getCollectCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The refresh spinner is stopped first, whatever the reply holds.
            mSwipeRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 我的收藏回调: " + result);
            try {
                MyCollectBean obj = gson.fromJson(result, MyCollectBean.class);
                // When the result flag is false a first load shows the error view, and a next-page
                // load steps the page back so the next scroll asks for it again.
                if (obj.isResult()) {
                    List<MyCollectBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled the same: paging stops, and the
                    // footer or the empty layout shows it, depending on isLoadMore.
                    if (list == null) {
                        hasMore=false;
                        if(isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore=false;
                        if(isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore=true;
                        // Page 0 replaces the contents and later pages append; for example,
                        // refresh returns 5 items, so the list holds 5, and a scroll sets index to
                        // 1 and adds 5 more for 10.
                        if (index == 0) {
                            collections.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        collections.addAll(obj.getResultList());
                        myColletAdapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Putting the footer back to Normal lets onLoadNextPage fire again,
                            // since it returns early while the footer is Loading.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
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
                // A reply that fails to parse shows the empty layout only on page 0 and stops
                // further paging.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore=false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mSwipeRefreshLayout.setRefreshing(false);
            // hasMore stays true so a later scroll can retry, and index is lowered so the retry
            // asks for the same page: index 2 fails and becomes 1, and the next scroll raises it
            // back to 2.
            hasMore=true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    /**
     * Position of the item whose removal is waiting for the server; SetCollectCallback removes the
     * entry at this position.
     */
    int clickPosition;

    @Override
    public void onCancleColletClick(View view, int positon, String id) {
        clickPosition = positon;
        // Only the confirm action sends the request with the item id; the other action just hides
        // the dialog.
        LemonHello.getInformationHello("提示", "您确认取消收藏么")
                .setContentFontSize(14)
                .setCornerRadius(DensityUtil.dip2px(getApplicationContext(), 5))
                .setButtonFontSize(14)
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                        xUtilsParams.SetCollection(SetCollectCallback, id);
                    }
                }))
                .show(MyCollectActivity.this);
    }

    private SelfDialog selfDialog;
    CacheCallback SetCollectCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            // The entry is removed only when the reply's result flag is true; the server's message
            // is shown as a toast in both cases.
            if (obj.isResult()) {
                collections.remove(clickPosition);
                myColletAdapter.notifyDataSetChanged();
                ShowToast(MyCollectActivity.this, obj.getResultMsg());
            } else {
                ShowToast(MyCollectActivity.this, obj.getResultMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }
    };

    /**
     * Loads the next page when the list is scrolled to its end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returns while a request is in flight or after the end was reached, so repeated
            // scroll events do not send duplicate requests.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Also blocked during a pull-to-refresh; the footer is set to TheEnd, and a later
            // successful page sets it back to Normal.
            if (collections == null || !hasMore || mSwipeRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            // The page is advanced only when the request is sent, so after a no-network footer the
            // next attempt requests the same page.
            if (braletecApp.checkNetworkAvailable()) {
                index++;
                RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(MyCollectActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };
}
