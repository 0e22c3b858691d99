/*
 * Shows the logged-in user's withdraw records in a ListView with pull-to-refresh. getData asks for
 * page page of pageSize records for the first login record's ppuId. getDataCallback clears mDatas
 * on page 0, appends the rows, and binds a new MyWithdrawAdapter over that list. Other code can
 * get the current list and adapter through getMyWithdrawAdapter with a CallbackInventory. Nothing
 * here raises page, so every request is for page 0.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyWithdrawAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.WithdrawBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class WithdrawFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private ListView lv_showdata;
    private List<WithdrawBean.DataEntity> mDatas;
    private SwipeRefreshLayout mRefreshLayout;

    MyWithdrawAdapter adapter;
    /** 默认的初始分页参数，第0页，每页3条内容 */
    private int page = 0;
    private int pageSize = 3;
    List<LoginInfoDate> list;

    /**初始化fragment实例的时候需要用到*/
    private static Fragment tFragment;
    /**
     * Receives mDatas and the adapter field set in initData; getDataCallback binds a separate
     * local adapter to the ListView, and both wrap the same mDatas list.
     */
    public interface CallbackInventory{
        void getMyWithdrawAdapter(List<WithdrawBean.DataEntity> mData,MyWithdrawAdapter adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null)
            view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        initView();
        initData();
        return view;
    }
    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshLayout_event);
        lv_showdata=(ListView) view.findViewById(R.id.lv_showdata);

    }
    @Override
    public void initData() {
        super.initData();
        // getData reads list.get(0), so at least one stored login record is needed.
        list=BraletecApp.String2SceneList(getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN,
                Context.MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        if (mDatas == null)
            mDatas = new ArrayList<WithdrawBean.DataEntity>();
         adapter = new MyWithdrawAdapter(getActivity(), mDatas);
        lv_showdata.setAdapter(adapter);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Loads at once; getData itself checks the network and only shows a toast when offline.
        getData();

    }
    public void  getMyWithdrawAdapter(CallbackInventory callback){
        callback.getMyWithdrawAdapter(mDatas, adapter);
    }
    private void getData() {
       if(BraletecApp.checkNetworkAvailable()) {
           TLog.log("---" + page + "<>" + pageSize + "<>" + list.get(0).getPpuId());
           xUtilsParams.WithdrawReq(getDataCallback,page,pageSize,list.get(0).getPpuId());
       }else{
            showshortToast(R.string.no_network);
       }
    }
    private Callback.CacheCallback getDataCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("---"+result);
            Gson gson=new Gson();
            try{
                WithdrawBean obj=gson.fromJson(result,WithdrawBean.class);
                // A reply whose success flag is false shows a toast; one that fails to parse is
                // only logged and leaves the list as it was.
                if(obj.isSuccess()){
                    List<WithdrawBean.DataEntity> tempList=obj.getData();
                    // On page 0 the list is cleared first, so a refresh replaces the rows instead
                    // of doubling them.
                    if(page==0){
                        mDatas.clear();
                    }
                    mDatas.addAll(tempList);
                    if(!mDatas.isEmpty())
                        TLog.log("&&&&"+mDatas.get(0).getPpreImgId()+"%%%%%%%%%");
                    MyWithdrawAdapter adapter = new MyWithdrawAdapter(getActivity(), mDatas);
                    lv_showdata.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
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
     * Returns one instance kept in a static field, made on the first call and reused afterwards.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new WithdrawFragment();
        }
        return tFragment;
    }

    @Override
    public void onRefresh() {
        page = 0;
        getData();
        // The spinner is stopped as soon as the request is sent, not when the reply arrives.
        mRefreshLayout.setRefreshing(false);
    }


}
