/*
 * Lists goods of one kind from the server in a pull-to-refresh ListView and reloads them when a
 * refresh broadcast arrives. onCreate splits the "key" argument into kind and power. initData
 * reads the logged-in user list from shared preferences and builds the adapter. getData then sends
 * the user id, kind, power and paging values with getDataCallback, which fills mList, the list the
 * adapter shares. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.GoodsManagerKindAdapter;
import com.braletec.base.BaseFragment;
import com.braletec.bean.GoodsManagerDataBean2;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 使用权
 */
public class ShiYongQuanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static Fragment tFragment;
    private SwipeRefreshLayout mRefreshLayout;
    private ListView lv_showdata;
    private String arg;
    private GoodsManagerKindAdapter adapter;
    private List<GoodsManagerDataBean2.DataBean> mList;
    List<LoginInfoDate> list;
    /**
     * Any broadcast with the refresh action reloads the list from page 0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.SHICHANG_ALTER_REFRESH)) {
                onRefresh();
            }
        }
    };

    /**
     * Only ever set to 0 in this class, so every successful response replaces the list.
     */
    private int page = 0;
    /**
     * Up to 100 entries are requested in one page.
     */
    private int pageSize = 100;
    /**
     * Stay empty strings when no arguments are given; getData checks them only for null.
     */
    private String kind = "";
    private String power = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            arg = bundle.getString("key");
            // The key needs at least two characters: key "12" gives kind "1" and power "2".
            kind = arg.substring(0, 1);
            power = arg.substring(1, 2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shi_yong_quan, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered before the views are looked up; the matching unregister is in onDestroy.
        registReceiver();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        lv_showdata = (ListView) view.findViewById(R.id.lv_showdata);
    }

    @Override
    public void initData() {
        super.initData();
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The stored login string is converted into a list whose first entry supplies the user id,
        // so the list must be non-empty before the adapter and requests use it.
        list = braletecApp.String2SceneList(getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new GoodsManagerKindAdapter(getActivity(), mList, list.get(0).getPpuId(),power,kind);
        lv_showdata.setAdapter(adapter);
        page = 0;
        getData();

    }

    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.SHICHANG_ALTER_REFRESH);
        getActivity().registerReceiver(mReceiver, filter);

    }

    private void getData() {
        if (braletecApp.checkNetworkAvailable()) {
            if (kind == null || power == null)
                return;
            // Kind is prefixed with "0", so kind "1" is sent as "01"; power is sent as given.
            xUtilsParams.GoodkindListReq(getDataCallback, list.get(0).getPpuId(), "0" + kind, "" + power, page, pageSize);
            TLog.log("ppuId:::"+ list.get(0).getPpuId());
            TLog.log("kind:::0"+ kind);
            TLog.log("power:::"+ power);
        } else {
            showshortToast(R.string.no_network);
        }
    }

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("@@"+result+"@@");
            // The spinner is stopped before parsing, so it ends even when parsing throws.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                GoodsManagerDataBean2 obj = gson.fromJson(result, GoodsManagerDataBean2.class);
                if (obj.isSuccess()) {
                    List<GoodsManagerDataBean2.DataBean> tempList = obj.getData();
                    // With page always 0, the list is cleared before the new entries are added.
                    if (page == 0) {
                        mList.clear();
                    }
                    mList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else {
                    showshortToast(R.string.failure_request);
                }
            } catch (Exception e) {
                // A failed parse is only logged, with no toast.
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            showshortToast(R.string.error_canno_connect_server);

        }
    };

    @Override
    public void onRefresh() {
        // Resets paging and reloads; the spinner is started by the swipe gesture itself and
        // stopped by the callback.
        page = 0;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver so the activity no longer delivers broadcasts to this fragment
        // after it is destroyed.
        getActivity().unregisterReceiver(mReceiver);
    }
}
