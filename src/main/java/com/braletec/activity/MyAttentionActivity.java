/*
 * Lists the users the current user follows, loaded in pages from the server and shown through
 * AttentionAdapter over the shared attentions list. Requests go through
 * xUtilsParams.MyAttentionReq with the ppuId of the last LoginInfoDate from the launching intent;
 * responses arrive in onSuccess, which parses the JSON with Gson, or in onError. Pull-to-refresh
 * and load-more each post a delayed message to handler, which then resets to page 0 or advances
 * the page. The page field and the canLoad flag are shared by these paths: refresh and load-more
 * clear canLoad before requesting, and a response sets it again unless the last page has arrived.
 * A broadcast for a cancelled follow clears the list and reloads it.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AttentionAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyAttention;
import com.braletec.bean.MyAttentionData;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.RefreshLayout;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private EmptyLayout emptyLayout;
    private ListView attention_view;
    private List<MyAttentionData> attentions;
    /**
     * Index of the last requested page; starts at 0, raised by loadmore and lowered by onError.
     */
    private int page = 0; //当前的页数
    /**
     * Items per request; onSuccess treats a response with fewer than 5 items as the last page.
     */
    private int pageSize = 5;   //每页的数量
    private AttentionAdapter mAdapter ;
    /**
     * Footer shown under the list once no more pages remain; onSuccess adds it and removes it
     * again before showing a non-empty result, and a refresh removes it too.
     */
    private View view;
    private TextView no_more_text;
    private List<LoginInfoDate> infos;
    private RefreshLayout mSwipeLayout;

    /**
     * Gate for load-more: false while a refresh or load-more request is pending or after the last
     * page, true after a full page or an error.
     */
    private boolean canLoad;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check passes only for "com.braletec.cancel.atten". It clears the list and
            // reloads from page 0 with 10 items.
            if (!intent.getAction().equals(Contacts.LOGIN_BROCAST)
                    && intent.getAction().equals("com.braletec.cancel.atten")) {  //取消关注
                attentions.clear();
                getMyAttentionDataFirst(0,10);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattention);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        attention_view = (ListView) findViewById(R.id.attention_view);
        view = LayoutInflater.from(this).inflate(R.layout.no_more_layout, null);
        // Looked up in the activity's layout, not in the inflated footer view.
        no_more_text = (TextView) findViewById(R.id.no_more_text);
        attention_view.setFooterDividersEnabled(false);
        mSwipeLayout = (RefreshLayout) findViewById(R.id.refresh_layout);

    }
    @Override
    public void initData() {
        super.initData();
        registBroadCast(); //注册广播
        registerBroadcast();
         // Created once; the adapter is built over this same list, so later clear and addAll calls
         // show up after notifyDataSetChanged.
         if (attentions == null)
             attentions = new ArrayList<>();
        infos = (List<LoginInfoDate>) getIntent().getSerializableExtra(Contacts.USER_INFO);
        mAdapter = new AttentionAdapter(MyAttentionActivity.this,attentions,infos);
        attention_view.setAdapter(mAdapter);

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries the first page, asking for 10 items instead of
                // pageSize.
                getMyAttentionDataFirst(0,10);
            }
        });

        actionbar_left_img.setOnClickListener(this);

        emptyLayout.setErrorType(2);
        frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);

        mSwipeLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);

        // Only page 0 is requested here; without a network the empty layout's error state is shown
        // and nothing loads until a refresh or a tap.
        if (BraletecApp.checkNetworkAvailable()) {

                getMyAttentionDataFirst(page, pageSize);

        } else {

            emptyLayout.setErrorType(1);

        }
        attention_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAttentionActivity.this,AuthorActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes attentions directly; the footer from onSuccess sits
                // after the rows and does not shift positions.
                bundle.putString("userName",attentions.get(position).getPufFollowingName());
                bundle.putString("phId",attentions.get(position).getPufFollowingId());
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Registers mReceiver with a filter that has no actions; the action it reacts to is registered
     * separately in registerBroadcast.
     */
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        registerReceiver(mReceiver, filter);
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.my_attention, R.string.empty);
        setActionbarbg(153, R.color.black);
    }


    private void getMyAttentionDataFirst(int page, int pageSize) {
        // Without login info the login screen opens and no request is made.
        if (infos == null) {
            startActivity(new Intent(this,LoginActivity.class));
        } else {
        if (BraletecApp.checkNetworkAvailable()) {

                // The handle is kept so a response that fails to parse can cancel it; the user id
                // comes from the last entry of infos.
                cancelable = xUtilsParams.MyAttentionReq(
                        MyAttentionActivity.this,infos.get(infos.size()-1).getPpuId(),  page, pageSize);
        } else {  //网络错误的处理
            showshortToast("没有可用的网络连接， 请检查您的网络设置");
            emptyLayout.setErrorType(1);

        }
        }
    }

    /**
     * Used by loadmore for later pages; unlike getMyAttentionDataFirst it skips the infos check
     * and keeps no handle.
     */
    private void getMyAttentionData(int page, int pageSize) {
        if (BraletecApp.checkNetworkAvailable()) {

             xUtilsParams.MyAttentionReq(
                    MyAttentionActivity.this,infos.get(infos.size()-1).getPpuId(), page, pageSize);
        } else {  //网络错误的处理
            showshortToast("没有可用的网络连接， 请检查您的网络设置");
            emptyLayout.setErrorType(1);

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
    public void onSuccess(String s) {
        logi(s+"我的关注");
        emptyLayout.setErrorType(4);
        Gson gson = new Gson();

        try{
            MyAttention attention = gson.fromJson(s,MyAttention.class);
            List<MyAttentionData> mList = attention.getData();
            logi(attention.getMsg());
            if (mList != null){

                if (mList.size() > 0) {

                    no_more_text.setVisibility(View.GONE);
                    attention_view.setVisibility(View.VISIBLE);
                    // A non-empty page means more data may follow, so any end-of-list footer is
                    // removed.
                    if (attention_view.getFooterViewsCount() != 0) {
                        attention_view.removeFooterView(view);
                    }

                    // Reads the field page rather than the request's argument, so a first-page
                    // response replaces the list and a later page appends to it.
                    if (page == 0) {
                        attentions.clear();
                    }

                    attentions.addAll(attention.getData());
                    mAdapter.notifyDataSetChanged();

                    // Loading more is allowed again once this page is in, and both spinners stop.
                    canLoad = new Boolean(true);
                    mSwipeLayout.canLoad = true;
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setLoading(false);

                    // A short page ends paging; for example, page 0 returns 5 items and stays
                    // loadable, then page 1 returns 3, bringing the list to 8, turning loading off
                    // and adding the footer.
                    if (mList.size() < 5) {

                        canLoad = new Boolean(false);
                        mSwipeLayout.canLoad = false;

                        showshortToast("没有更多数据了");
                        //　不足5条数据﹐所以设置canLoad为false
                        // mswipelayout 也要设置不加载更多
                        attention_view.addFooterView(view, null, false);
                        mSwipeLayout.setLoading(false);
                        mSwipeLayout.setRefreshing(false);
                    }
                } else {

                    // An empty data list is treated like a short page: no more loading, and the
                    // footer is shown.
                    canLoad = new Boolean(false);
                    mSwipeLayout.canLoad = false;

                    showshortToast("没有更多数据了");
                    //　没有数据﹐所以设置canLoad为false
                    // mswipelayout 也要设置不加载更多
                    attention_view.addFooterView(view, null, false);
                    mSwipeLayout.setLoading(false);
                    mSwipeLayout.setRefreshing(false);
                }
            }else {

                // A missing data field is handled the same way as an empty one.
                canLoad = new Boolean(false);
                mSwipeLayout.canLoad = false;

                showshortToast("没有更多数据了");
                //　没有数据﹐所以设置canLoad为false
                // mswipelayout 也要设置不加载更多
                attention_view.addFooterView(view, null, false);
                mSwipeLayout.setLoading(false);
                mSwipeLayout.setRefreshing(false);
            }
        }catch (Exception e) {
            // On a parse failure loading stays enabled so the user can retry, and the request
            // handle stored by getMyAttentionDataFirst is cancelled.
            mSwipeLayout.setRefreshing(false);
            canLoad = new Boolean(true);
            mSwipeLayout.canLoad = true;
            cancelable.cancel();

            logi("解析错误"+e.toString()+e.getMessage());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable,b);
        TLog.log(throwable.toString()+throwable.getMessage());
        emptyLayout.setErrorType(3);
        // Undoes the increment from loadmore so the next load asks for the same page again; for
        // example, a failed request for page 2 sets page back to 1, and the next loadmore requests
        // 2.
        if (page > 0) {
            page = page - 1;
        }
        canLoad = new Boolean(true);
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoading(false);

    }

    /**
     * Runs the delayed work posted by onLoad (what 0, load more) and onRefresh (what 1, refresh)
     * on the looper of the thread that created it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    loadmore();
                    break;
                case 1:
                    RefreshData();
                    break;

            }
        }
    };

    private void loadmore() {
        // Skips while a refresh is running or loading is off; otherwise it blocks further loads,
        // advances the page and requests it.
        if (canLoad == true && !mSwipeLayout.isRefreshing()) {
            canLoad = new Boolean(false);
            page = page + 1;
            getMyAttentionData(page, pageSize);
        }
    }


    private void RefreshData() {
        // Blocks load-more until the first page answers.
        canLoad = new Boolean(false);

        if (attention_view.getFooterViewsCount() != 0) {
            attention_view.removeFooterView(view);

        }

        mSwipeLayout.setRefreshing(true);
        // Resetting page to 0 before the request makes onSuccess replace the list instead of
        // appending.
        page = 0;
        getMyAttentionDataFirst(page, pageSize);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.braletec.cancel.atten");
        registerReceiver(mReceiver,filter);
    }

    @Override
    public void onLoad() {
        // No load-more during a refresh; otherwise a load is posted one second later when canLoad
        // allows it.
        if (mSwipeLayout.isRefreshing())
            return;
        if (canLoad)
            handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onRefresh() {
        // The refresh itself runs one second later through handler.
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
