/*
 * Shows the bid records for one item, identified by the "pskpid" extra, in a vertical list with
 * pull-to-refresh. initData builds the adapter around mDatas and fires the first request, and
 * onRefresh resets page and requests again. The callback parses the JSON into Jingjiajilu and,
 * while page is 0, clears the list before appending the new rows and notifying the adapter.
 */
package com.braletec.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.ChujiaJiluAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Jingjiajilu;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 秒杀出价记录，需要传递一个pskpid，来获取出价数据
 */

public class SeckillPlayerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private List<Jingjiajilu.DataEntity> mDatas;
    private ChujiaJiluAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * page is only ever set to 0, so every response replaces the list contents.
     */
    private int page = 0, pageSize = 30;
    private static Fragment tFragment;
    private String pskpid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chujiajilu);
        // A missing extra leaves pskpid null, and the request is still sent with it.
        pskpid = getIntent().getStringExtra("pskpid");
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        actionbar_center_text.setText("出价记录");
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_left_img.setOnClickListener(this);
        // This listener replaces the one set on the previous line, so a tap on the back image
        // finishes the activity.
        actionbar_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        super.initData();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // mDatas is given to the adapter and then only cleared and refilled in place before
        // notifyDataSetChanged.
        mAdapter = new ChujiaJiluAdapter(mDatas, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClick(mDatas));
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        getData();
    }

    private void getData() {
        // When offline, no request is sent and only a toast is shown, so the list keeps its old
        // rows.
        if (braletecApp.checkNetworkAvailable()) {
            xUtilsParams.SeckillPlayerReq(skekillBack, pskpid);
        } else {
            showshortToast(R.string.no_network);
        }
    }

    /**
     * 出价记录请求回调
     */
    private Callback.CacheCallback skekillBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("晒图数据：" + result);
            Gson gson = new Gson();
            // Parse failures, or a null data list reaching addAll, are caught and only logged, and
            // the list stays unchanged.
            try {
                Jingjiajilu obj = gson.fromJson(result, Jingjiajilu.class);
                if (obj.isSuccess()) {
                    List<Jingjiajilu.DataEntity> tempList = obj.getData();
                    if (page == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showshortToast(R.string.failure_request);
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }
    };

    @Override
    public void onRefresh() {
        page = 0;
        getData();
        // The spinner is cleared right after the request is sent, not when the response arrives.
        mRefreshLayout.setRefreshing(false);
    }

    class MyItemClick implements OnItemClickLitener {
        List<Jingjiajilu.DataEntity> homepageImgs;

        public MyItemClick(List<Jingjiajilu.DataEntity> homepageImgs) {
            this.homepageImgs = homepageImgs;
        }

        @Override
        public void onItemClick(View view, final int position) {

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
