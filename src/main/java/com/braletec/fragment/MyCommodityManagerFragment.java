/*
 * Lists the goods of the logged-in user in a vertical RecyclerView with pull-to-refresh.
 * onCreateView always runs initView and then initData, which reads the stored login, builds a new
 * adapter over the kept mDatas list, sets the layout and refresh listener, and fires the first
 * request through getData. The request's callback parses the JSON with Gson and replaces the list
 * contents, and tapping an item opens a detail screen chosen by the item's title.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ShiChangDetailActivity;
import com.braletec.activity.ShiChangJingjiaDetailActivity;
import com.braletec.adapter.ShiChangJiaoYiAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShiChangAll;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 *  我注册的商品（商品管理）
 *
 */
public class MyCommodityManagerFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ShiChangJiaoYiAdapter mAdapter;
    private List<ShiChangAll.DataEntity> mDatas;

    private static Fragment tFragment;
    List<LoginInfoDate> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept, but initView and initData still run on every call, so the
        // adapter and listeners are rebuilt while mDatas keeps its items.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_commodity_manager, container, false);

        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        super.initData();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The login stored under PREF_NAME_LOGIN is turned into a list whose first entry supplies
        // the user id that getData sends.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

        mAdapter=new ShiChangJiaoYiAdapter(mDatas,getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Items titled exactly "竞价" open ShiChangJingjiaDetailActivity with no extras; any
                // other title opens ShiChangDetailActivity with the title passed as the "title"
                // extra.
                if (mDatas.get(position).getPskpTitle().equals("竞价")){
                    intent=new Intent(getActivity(), ShiChangJingjiaDetailActivity.class);
                }else{
                    intent=new Intent(getActivity(), ShiChangDetailActivity.class);
                    intent.putExtra("title",mDatas.get(position).getPskpTitle());
                }
                startActivity(intent);
            }

        });

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        // Up to 50 off-screen item views are kept before recycling, and fixed size lets adapter
        // updates skip re-measuring the RecyclerView itself.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        getData();
    }


    /**
     * Sends the goods request with the first stored login's user id, so list must hold at least
     * one entry; with no network only a toast is shown and the list is left as it is.
     */
    public void getData() {
        if (BraletecApp.checkNetworkAvailable()){
            xUtilsParams.GoodListReq(getDataCallback,list.get(0).getPpuId());
        }else{
            showshortToast(R.string.no_network);
        }
    }
    private int page=0;
    private int pageSize=30;
    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("jiaoyi的数据"+result);
            Gson gson=new Gson();
            try{
                ShiChangAll listBean=gson.fromJson(result,ShiChangAll.class);
                if (listBean.isSuccess()){
                    List<ShiChangAll.DataEntity> tempList=listBean.getData();

                    // page is only ever 0 in this class, so each successful response replaces the
                    // previous items rather than appending to them.
                    if (page==0){
                        mDatas.clear();
                    }
                    // The first item is read only when the list is not empty, so an empty result
                    // clears the old items from the screen.
                    if (!tempList.isEmpty()) {
                        tempList.get(0).getPskpTitle();
                    }
                    mDatas.addAll(tempList);
                    mAdapter.notifyDataSetChanged();

                }else{
                    // A reply that parses but reports failure only shows a toast; a parse
                    // exception is just logged, and both leave the list unchanged.
                    showshortToast(R.string.failure_request);
                }
            }catch (Exception e){
                TLog.log(e.toString()+"****"+e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * Lazily creates one JingjiaAllFragmen and keeps it in the static tFragment, so every caller
     * gets that same instance.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new JingjiaAllFragmen();
        }
        return tFragment;
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the next success clear the list; the spinner is stopped as soon as
        // getData returns, without waiting for the callback.
        page = 0;
        getData();
        mRefreshLayout.setRefreshing(false);
    }
}
