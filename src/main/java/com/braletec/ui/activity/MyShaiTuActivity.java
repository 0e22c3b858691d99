/*
 * Lists the photo posts returned by MyshaicAction in a one-column RecyclerView, with
 * pull-to-refresh, load-more on scroll and a delete action on each post. initData wires the
 * adapter to ResList1 and sends the first request. CanePhotoCallback then either replaces the list
 * (page 0) or appends to it (later pages). The scroll listener raises page before each load-more
 * request, and the failure paths lower it again, so page, hasMore and isLoadMore are shared
 * between the listener and the callback. A confirmed delete saves its position in mPosition, and
 * DeateCallback removes that row and reloads from page 0.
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
import com.braletec.bean.MyShaitu;
import com.braletec.inter.CancelShaitiOnClick;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyNewsAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView1;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public class MyShaiTuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private MyNewsAdapter mMyNewsAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private WaitDialog mWaitDialog;
    /**
     * Index into ResList1 of the post whose delete dialog was opened last. DeateCallback reads it
     * when the server confirms the delete.
     */
    int mPosition;

    /**
     * Photos of every post in ResList1 in one flat list. It is rebuilt from scratch after each
     * non-empty page.
     */
    List<MyShaitu.ResultListBean.CreatePhotoesBean> mList = new ArrayList<>();
    /**
     * The most recent page from the server, replaced on each successful response whose result flag
     * is true.
     */
    List<MyShaitu.ResultListBean> list = new ArrayList<>();
    List<MyShaitu.ResultListBean> ResList1 = new ArrayList<>();    //用于把每次上拉加载的数据都追加到此列表
    List<MyShaitu.ResultListBean.CreatorBean> CreateList = new ArrayList<>();     //用于存放已加载晒图的作者
    /**
     * Zero-based page index sent with each request. Page 0 replaces the shown posts, and any
     * higher page appends to them.
     */
    private int page = 0;
    private int pageSize = 5;
    /**
     * Gates onLoadNextPage. It becomes true after a non-empty page or a network error, and false
     * after an empty page or a parse failure.
     */
    private boolean hasMore = false;
    /**
     * Set by the scroll listener. With it true, an empty page sets the footer to TheEnd instead of
     * changing the empty layout.
     */
    private boolean isLoadMore = false;
    private String ReakName = "";
    /**
     * Allows one automatic retry after an EOFException. Any successful response clears it.
     */
    private boolean isOccureEofe = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the RecyclerView and
        // EmptyLayout that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__shaitu);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the empty layout restarts from page 0. It sends a request only when
                // the network check passes; otherwise it sets error type 1.
                page=0;
                if (!braletecApp.checkNetworkAvailable()){
                    mEmptyLayout.setErrorType(1);
                }else {
                    mEmptyLayout.setErrorType(2);
                    CanePhoto();

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is given ResList1. The callbacks change that list and then notify the
        // adapter, which is how rows appear or disappear.
        mMyNewsAdapter = new MyNewsAdapter(this, ResList1);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMyNewsAdapter);
        // The header/footer wrapper, not MyNewsAdapter, is the adapter set on the RecyclerView.
        // Footer states below are set through RecyclerViewStateUtils on this view.
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mMyNewsAdapter.setCancelAttentionOnClick(new ItemOnClick());
        mMyNewsAdapter.setOnItemClickLitener1(new MyItemClicks());
        // A GridLayoutManager with a span count of 1 lays the posts out as a single vertical
        // column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        // First load: type 2 is set while the request is out, and type 1 is set if the network
        // check fails.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            CanePhoto();
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }
    public void initToolbar() {
        mTextView_center.setText("我的晒图");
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
     *晒图
     * */
    Callback.CacheCallback  CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onError: 我的晒图:  "+ result);
            // Clearing the flag here lets a later EOFException be retried once more.
            isOccureEofe = false;
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                MyShaitu obj = gson.fromJson(result, MyShaitu.class);
                // A response whose result flag is false shows the empty view on a first load, or
                // returns the footer to Normal during load-more. The refresh spinner has already
                // been stopped above.
                if (obj.isResult()) {
                    list = obj.getResultList();
                    final int oldSize = ResList1.size();
                    // A null list and an empty list are handled the same way: no more pages, then
                    // either TheEnd on the footer or type 3 on the empty layout.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        if (page == 0) {
                            // On page 0 the old posts are dropped, so that a refresh or reload
                            // replaces the rows instead of duplicating them.
                            ResList1.clear();
                            mList.clear();
                            CreateList.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        ResList1.addAll(list);
                        // mList and CreateList are rebuilt from all of ResList1, so they follow
                        // its order after every page. For example, two posts with 3 and 2 photos
                        // give 5 photos in mList and 2 creators in CreateList.
                        CreateList.clear();
                        mList.clear();
                        for (int i=0;i<ResList1.size();i++){
                            mList.addAll(ResList1.get(i).getCreatePhotoes());
                            CreateList.add(ResList1.get(i).getCreator());
                        }
                        // On a later page, oldSize is the first new index. For example, with 5
                        // posts shown and 5 arriving, oldSize is 5 and ResList1 grows to 10.
                        if (page == 0) {
                            mMyNewsAdapter.notifyDataSetChanged();
                        } else {
                            mMyNewsAdapter.notifyItemRangeInserted(oldSize, list.size());
                        }
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (page == 0) {
                                // A first page returns the view to the top, for instance after a
                                // refresh from deep in the list.
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else if (page == 0) {
                    mEmptyLayout.setErrorType(3);
                } else {
                    // Undoes the page++ done by the scroll listener, so the next load-more asks
                    // for the same page again.
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            } catch (Exception e) {
                // A parse failure shows type 3 only on the first page. On later pages the rows
                // stay, and hasMore false stops further load-more.
                if (page == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The first EOFException sends the same request again with the same page. A second
            // EOFException while the flag is still set goes to the error branch.
            if (ex instanceof EOFException && !isOccureEofe) {
                CanePhoto();
                isOccureEofe = true;
            } else {
                mRefreshLayout.setRefreshing(false);
                // Load-more stays enabled, and onLoadNextPage does not stop on the NetWorkError
                // footer, so scrolling sends the request again.
                hasMore = true;
                if (page == 0) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    // Undoes the load-more increment so a retry requests the same page.
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log("onError: 我的晒图:  "+ ex.toString());
            }
        }
    };

    /**
     * Requests page number page with pageSize items and delivers the response to
     * CanePhotoCallback. Callers set page before calling.
     */
    private void CanePhoto(){
        xUtilsParams.MyshaicAction(CanePhotoCallback,page,pageSize);
    }
    /**
     * 删除晒图的回调
     * */
    Callback.CacheCallback DeateCallback = new SimpleCallback(){

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            // The result flag and message are read straight from the JSON by key, without mapping
            // to a bean.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result,"result");
            String resultMsg = JsonUtils.getStringFromJson(result,"resultMsg");
            // mPosition is the index saved when the delete dialog was opened. The post is removed
            // locally, and then the list is fetched again from the first page.
            if (isSuccess){
                ResList1.remove(mPosition);
                mWaitDialog.dismiss();
                page = 0;
                CanePhoto();
                // The refetch above is asynchronous, so this notify reflects only the local
                // removal. The reloaded first page then replaces the list when it arrives.
                mMyNewsAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 删除我的晒图:  or: "+result );
            }else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 删除我的晒图:  "+result );
            }
            // resultMsg is shown as a toast for both outcomes.
            ShowToast(MyShaiTuActivity.this,resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On a network error only the wait dialog closes, and the list is left as it was.
            mWaitDialog.dismiss();
            TLog.log("onError: 删除商品管理:  "+ ex.toString());
        }
    };

    /**
     * Sends the delete for the given post id, and the outcome goes to DeateCallback.
     */
    private void DeatePhoto(String  replyId){
        xUtilsParams.UserPicAction(DeateCallback,replyId);
    }
    @Override
    public void onRefresh() {
        // With the network up, it restarts from page 0 and keeps the spinner on. While the spinner
        // is on, onLoadNextPage will not start a load-more. Otherwise it stops the spinner at
        // once.
        if (braletecApp.checkNetworkAvailable()) {
            page =0;
            CanePhoto();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Opens AuthorActivity for the post's creator, passing the id as a string under
            // "ppuId" and the nickname inside a Bundle stored under "bundle". A post with no
            // creator or no nickname does nothing.
            if (ResList1.get(position).getCreator()!=null){
                if (ResList1.get(position).getCreator().getNickname()!=null){
                    ReakName = ResList1.get(position).getCreator().getNickname();
                    final int id = ResList1.get(position).getCreator().getId();
                    Intent intent = new Intent(MyShaiTuActivity.this,AuthorActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("ppuId",id+"");
                    bundle.putString("nickname",ReakName);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }
            }
        }
    }
    class ItemOnClick implements CancelShaitiOnClick {
        @Override
        public void OnClick(int posistion, List<MyShaitu.ResultListBean> mUser) {
            // The position is saved for DeateCallback, and the id is taken from ResList1 at that
            // position. The delete is sent only from the right-hand dialog button.
            mPosition = posistion;
            final int id = ResList1.get(posistion).getId();
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  "+id);
            final UIAlertView1 delDialog = new UIAlertView1(MyShaiTuActivity.this, "提示", "确认删除吗?", "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView1.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    delDialog.dismiss();
                }
                @Override
                public void doRight() {
                      // If showing the wait dialog or sending the request throws, both dialogs are
                      // closed.
                      try {
                          mWaitDialog.setMessage("删除中...");
                          mWaitDialog.show();
                          delDialog.dismiss();
                          DeatePhoto(id+"");
                      }catch (Exception e){
                          mWaitDialog.dismiss();
                          delDialog.dismiss();
                      }
                }
            });

        }
    }

    //上拉加载更多的监听器
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Returns while a page is already loading or the end has been reached. Otherwise it
            // loads the next page only if hasMore is set and no pull refresh is running.
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (ResList1 != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // loading more
                if (BraletecApp.checkNetworkAvailable()){
                    // page is raised before the request. The failure branches in CanePhotoCallback
                    // lower it again.
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    CanePhoto();
                }else {
                    RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }

            } else {
                // With no more data, or while a refresh runs, the footer is set to TheEnd. A later
                // page-0 success sets it back to Normal.
                RecyclerViewStateUtils.setFooterViewState(MyShaiTuActivity.this, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
