/*
 * Shows the logged-in user's transaction messages as a paged list with pull-to-refresh, loading
 * further pages as the user scrolls. onCreate reads the login id, initView binds the views, and
 * initData wires the adapter and listeners before sending the first request. getGoodsData sends
 * size, pageIndex and mUserId, and getgoodCallback merges each response into resultListBeen, the
 * list the adapter was built with. The scroll listener, onRefresh and the callback share
 * pageIndex, hasMore and isLoadMore: pageIndex goes up before a load-more request and back down
 * when that request fails. Taps on a row or on a goods entry inside it open a detail screen chosen
 * from the item's fields, and onStop clears a stored badge entry and sends a broadcast.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.TransactionBena;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.OnItemMessageCommentListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MessageJiaoyiAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageJiaoyiActivityNew extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private Toolbar mToolbar;
    private TextView mTextView_center;
    private TextView mTextView;
    MessageJiaoyiAdapter messageJiaoyiAdapter;
    /**
     * Given to the adapter in initData and afterwards only changed in place with clear and addAll
     * before notifyDataSetChanged, so the adapter keeps working on the same instance.
     */
    List<TransactionBena.ResultListBean> resultListBeen;
    /**
     * Zero-based page number; a successful response while it is 0 replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 0;
    /**
     * Page size, sent with every request and also passed to the footer state helper.
     */
    private int size = 10;
    private boolean hasNext;
    /**
     * Gate for load-more: set true when a page returns items or a request errors, and false on a
     * null or empty page or a parse exception.
     */
    private boolean hasMore = false;
    /**
     * Chooses how an empty response is shown: with the footer end state when true, or with the
     * empty layout when false.
     */
    private boolean isLoadMore;
    LoginInfoDetail mDetailLogin;
    /**
     * Stays null when getLogin returns null, and is then sent as is with the request.
     */
    private String mUserId;

    @Override
    protected void onStop() {
        super.onStop();
        // Runs every time the screen stops. It first removes the badge entry, then sends a
        // broadcast with the action gengxin_mainactivty so that receivers registered for that
        // action are notified.
        saveBadgeNumber();
        Intent intentFilter = new Intent() ;
        intentFilter.setAction("gengxin_mainactivty");
        sendBroadcast(intentFilter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedainzanlyout);
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            // Concatenating with an empty string turns the numeric id into the string the request
            // takes.
            mUserId = "" + mDetailLogin.getId();
        }
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty or error layout retries the first request, using the same network
        // check as initData.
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

    /**
     * 保存角标
     */
    private void saveBadgeNumber() {
        SharedPreferences msharedNumber = getSharedPreferences("badge_number", MODE_PRIVATE);
        SharedPreferences.Editor editor = msharedNumber.edit();
        // Removes only the attention key from the badge_number preferences. commit writes the
        // change synchronously.
        editor.remove("attention");
        editor.commit();
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps an existing list if initData runs again, so the loaded items are not dropped.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        messageJiaoyiAdapter = new MessageJiaoyiAdapter(this, resultListBeen);
        messageJiaoyiAdapter.setOnItemClickLitener(this);
        messageJiaoyiAdapter.setOnItemMessageCommentListener(new MyOnItemMessageCommentListener());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messageJiaoyiAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with a span count of 1 lays out one item per row, which makes it a plain vertical
        // list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Sends the first request for page 0 only when the network is available. Otherwise the
        // error layout stays up until the user taps it.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Returns early while a page is loading or after the end has been reached, so repeated
            // scroll events do not send duplicate requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Also refuses while a pull-to-refresh is running, so a refresh and a load-more never
            // change pageIndex at the same time.
            if (resultListBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // pageIndex is raised only when the request is sent, so a scroll without network
                // asks for the same page again later.
                if (braletecApp.checkNetworkAvailable()) {
                    pageIndex++;
                    RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    public void initToolbar() {
        mTextView_center.setText("交易");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests whichever page pageIndex holds now, so callers must set pageIndex before calling.
     */
    private void getGoodsData() {
        xUtilsParams.translationRequest(getgoodCallback, size, pageIndex, mUserId);
    }

    private CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 社群消息交易:  " + result);
            // Stops the refresh spinner on every success response, whatever its content.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TransactionBena obj = gson.fromJson(result, TransactionBena.class);
            try {
                if (obj.isResult()) {
                    List<TransactionBena.ResultListBean> list = obj.getResultList();
                    int count = resultListBeen.size();
                    // A null list and an empty list are handled the same way: further loading
                    // stops, and the result is shown in the footer or the empty layout depending
                    // on isLoadMore.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else {
                        hasMore = true;
                        // For example, a refresh sets pageIndex to 0, so the old items are cleared
                        // and the 10 new ones are added. Page 1 then appends its items, growing
                        // the list to 20.
                        if (pageIndex == 0) {
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(list);
                        messageJiaoyiAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(-1);

                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Jumps back to the top only after a first-page load, so appending a
                            // later page keeps the current scroll position.
                            if (pageIndex == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }
                } else if (pageIndex > 0) {
                    pageIndex--;
                    RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // A parse or access failure shows the empty layout only on the first page, and
                // sets hasMore to false so later scrolls stop loading.
                if (pageIndex == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 社群消息交易:  " + ex.toString());
            mRefreshLayout.setRefreshing(false);
            // Unlike an empty page, a request error leaves loading enabled, so a later scroll can
            // retry.
            hasMore = true;
            if (pageIndex > 0) {
                pageIndex--;
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivityNew.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // Resetting to 0 makes the success handler clear the list before adding the fresh
            // items.
            pageIndex = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The type is turned into a string and compared with "3": a match opens the bidding
            // detail screen, and any other value opens the show detail screen, each with the item
            // id as imageId.
            String sellType = "" + resultListBeen.get(position).getType();
            if (sellType.equals("3") || sellType == "3") {
                Intent intent = new Intent(this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", "" + resultListBeen.get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", "" + resultListBeen.get(position).getId());
                startActivity(intent);
            }
        } catch (Exception e) {
            TLog.log("MessageJiaoyiActivity   onItemClick :" + e.toString());
        }
    }
   /**
    * Handles taps on one goods entry nested in a row, addressed by the row index and the entry
    * index within that row's goodsCarts.
    */
   private class MyOnItemMessageCommentListener implements OnItemMessageCommentListener {
        @Override
        public void onCommentClick(View view, int parentPosition, int ChildPosition) {
            try {
                String sellType = "" + resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getSellType();
                // isPrint equal to 1 takes precedence and opens the print detail screen whatever
                // sellType holds. Only the other items are routed by sellType, the same way
                // onItemClick routes by type.
                if (resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getIsPrint() == 1) {//实体打印
                    Intent intent = new Intent(MessageJiaoyiActivityNew.this, ShaituDetaiShowActivity.class);
                    intent.putExtra("imageId", "" + resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId());
                    startActivity(intent);
                } else {
                    if (sellType.equals("3") || sellType == "3") {
                        Intent intent = new Intent(MessageJiaoyiActivityNew.this, ImageDetailBiddingActivity.class);
                        intent.putExtra("imageId", "" + resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MessageJiaoyiActivityNew.this, ImageDetailShowActivity.class);
                        intent.putExtra("imageId", "" + resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId());
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                TLog.log("MessageJiaoyiActivity   onItemClick :" + e.toString());
            }
        }
        @Override
        public void onCommentNameClick(View view, int parentPosition, int ChildPosition, String nickName) {
        }
    }
}
