/*
 * Shows the user's goods in a ListView split into four groups by each entry's type, drawn by
 * MyGoodsMutilAdapter, which receives the four lists and the first login record's ppuId. initView
 * registers a receiver so a SHICHANG_ALTER_REFRESH broadcast reloads the data, and onDestroy
 * unregisters it. initData creates the lists, reads login records from shared preferences,
 * attaches the adapter and sends the first request. getDataCallback clears all four lists and
 * refills them from the response by type, then tells the adapter to redraw.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyGoodsMutilAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class NewGoodsManagerActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @Bind(R.id.lv_showmydata)
    ListView lvShowmydata;
    private MyGoodsMutilAdapter adapter;
    /**
     * The four group lists are handed to the adapter by reference and refilled in place, so they
     * must never be replaced after initData.
     */
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> tejiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> pingjiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> jingjiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> wuchangList;
    List<LoginInfoDate> list;
    /**
     * Holds timeNow from the latest successful response.
     */
    private String now_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_manager);
        // Must run before initData, which attaches the adapter to lvShowmydata.
        ButterKnife.bind(this);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        registeReceiver();
        initActionbarData();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action reloads the four lists through getData.
            if (intent.getAction().equals(Contacts.SHICHANG_ALTER_REFRESH)) {
                getData();
            }
        }
    };

    private void registeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.SHICHANG_ALTER_REFRESH);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        if (tejiaList == null) {
            tejiaList = new ArrayList<>();
        }
        if (pingjiaList == null) {
            pingjiaList = new ArrayList<>();
        }
        if (jingjiaList == null) {
            jingjiaList = new ArrayList<>();
        }
        if (wuchangList == null) {
            wuchangList = new ArrayList<>();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // Element 0 of these login records supplies the ppuId for the adapter and for every
        // request, so the list must hold at least one record.
        list = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        actionbar_left_img.setOnClickListener(this);
        adapter = new MyGoodsMutilAdapter(NewGoodsManagerActivity.this, tejiaList, pingjiaList, jingjiaList, wuchangList, list.get(0).getPpuId());
        lvShowmydata.setAdapter(adapter);
        getData();
    }

    private void getData() {
        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.GoodListReq(getDataCallback, list.get(0).getPpuId());
        } else {
            showshortToast(R.string.no_network);
        }
    }

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log("hello" + result);
            Gson gson = new Gson();
            try {
                GoodsManagerDataBean obj = gson.fromJson(result, GoodsManagerDataBean.class);
                // When the response reports failure the lists keep their previous contents and a
                // toast is shown.
                if (obj.isSuccess()) {
                    now_time = obj.getTimeNow();
                    TLog.log("now_time" + now_time);
                    List<GoodsManagerDataBean.DataEntity> tempList = obj.getData();

                    if (tempList != null) {
                        //清空数据
                        tejiaList.clear();
                        pingjiaList.clear();
                        jingjiaList.clear();
                        wuchangList.clear();

                        // Each entry goes to the list matching its type; for example entries typed
                        // 特价 and 无偿 fill tejiaList and wuchangList, and an entry of any other type
                        // is skipped. A null type throws and ends the loop in the catch, leaving
                        // the lists partly filled.
                        for (int i = 0; i < tempList.size(); i++) {

                            if (tempList.get(i).getType().equals("特价")) {

                                tejiaList.addAll(tempList.get(i).getData());

                            }
                            if (tempList.get(i).getType().equals("平价")) {

                                pingjiaList.addAll(tempList.get(i).getData());

                            }
                            if (tempList.get(i).getType().equals("竞价")) {

                                jingjiaList.addAll(tempList.get(i).getData());

                            }
                            if (tempList.get(i).getType().equals("无偿")) {

                                wuchangList.addAll(tempList.get(i).getData());

                            }
                            // Called once per entry; after the last one the adapter reflects all
                            // four lists.
                            adapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    showshortToast(R.string.failure_request);
                }


            } catch (Exception e) {
                // Parse or type errors are only logged, so the list keeps whatever was filled
                // before the failure.
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only a toast is shown; the lists keep their previous contents.
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.goodsManager, R.string.empty);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }

        if (intent != null) {
            intent.putExtra(Contacts.USER_INFO, (Serializable) list);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration made in initView.
        unregisterReceiver(mReceiver);
    }

}
