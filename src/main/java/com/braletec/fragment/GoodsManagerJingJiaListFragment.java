/*
 * Shows the goods in the "竞价" group as a pull-to-refresh list. Each time the view is created, it
 * reads the saved login records, binds an adapter over mDatas with the first record's ppuId, and
 * requests the goods list for that ppuId. The callback parses the JSON and keeps only entries
 * whose type is "竞价". It copies their items into mDatas and then notifies the adapter.
 */
package com.braletec.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.GoodsManagerDataAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 竞价商品列表
 */

public class GoodsManagerJingJiaListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The list the adapter reads. It is created once and only changed in place, so the adapter
     * built in initData sees every update.
     */
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> mDatas;
    private GoodsManagerDataAdapter adapter;
    private ListView lv_showdata;
    private int page = 0;
    private int pageSize = 100;

    /**
     * Login records decoded from preferences. Index 0 gives the ppuId for both the adapter and
     * each request, so the stored string must decode to a non-empty list before initData runs.
     */
    List<LoginInfoDate> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the base field and reused when the view is recreated.
        // initView and initData still run each time, so the adapter is rebuilt over the same
        // mDatas.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goods_manager_biao_jia_list, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshLayout_event);
        lv_showdata= (ListView) view.findViewById(R.id.lv_showdata);
    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        // The preferences file and the key inside it share the name PREF_NAME_LOGIN. A missing key
        // passes null to the decoder.
        list = braletecApp.String2SceneList(mSharedPreferences.getString(Contacts.PREF_NAME_LOGIN,null));
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        adapter=new GoodsManagerDataAdapter(getActivity(),mDatas, list.get(0).getPpuId());
        lv_showdata.setAdapter(adapter);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        getData();

    }

    @Override
    public void onRefresh() {
        page=0;
        getData();
        // The spinner is cleared as soon as the request is issued, not in the callback.
        mRefreshLayout.setRefreshing(false);
    }

    private void getData() {

        // With no connection nothing is requested, and the current items stay on screen.
        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.GoodListReq(getDataCallback, list.get(0).getPpuId());
        } else {
            showshortToast(R.string.no_network);
        }
    }

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log("result++++" + result);
            Gson gson = new Gson();
            try {
                GoodsManagerDataBean obj = gson.fromJson(result, GoodsManagerDataBean.class);
                if (obj.isSuccess()) {
                    List<GoodsManagerDataBean.DataEntity> tempList=obj.getData();
                    // Because page is 0, each matching entry clears mDatas before adding its
                    // items. If two entries carry the type, only the later one's items remain.
                    // Entries of other types are skipped.
                    for (int i=0;i<tempList.size();i++){
                        if (tempList.get(i).getType().equals("竞价")){
                            List<GoodsManagerDataBean.DataEntity.MyDataEntity> mylist=tempList.get(i).getData();
                                if (page == 0) {//按下拉刷新處理
                                    mDatas.clear();//清空数据列表
                                }
                                mDatas.addAll(mylist);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    showshortToast(R.string.failure_request);
                }

            } catch (Exception e) {
                // Parse failures and null fields end up here and are only logged. The adapter is
                // not notified.
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }

    };

}
