/*
 * Shows a paged list of follow notifications for the logged-in user, loaded through
 * xUtilsParams.PushFollowAction with a page size and a page index. onCreate reads the login, then
 * initView binds the views and initData wires the adapter, scroll listener and swipe refresh
 * before the first request. Pull-to-refresh resets index to 0 and reaching the list end raises it.
 * The shared callback then either replaces or appends rows in resultListBeen and sets the empty
 * layout or the footer state. Leaving the screen clears the stored attention badge and broadcasts
 * an update action.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Guanzhubean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MessageGuanzhuAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/*
消息 关注
 */
public class MessageGuanzhuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    private Toolbar mToolbar;
    private EmptyLayout mEmptyLayout;
    private TextView mTextView;
    private TextView mTextView_center;
    private SwipeRefreshLayout mRefreshLayout;
    LoginInfoDetail mDetailLogin;

    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Zero-based page number sent with each request; while it is 0, a non-empty response replaces
     * the list instead of appending to it.
     */
    private int index = 0;
    /**
     * Rows asked for per page, sent as a string and also passed to every footer state change.
     */
    private int size = 10;
    /**
     * Gates paging in onLoadNextPage: set true after a non-empty page or a request error, false
     * after an empty page or an exception while applying a response.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    /**
     * Set only when paging starts; it decides whether an empty page shows the end footer or error
     * type 3 on the empty layout.
     */
    private boolean isLoadMore;
    MessageGuanzhuAdapter messageGuanzhuAdapter;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter sees every clear
     * and addAll.
     */
    List<Guanzhubean.ResultListBean> resultListBeen;

    /**
     * Stays null when getLogin returns null, and is then sent as is with the request.
     */
    private String mUserId;

    @Override
    protected void onStop() {
        super.onStop();
        saveBadgeNumber();
        Intent intentFilter = new Intent();
        intentFilter.setAction("gengxin_mainactivty");
        sendBroadcast(intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedainzanlyout);
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            // Turns the numeric id into the string the request needs, e.g. id 42 becomes "42".
            mUserId = "" + mDetailLogin.getId();
        }
        // initView must run first because initData uses the recycler view, refresh layout and
        // empty layout bound there.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mTextView = (TextView) this.findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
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

    private void saveBadgeNumber() {
        // Removes only the attention entry from the badge_number preferences; commit writes
        // synchronously on the calling thread.
        SharedPreferences msharedNumber = getSharedPreferences("badge_number", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = msharedNumber.edit();
        editor.remove("attention");
        editor.commit();
    }

    @Override
    public void initData() {
        super.initData();

        // Reuses an existing list if initData runs again, so the adapter is built on the same
        // instance the callback fills.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        messageGuanzhuAdapter = new MessageGuanzhuAdapter(this, resultListBeen);
        messageGuanzhuAdapter.setOnItemClickLitener(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messageGuanzhuAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A one-column vertical grid lays the rows out like a plain list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //添加滚动监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // First load; when offline, only error type 1 is set, and data comes later from a tap on
        // the empty layout or a pull to refresh.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    public void initToolbar() {
        mTextView_center.setText("关注");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageGuanzhuActivity.this.finish();

            }
        });
    }

    private void getGoodsData() {
        // Size and index go as strings, e.g. the third page of ten sends "10" and "2"; the reply
        // arrives in getgoodCallback.
        xUtilsParams.PushFollowAction(getgoodCallback, mUserId, "" + size, "" + index);
    }


    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Index 0 makes the callback clear the list, notify a full change and scroll to the
            // top.
            index = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);
        } else {
            // Offline, the spinner is stopped at once because no request is sent.
            mRefreshLayout.setRefreshing(false);
        }
    }

    private CacheCallback getgoodCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            TLog.log("onSuccess: PushFollowAction:  " + message);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            Guanzhubean obj = gson.fromJson(message, Guanzhubean.class);
            try {
                // A false result shows the error layout on a first load, or the error footer
                // while paging; the refresh spinner has been stopped above.
                if (obj.isResult()) {
                    List<Guanzhubean.ResultListBean> listentities = obj.getResultList();
                    // Old size marks where appended rows start, e.g. 10 rows held plus 10 new
                    // gives notifyItemRangeInserted(10, 10).
                    int count = resultListBeen.size();
                    // A missing list and an empty list are handled the same way: paging stops, and
                    // the outcome depends on whether a page was being appended.
                    if (listentities == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (listentities.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 comes from the first load or a refresh, so old rows are dropped
                        // and the insert start is reset to 0.
                        if (index == 0) {
                            count = 0;
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(listentities);
                        if (index == 0) {
                            messageGuanzhuAdapter.notifyDataSetChanged();
                        } else {
                            messageGuanzhuAdapter.notifyItemRangeInserted(count, listentities.size());
                        }
                        mEmptyLayout.setErrorType(-1);

                        if (listentities.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Putting the footer back to Normal lets the scroll listener ask for
                            // the next page; after a refresh the view also returns to the top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else if (index == 0) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    // Undoes the increment made in onLoadNextPage so the next attempt requests the
                    // same page.
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } catch (Exception e) {
                // An empty layout is shown only when no page was being appended; otherwise the
                // existing rows stay visible.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // Leaves hasMore true so a later scroll can try again, and sets error type 1 whether
            // or not rows are already shown.
            super.onError(throwable, b);
            TLog.log("onSuccess: PushCommentAction:  " + throwable.toString());
            mRefreshLayout.setRefreshing(false);
            hasMore = true;
            mEmptyLayout.setErrorType(1);
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Returns while a page request is in flight or once the end is reached, so one scroll
            // burst sends at most one request.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // No paging while a refresh runs, so a page request never overlaps a refresh that is
            // resetting index to 0.
            if (resultListBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is raised only when the request is sent, so an offline attempt asks for
                // the same page again later.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // Reached when hasMore is false or a refresh is running, so the end footer is also
                // shown during a refresh.
                RecyclerViewStateUtils.setFooterViewState(MessageGuanzhuActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        try {
            Guanzhubean.ResultListBean resultListBean = resultListBeen.get(position);
            int rUserId = resultListBean.getUser().getId();
            Intent intent = new Intent(this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", "" + rUserId);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } catch (Exception e) {
            TLog.log("MessageGuanzhuActivity   onItemClick :" + e.toString());
        }
    }
}
