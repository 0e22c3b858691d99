/*
 * Lists the logged-in user's goods of a single type, taken from a goods list grouped by type. The
 * request carries only the ppuId of the first stored login record. getDataCallback walks the
 * returned groups and copies the items of the group whose type is "平价" into mDatas, which the
 * adapter shares. getInstance caches one fragment in a static field, and onRefresh simply requests
 * the list again.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Context;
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
 * 货品管理界面-
 */

public class GoodsManagerBiaoJiaListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private ListView lv_showdata;
    /**
     * Never sent with the request; it only decides whether onSuccess clears mDatas, and since it
     * stays 0 each success replaces the list.
     */
    private int page = 0;
    /**
     * Not passed by getData; the request carries only the user id.
     */
    private int pageSize = 100;
    List<LoginInfoDate> list;
    /**
     * Holds the instance that getInstance hands out.
     */
    private static Fragment tFragment;
    private GoodsManagerDataAdapter adapter;
    /**
     * The same list instance is given to the adapter, so filling it and calling
     * notifyDataSetChanged updates the ListView.
     */
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> mDatas;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout_event);
        lv_showdata = (ListView) view.findViewById(R.id.lv_showdata);

    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        // Login records from preferences; initData and getData read element 0, so at least one
        // entry must be stored.
        list = BraletecApp.String2SceneList(sharedPreferences.getString(
                Contacts.PREF_NAME_LOGIN, null));
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Created once per initData with mDatas and the user id; later replies only notify it.
        adapter=new GoodsManagerDataAdapter(getActivity(),mDatas,list.get(0).getPpuId());
        lv_showdata.setAdapter(adapter);
        mRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        getData();
    }
    private void getData() {

        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.GoodListReq(getDataCallback,list.get(0).getPpuId());
        } else {
            showshortToast(R.string.no_network);
        }
    }
    /**获取回调数据*/
    private Callback.CacheCallback getDataCallback = new SimpleCallback(){
        @Override
        public void onSuccess(String result){
            final Gson gson=new Gson();
            try {
                final GoodsManagerDataBean obj=gson.fromJson(result, GoodsManagerDataBean.class);
                if (obj.isSuccess()){
                    List<GoodsManagerDataBean.DataEntity> tempList=obj.getData();
                    // Each matching group clears mDatas before adding its items, so for groups
                    // "A", "平价", "平价" only the last matching group's items remain.
                    for (int i=0;i<tempList.size();i++){
                        if (tempList.get(i).getType().equals("平价")){
                            List<GoodsManagerDataBean.DataEntity.MyDataEntity> mylist=tempList.get(i).getData();
                            if (page == 0) {
                                mDatas.clear();
                            }
                            mDatas.addAll(mylist);

                        }
                    }
                    // Called even when no group matched; mDatas was not cleared then, so the
                    // previous items stay on screen.
                    adapter.notifyDataSetChanged();
                }else {
                    showshortToast(R.string.failure_request);
                }
            }catch (Exception e){
                // Parse failures and other exceptions are only logged and leave the list
                // unchanged.
                TLog.log(e.toString()+"****"+e.getMessage());
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }
    };


    /**
     * The first call creates the fragment and every later call returns that same object.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new GoodsManagerBiaoJiaListFragment();
        }
        return tFragment;
    }
    @Override
    public void onRefresh() {
        page = 0;
        getData();
        // The spinner is switched off right after the request is sent, not when the reply arrives.
        mRefreshLayout.setRefreshing(false);
    }
}
