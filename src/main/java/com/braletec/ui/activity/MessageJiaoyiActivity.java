/*
 * Shows a paged, pull-to-refresh list of transaction records in which the logged-in user is the
 * seller, and opens detail screens from taps on a record or on one of its goods. onCreate reads
 * the login, initView binds the views, and initData wires the adapter and scroll listener and
 * requests the first page. A refresh resets pageIndex to 0, and reaching the list end increments
 * it. Both paths go through getGoodsData into the single getgoodCallback, which uses pageIndex and
 * isLoadMore to choose between replacing and appending rows, and between the footer and the empty
 * layout. On stop, a stored badge key is cleared and a broadcast is sent.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class MessageJiaoyiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * Set once a next-page load starts, so empty results update the footer instead of replacing
     * the whole screen with the empty layout.
     */
    private boolean isLoadMore;
    MessageJiaoyiAdapter messageJiaoyiAdapter;
    List<TransactionBena.ResultListBean> resultListBeen;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Index of the page last requested, sent unchanged to the request with size; 0 means the first
     * page, whose results replace the list.
     */
    private int pageIndex = 0;
    private int size = 10;
    /**
     * Starts false, so no next-page load runs until a first page arrives with at least one row.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    LoginInfoDetail mDetailLogin;
    private String mUserId;

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the "attention" key and commits synchronously before the broadcast, so any
        // receiver reading the badge store already sees it cleared.
        saveBadgeNumber();
        Intent intentFilter = new Intent();
        // Any receiver registered for this action is notified each time this screen stops.
        intentFilter.setAction("gengxin_mainactivty");
        sendBroadcast(intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedainzanlyout);
        mDetailLogin = getLogin();
        // Without a login, mUserId stays null, and string concatenation in getGoodsData then puts
        // the text null into the seller filter.
        if (mDetailLogin != null) {
            mUserId = mDetailLogin.getId() + "";
        }
        // initView must run first, because initData dereferences the refresh layout, recycler view
        // and empty layout it looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        // Called only after the three toolbar views are found, since initToolbar dereferences all
        // of them.
        initToolbar();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty or error layout retries the current page when the network is up;
        // otherwise it stays on error type 1.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getGoodsData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    //清除附加信息
    private void saveBadgeNumber() {
        SharedPreferences msharedNumber = getSharedPreferences("badge_number", MODE_PRIVATE);
        SharedPreferences.Editor editor = msharedNumber.edit();
        editor.remove("attention");
        editor.commit();
    }

    @Override
    public void initData() {
        super.initData();
        // A list that already exists is kept. The callback later clears it and adds to it in
        // place, then calls notifyDataSetChanged.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        messageJiaoyiAdapter = new MessageJiaoyiAdapter(this, resultListBeen);
        messageJiaoyiAdapter.setOnItemClickLitener(this);
        messageJiaoyiAdapter.setOnItemMessageCommentListener(new MyOnItemMessageCommentListener());
        // The wrapper lets RecyclerViewStateUtils attach and update the loading footer below the
        // rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messageJiaoyiAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //加载更多监听
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // With a span count of 1, the grid is a single vertical column.
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // mOnScrollListener is a field initializer, so it already exists when onCreate reaches
        // this line.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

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


    private Callback.CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 社群消息交易:  " + result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TransactionBena transactionBena = gson.fromJson(result, TransactionBena.class);

            try {
                // A false result flag counts as an error. Only later pages roll back pageIndex.
                if (transactionBena.isResult()) {
                    List<TransactionBena.ResultListBean> resultList = transactionBena.getResultList();
                    resultListBeen.size();
                    // A null or empty list ends paging. During a load-more it sets the footer to
                    // TheEnd, and on a fresh load it shows error type 3.
                    if (resultList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (resultList.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                mEmptyLayout.setErrorType(3);
                            }
                        } else {
                            hasMore = true;
                            // A page index of 0 means refresh or first load, so old rows are
                            // dropped before the new ones are appended.
                            if (pageIndex == 0) {
                                resultListBeen.clear();
                            }
                            resultListBeen.addAll(resultList);
                            messageJiaoyiAdapter.notifyDataSetChanged();
                            mEmptyLayout.setErrorType(-1);
                            if (resultList.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                // Resetting the footer to Normal lets the scroll listener start
                                // the next page; the list scrolls to the top only for the first
                                // page.
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                if (pageIndex == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                } else {
                    if (pageIndex == 0) {
                        mEmptyLayout.setErrorType(1);
                    } else {
                        // Steps back so a retry asks for the same page. For example, loading page
                        // 1 fails, pageIndex returns to 0, and the next scroll to the end requests
                        // 1 again.
                        pageIndex--;
                        RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }
                }
            } catch (Exception e) {
                // Exceptions inside the try, such as a null parsed object (Gson returns null for
                // empty input), stop paging. The empty layout changes only on the first page.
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
            // Unlike a false result flag, a request error leaves pageIndex unchanged, keeps
            // hasMore true and always shows error type 1.
            hasMore = true;
            mEmptyLayout.setErrorType(1);
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Skipping while Loading or TheEnd stops repeated scroll events from firing duplicate
            // requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (resultListBeen == null) {
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            // No further page is requested while a refresh is running or after an empty page; the
            // footer is marked TheEnd instead.
            if (!hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            if (BraletecApp.checkNetworkAvailable()) {
                // The index is incremented before the request, so getGoodsData sends the next
                // page. Only a false result flag rolls it back.
                pageIndex++;
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                getGoodsData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(MessageJiaoyiActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    private void getGoodsData() {
        // Requests size rows at pageIndex with a fixed JSON filter whose seller id is the current
        // user.
        xUtilsParams.MoengyParamsRequest(getgoodCallback, size, pageIndex,
                "{'payStatus':2,'buyerDelete':0,'state':10,'type':2,'seller':{'id':" + mUserId + "}}");
    }

    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Resets to the first page so the callback replaces the rows; the callback also stops
            // the spinner.
            pageIndex = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Opens the record at the tapped position. Type 3 goes to the bidding detail screen, and any
     * other type goes to the regular one. Both receive the record id as "imageId". An out-of-range
     * position or a null field is logged, and the tap is ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            String sellType = resultListBeen.get(position).getType() + "";
            if (!sellType.equals("3") && sellType != "3") {
                Intent intent = new Intent(MessageJiaoyiActivity.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", resultListBeen.get(position).getId() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(MessageJiaoyiActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", resultListBeen.get(position).getId() + "");
                startActivity(intent);
            }
        } catch (Exception e) {
            TLog.log("MessageJiaoyiActivity   onItemClick :" + e.toString());
        }
    }

    /**
     * Handles taps on goods nested in a record: parentPosition indexes resultListBeen and
     * ChildPosition indexes that record's goods carts.
     */
    private class MyOnItemMessageCommentListener implements OnItemMessageCommentListener {
        @Override
        public void onCommentClick(View view, int parentPosition, int ChildPosition) {
            try {
                String sellType = resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getSellType() + "";
                // An isPrint value of 1 overrides sellType and always opens the print-detail
                // screen. Otherwise sellType 3 chooses bidding, as in onItemClick.
                if (resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getIsPrint() == 1) {
                    Intent intent = new Intent(MessageJiaoyiActivity.this, ShaituDetaiShowActivity.class);
                    intent.putExtra("imageId", resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId() + "");
                    startActivity(intent);
                } else {
                    if (!sellType.equals("3") && sellType != "3") {
                        Intent intent = new Intent(MessageJiaoyiActivity.this, ImageDetailShowActivity.class);
                        intent.putExtra("imageId", resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId() + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MessageJiaoyiActivity.this, ImageDetailBiddingActivity.class);
                        intent.putExtra("imageId", resultListBeen.get(parentPosition).getGoodsCarts().get(ChildPosition).getGoods().getId() + "");
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup chain, such as a bad index or a null cart or goods, is
                // only logged.
                TLog.log("MessageJiaoyiActivity   onItemClick :" + e.toString());
            }
        }

        /**
         * Taps on a commenter name do nothing.
         */
        @Override
        public void onCommentNameClick(View view, int parentPosition, int ChildPosition, String nickName) {

        }

    }

}
