/*
 * Shows the signed-in user's collected items as a paged list, with pull-to-refresh and loading of
 * the next page when the list is scrolled to the bottom. initData reads the user list from the
 * Intent, builds the adapter chain and asks for the first page. Every fetch goes through
 * getCollectionData, which passes the activity itself to the request, and onSuccess and onError
 * then update mList, the empty layout and the loading flags. The page index pc and the flag
 * isLoadMore are shared by loadMoreData, onRefresh and both callbacks, so each response is read
 * against whichever request was started last. A tap on an item opens a detail screen chosen by the
 * item's show type, and the adapter's follow button sends a follow request that has its own
 * callback.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.CollectAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.AddAttention;
import com.braletec.bean.CollectList;
import com.braletec.bean.Collection;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.AddAttentionInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyCollectionActivity extends BaseActivity implements AddAttentionInterface, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set by addFooterview and cleared by loadFinish and onError; while it is true, onRefresh
     * stops the spinner and does not fetch.
     */
    boolean isLoading = false;
    /**
     * False after a page shorter than ps, after an error and when a refresh starts; true after a
     * full page of ps items.
     */
    boolean canLoading = true;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private CollectAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private List<Collection> mList;
    /**
     * The last entry of infos, whose id, photo and name are sent as the follower in addAttention.
     */
    private LoginInfoDate infoDate;
    /**
     * User list passed in the Intent; its last element is the user whose ppuId every collection
     * request sends.
     */
    private List<LoginInfoDate> infos;
    private EmptyLayout empty_layout;
    View mFooterView;
    int lastVisibleItem;
    /**
     * Chooses between the follow and the unfollow branch of addAttention; it starts false.
     */
    boolean isAttention = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        initView();
        initData();
        setStatuBar(2);
        TLog.log("hello");
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }
    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.my_collection);
    }

    /**
     * Precondition: the USER_INFO extra must be a non-empty list, or infos.get(infos.size() - 1)
     * throws.
     */
    @Override
    public void initData() {
        super.initData();
        if (mList == null) {
            mList = new ArrayList<>();
        }
        infos = (List<LoginInfoDate>) getIntent().getSerializableExtra(Contacts.USER_INFO);
        infoDate = infos.get(infos.size() - 1);
        mAdapter = new CollectAdapter(mList, this, infos);
        mFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_footer, null);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The click handler keeps the same list object, so later clear and addAll calls are
        // visible to it.
        mAdapter.setOnItemClickLitener(new MyItemClick(mList));
        mAdapter.setAddAttentionLitener(this);
        // Retry taps stay off until a failed or empty response turns the layout back on.
        empty_layout.setEnabled(false);
        empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with whatever ps and pc currently hold.
                getCollectionData(infos.get(infos.size() - 1).getPpuId(), ps, pc);
            }
        });
        frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);
        // The layout stays in type 2 until the first response, when onSuccess sets type 3 or 4.
        empty_layout.setErrorType(2);

        mRefresh.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefresh.setOnRefreshListener(this);

        // Marks the first request as an initial load, so that a null list shows the empty state
        // and not the end-of-list footer.
        isLoadMore = false;
        // pc and ps already hold 0 and 5 from their field initializers, so this asks for the first
        // page of five items.
        getCollectionData(infos.get(infos.size() - 1).getPpuId(), ps, pc);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        actionbar_left_img.setOnClickListener(this);
    }

    /**
     * Called after every response that carries a list: clears isLoading, removes the footer view
     * and stops the refresh spinner.
     */
    private void loadFinish() {
        isLoading = false;
        RecyclerViewUtils.removeFooterView(mRecyclerView);
        mRefresh.setRefreshing(false);
    }

    /**
     * Shows the loading footer and sets isLoading, which blocks pull-to-refresh until loadFinish
     * runs.
     */
    private void addFooterview() {
        isLoading = true;
        RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
    }

    /**
     * Zero-based page index; a response for page 0 replaces the list instead of adding to it.
     */
    int  pc = 0;
    /**
     * Page size; a page shorter than this is treated as the last one.
     */
    int ps= 5;
    /**
     * True only while the pending request came from scrolling; onSuccess uses it for a null list
     * and onError uses it to step pc back.
     */
    boolean isLoadMore;
    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // The page index advances before the request; onError steps it back after a failed
        // load-more so the next attempt asks for the same page again.
        pc++;
        isLoadMore = true;
        getCollectionData(infos.get(infos.size() - 1).getPpuId(), ps, pc);
    }
    /**
     * 获取数据
     */
    private void getCollectionData(String uId, int ps, int pc) {
        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.MyCollectionReq(this, uId, "" + ps, "" + pc);
        } else {
            showshortToast("没有可用的网络连接");
        }
    }

    /**
     * Parses the response and sets the paging state from the number of items returned. With ps=5,
     * a page of 3 items sets canLoading to false and a page of 5 sets it to true.
     */
    @Override
    public void onSuccess(String s) {
        TLog.log("我的收藏"+s);
        Gson gson = new Gson();
        try {
            TLog.log("helllllllllll");
            TLog.log(s);
            CollectList collectList = gson.fromJson(s, CollectList.class);
            if (collectList != null) {
                if (collectList.getCollectList()!= null) {
                    if (collectList.getCollectList().size() < ps) {
                        if (collectList.getCollectList().size() == 0) {
                            empty_layout.setErrorType(3);
                        } else {
                            canLoading = new Boolean(false);
                        }
                    } else {
                        canLoading = new Boolean(true);
                    }
                    // After a refresh pc is 0, so the old items are dropped and the list holds
                    // only the fresh first page.
                    if (pc == 0) {
                        mList.clear();
                    }
                    mList.addAll(collectList.getCollectList());
                    mAdapter.notifyDataSetChanged();
                    logi(mList.toString() + "************---------");

                    empty_layout.setErrorType(4);
                    loadFinish();
                    mRefresh.setRefreshing(false);
                } else {
                    if (isLoadMore) {
                        loadFinish();
                        mRefresh.setRefreshing(false);
                        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, ps, LoadingFooter.State.TheEnd, null);
                    } else {
                        empty_layout.setErrorType(3);
                        loadFinish();
                    }
                }
            } else {
                empty_layout.setEnabled(true);
                empty_layout.setErrorType(3);
            }

        } catch (Exception e) {
            empty_layout.setErrorType(3);
            empty_layout.setEnabled(true);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        TLog.log("我想收藏的列表_____失败");
        if (isLoadMore && pc > 0) {
            pc--;
        }
        // Turns retry taps on, clears isLoading and stops the spinner.
        empty_layout.setEnabled(true);
        isLoading = new Boolean(false);
        mRefresh.setRefreshing(false);
        canLoading = new Boolean(false);
    }

    @Override
    public void addAttention(int position, Button btn) {
        if (BraletecApp.checkNetworkAvailable()) {
            if (!isAttention) {
                dialog.setMessage("正在关注...");
                dialog.show();
                // The dialog cannot be dismissed while the follow request runs; the callback below
                // hides it.
                dialog.setCancelable(false);
                xUtilsParams.AddAttentionReq(addAttentioncallback, infoDate.getPpuId(), infoDate.getPpuHeadPhoto(), infoDate.getPpuName(), mList.get(position).getPhUid(), mList.get(position).getPhUphoto(), mList.get(position).getPhUname());
            } else {
                dialog.setMessage("正在取消关注...");
                dialog.show();
            }
        } else {
            showshortToast("没有网络");
        }
    }


    /**
     * Parses the follow response; on failure it shows the server's message, and the dialog is
     * hidden on success, failure and error alike.
     */
    Callback.CacheCallback addAttentioncallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                showshortToast("关注成功");
                dialog.hide();
            } else {
                showshortToast(attention.getMsg());
                dialog.hide();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            showshortToast("关注失败");
            dialog.hide();
        }
    };

    /**
     * Opens a detail screen chosen by the item's show type: 01, 02, 03 and 05 open
     * JiaoYiDetailActivity with phId and a trade label, 04 opens JingJiaDetailActivity and 07
     * opens ShaituDetailActivity.
     */
    class MyItemClick implements OnItemClickLitener {
        List<Collection> mList;

        public MyItemClick(List<Collection> mList) {
            this.mList = mList;
        }

        @Override
        public void onItemClick(View view, int position) {

            Intent intent = null;
            // Extras travel inside one Bundle under the "bundle" key, and every handled type also
            // gets "title".
            Bundle bundle = new Bundle();
            TLog.log("评论详情" + String.valueOf(mList.get(position)));
            if (mList.get(position).getPhShowType().equals("01")) {
                intent = new Intent(MyCollectionActivity.this, JiaoYiDetailActivity.class);
                bundle.putString("phId", mList.get(position).getPhId());
                bundle.putString(Contacts.JIAOYI_TYPE, "展示");
            } else if (mList.get(position).getPhShowType().equals("02")) {
                intent = new Intent(MyCollectionActivity.this, JiaoYiDetailActivity.class);
                bundle.putString("phId", mList.get(position).getPhId());
                bundle.putString(Contacts.JIAOYI_TYPE, "平价");
            } else if (mList.get(position).getPhShowType().equals("03")) {
                intent = new Intent(MyCollectionActivity.this, JiaoYiDetailActivity.class);
                bundle.putString("phId", mList.get(position).getPhId());
                bundle.putString(Contacts.JIAOYI_TYPE, "特价");
            } else if (mList.get(position).getPhShowType().equals("04")) {
                intent = new Intent(MyCollectionActivity.this, JingJiaDetailActivity.class);
                // The bidding screen reads its id under "imageId" rather than "phId", and also
                // needs "pskpid".
                bundle.putString("imageId", mList.get(position).getPhId());
                bundle.putString("jingJiaTypeId", "竞价");
                bundle.putString("pskpid", mList.get(position).getPskpId());
            } else if (mList.get(position).getPhShowType().equals("05")) {
                intent = new Intent(MyCollectionActivity.this, JiaoYiDetailActivity.class);
                bundle.putString("phId", mList.get(position).getPhId());
                bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
            } else if(mList.get(position).getPhShowType().equals("07")){
                intent = new Intent(MyCollectionActivity.this,ShaituDetailActivity.class);
                bundle.putString("phId", mList.get(position).getPhId());
            }
            // 未知的展示类型没有对应的详情页
            if (intent == null) {
                return;
            }
            bundle.putString("title", mList.get(position).getPhTitle());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

    }


    /**
     * 滑动到底部时加载下一页
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);


            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

            } else {
                if (mRefresh.isRefreshing()) {
                } else {
                    // 获取数据
                    loadMoreData();
                }
            }

        }

    };


    /**
     * Resets pc to 0 so that onSuccess replaces the list, and clears isLoadMore so that onError
     * does not step pc back.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        if (!isLoading) {
            if (BraletecApp.checkNetworkAvailable()) {
                isLoadMore = false;
                mRefresh.setRefreshing(true);
                pc = 0;
                canLoading = false;
                getCollectionData(infos.get(infos.size() - 1).getPpuId(), ps, pc);
            } else {
                mRefresh.setRefreshing(false);
                showshortToast("没有可用的网络连接，请稍后重试");
            }
        } else {
            mRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is hidden before leaving, so it is not left showing over a
        // closed screen.
        dialog.hide();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
