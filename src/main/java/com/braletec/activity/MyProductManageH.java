/*
 * Shows a pull-to-refresh vertical list of the logged-in user's goods, fetched in one request
 * keyed by the ppuId of the first login record stored in shared preferences. onCreate loads those
 * login records, initView finds the views and wires the empty-layout retry, and initData builds
 * the adapter and sends the first request if the network check passes. Responses arrive in
 * getDataCallback, which sets the EmptyLayout state and refills mDatas, the list the adapter
 * renders in place. Refresh and retry set page to 0, and while page is 0 a successful response
 * drops the old rows before adding the new ones.
 */
package com.braletec.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyProductManageHAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 商品管理
 */
public class MyProductManageH extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Status overlay whose error type follows each request's outcome; clicking it resets page and
     * retries when the network is up.
     */
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private MyProductManageHAdapter mAdapter;
    /**
     * Backing list handed to mAdapter by reference, so it is changed in place and never replaced;
     * it must exist before any response arrives.
     */
    private List<GoodsManagerDataBean.DataEntity> mDatas;

    /**
     * Read only by onSuccess; 0 means the next non-empty response replaces mDatas instead of
     * adding to it.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * Login records from preferences; getData reads element 0, so a request needs this list to
     * hold at least one record.
     */
    List<LoginInfoDate> list;

    /**
     * Handles the goods-list response: a parse failure is caught and logged, and an empty result
     * shows error type 3 while leaving any earlier rows in mDatas.
     */
    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            // Cleared before parsing so an earlier loading or error state does not linger; the
            // empty branch below may set 3 straight after.
            mEmptyLayout.setErrorType(-1);
            TLog.log("jiaoyi的数据" + result);
            Gson gson = new Gson();
            try {
                // A malformed body, or a null data list at tempList.size(), throws here and lands
                // in the catch below, keeping the previous rows.
                GoodsManagerDataBean obj = gson.fromJson(result, GoodsManagerDataBean.class);
                List<GoodsManagerDataBean.DataEntity> tempList = obj.getData();

                if (tempList.size() == 0) {
                    mEmptyLayout.setErrorType(3);
                } else {
                    // With page 0 a reload replaces the rows; without the clear, each refresh
                    // would show duplicates.
                    if (page == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            // Uses the same error type as a failed network check, so the overlay offers a retry by
            // click.
            mEmptyLayout.setErrorType(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product_manager);
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        list = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is a full reload, so the next success clears mDatas first.
                page = 0;
                if (!BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.goodsManager, R.string.empty);
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps an existing list so the new adapter still shares the same instance.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new MyProductManageHAdapter(mDatas, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        // Keeps up to 50 off-screen item views for reuse without rebinding.
        mRecyclerView.setItemViewCacheSize(50);

        // Lets RecyclerView skip remeasuring itself when adapter contents change.
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Sends the first request only when the network check passes; otherwise the overlay shows
        // error type 1 and a toast.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    public void getData() {
        if (BraletecApp.checkNetworkAvailable()) {
            // The server request carries only the first login record's ppuId; page and pageSize
            // are not sent.
            xUtilsParams.GoodListReq(getDataCallback, list.get(0).getPpuId());
        } else {
            showshortToast(R.string.no_network);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        page = 0;
        getData();
        // The spinner stops right after sending the request, without waiting for the response.
        mRefreshLayout.setRefreshing(false);
    }
}
