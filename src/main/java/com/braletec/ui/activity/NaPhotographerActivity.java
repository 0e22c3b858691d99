/*
 * Shows a single-column list of photographers loaded page by page, with swipe-to-refresh, paging
 * on scroll and an error layout that retries on tap. onCreate builds the views, then initData
 * wires the adapters and sends the first request. onRefresh, the scroll listener and the error
 * layout's click all go through getGoodsData, whose shared callback parses the JSON reply. The
 * fields index, hasMore and isLoadMore are state shared between these paths: they are set before a
 * request, and the callback reads them to decide whether to replace or append rows and whether to
 * report on the footer or the empty layout. Tapping a row opens PhotographerActivity with that
 * row's details as extras.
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
import com.braletec.bean.NaPhonteBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.Na_PhoneteAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class NaPhotographerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    /**
     * Backing list given to the adapter in initData. It is changed in place rather than replaced,
     * so the adapter always sees the same list.
     */
    List<NaPhonteBean.ResultListBean> resultListBeen;
    Na_PhoneteAdapter messagePinglunAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Zero-based page number sent with each request. Page 0 means a refresh, which makes the
     * callback clear old rows; for example, the first load asks for page 0 with size 5 and the
     * next scroll asks for page 1.
     */
    private int index = 0;
    /**
     * Rows asked for per page, also passed to the footer-state helper.
     */
    private int size = 5;
    /**
     * Set once a scroll load starts; the callback then reports an empty page on the footer instead
     * of the full-screen empty layout.
     */
    private boolean isLoadMore;
    /**
     * Gate for scroll paging: the listener asks for another page only while this is true. The
     * callback clears it when a page comes back empty or fails to parse.
     */
    private boolean hasMore = false;
    private boolean hasNext;

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naphotographerlyout);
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
        // Tapping the error layout sends the request again when the network is up; otherwise it
        // shows the no-network state again.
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

    @Override
    public void initData() {
        super.initData();
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        messagePinglunAdapter = new Na_PhoneteAdapter(this, resultListBeen);
        // The adapter is wrapped so the footer helper can place a loading footer below the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messagePinglunAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        messagePinglunAdapter.setOnItemClickLitener(new MyItemClicks());
        // A span count of one makes the grid act as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load happens here only when the network is available; otherwise the error
        // layout waits for a tap.
        if (BraletecApp.checkNetworkAvailable()) {

            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else {

            mEmptyLayout.setErrorType(1);
        }


    }

    public void initToolbar() {
        mTextView_center.setText("摄影师");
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

    private org.xutils.common.Callback.CacheCallback getgoodCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: PushCommentAction:" + "  " + result);
            // The spinner is stopped before parsing, so it stops even when parsing throws.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            NaPhonteBean obj = gson.fromJson(result, NaPhonteBean.class);
            try {
                // When the reply's result flag is false, nothing on screen changes apart from the
                // spinner.
                if (obj.isResult()) {
                    List<NaPhonteBean.ResultListBean> list = obj.getResultList();
                    int oldSize = resultListBeen.size();
                    // A null list and an empty list are treated alike: paging stops, and the end
                    // is shown on the footer during a scroll load or in the empty layout on a
                    // first load.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else {
                        hasMore = true;
                        // Page 0 replaces the rows and any other page appends. For example, after
                        // pages 0 and 1 with five rows each, a refresh clears those ten rows and
                        // shows the new five.
                        if (index == 0) {
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(list);
                        // Notifies the whole data set, since a refresh replaces rows and a next page
                        // appends them.
                        messagePinglunAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(-1);
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // The footer goes back to normal so that the scroll listener, which
                            // returns early while the footer is loading or at the end, can ask for
                            // the next page.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            //刷新时滚到首部
                            if(index==0){
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // A parse failure on the first page shows the empty layout. On later pages the
                // loaded rows stay and paging stops.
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
            TLog.log("onSuccess: PushCommentAction:" + "  " + ex.toString());
            mRefreshLayout.setRefreshing(false);
            // Paging stays allowed, so a later scroll can send a request again.
            hasMore = true;
            mEmptyLayout.setErrorType(1);

        }
    };

    private void getGoodsData() {

        // Sends the request with the current size and index. The reply arrives in getgoodCallback,
        // which is shared by the first load, refresh, retry and paging.
        xUtilsParams.PhotographerRequest(getgoodCallback, size, index);
    }

    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Resetting index before the request makes the reply replace the list.
            // setRefreshing(true) also stops the scroll listener from paging while the refresh
            // runs.
            index = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer that is loading or at the end means a request is in flight or the list is
            // complete, so further scrolling does nothing.
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Paging needs hasMore and no refresh in progress. Otherwise the footer is set to the
            // end state.
            if (resultListBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page number is raised only when a request is sent; a failed request keeps
                // it, so the error view's retry asks for the same page.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    // Without network, the footer shows the network error state.
                    RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(NaPhotographerActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Reads the tapped row from the backing list by position and passes its fields as
            // extras: the id as a string, the counts as ints.
            Intent intent = new Intent(NaPhotographerActivity.this, PhotographerActivity.class);
            int PhoterId = resultListBeen.get(position).getId();
            String Photername = resultListBeen.get(position).getName();
            String info = resultListBeen.get(position).getInfo();
            String headurl = resultListBeen.get(position).getHead().getUrl();
            String Imageurl = resultListBeen.get(position).getUrl();
            String nickname = resultListBeen.get(position).getNickname();
            int getMessageSum = resultListBeen.get(position).getMessageSum();
            int getShareSum = resultListBeen.get(position).getShareSum();
            int getLoveSum = resultListBeen.get(position).getLoveSum();
            int getCommentSum = resultListBeen.get(position).getCommentSum();
            intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
            intent.putExtra("name", Photername);
            intent.putExtra("info", info);
            intent.putExtra("headurl", headurl);
            intent.putExtra("Imageurl", Imageurl);
            intent.putExtra("nickname", nickname);
            intent.putExtra("getShareSum", getShareSum);
            intent.putExtra("getLoveSum", getLoveSum);
            intent.putExtra("getMessageSum", getMessageSum);
            intent.putExtra("getCommentSum", getCommentSum);
            startActivity(intent);

        }
    }

}
