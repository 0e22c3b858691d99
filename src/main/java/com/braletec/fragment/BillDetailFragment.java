/*
 * Lists the logged-in user's bill entries in a ListView, requested with page size 30 for the ppuId
 * of the first stored login record. onCreateView runs initView and then initData, which reads the
 * login records from preferences, binds an adapter to mDatas and makes the first request through
 * getData. getDataCallback parses the reply with Gson, replaces mDatas on page 0 or appends to it
 * otherwise, and binds a fresh adapter. onRefresh resets page to 0 and asks again.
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
import com.braletec.adapter.MyBillDetailAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyBillDetailBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class BillDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private ListView lv_showdata;
    private static Fragment tFragment;
    private int page=0;
    /**
     * Sent as the page size with every request.
     */
    private int pageSize=30;
    private List<MyBillDetailBean.DataEntity> mDatas;
    /**
     * Login records from preferences; getData reads element 0, so the list must be non-null with
     * at least one entry.
     */
    List<LoginInfoDate> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_withdraw, container, false);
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
        // Turns the string saved under PREF_NAME_LOGIN into records; a missing key passes null to
        // the conversion.
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        // An existing list is kept, so re-creating the view does not lose loaded entries.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        MyBillDetailAdapter adapter=new MyBillDetailAdapter(getActivity(),mDatas);
        lv_showdata.setAdapter(adapter);
        mRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        getData();
    }
    private void getData() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Logs the page, size and ppuId just before the request is sent.
            TLog.log("-！！！--" + page + "<>" + pageSize+"<>"+list.get(0).getPpuId());
        xUtilsParams.BillDetailReq(getDataCallback, page, pageSize, list.get(0).getPpuId());
        } else {
            showshortToast(R.string.no_network);
        }
    }

    /**获取回调数据*/
    private Callback.CacheCallback getDataCallback = new SimpleCallback(){
        @Override
        public void onSuccess(String result){
            TLog.log("BILL"+result);
            final Gson gson=new Gson();
            // Parse errors and other exceptions here are only logged, so a bad reply leaves the
            // list unchanged and shows no message.
            try {
                final MyBillDetailBean obj=gson.fromJson(result, MyBillDetailBean.class);
                if (obj.isSuccess()){
                    final List<MyBillDetailBean.DataEntity> tempList=obj.getData();
                    // Page 0 replaces the entries, and any other page appends to them.
                    if (page == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(tempList);
                    if (!mDatas.isEmpty()) {
                        TLog.log("&&&&"+mDatas.get(0).getPpreImgId()+"%%%%%%%%%");
                    }
                    // A new adapter over the same mDatas is set on each success, which redraws the
                    // list.
                    MyBillDetailAdapter adapter=new MyBillDetailAdapter(getActivity(),mDatas);
                    lv_showdata.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    showshortToast(R.string.failure_request);
                }
            }catch (Exception e){
                TLog.log(e.toString()+"****"+e.getMessage());
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A connection failure shows a toast and leaves the current entries in place.
            showshortToast(R.string.error_canno_connect_server);
        }
    };


    /**
     * Returns a new instance of this class on every call.
     */
    public static Fragment getInstance() {
        return new BillDetailFragment();
    }
    @Override
    public void onRefresh() {
        // Page goes back to 0 so the reply replaces the list; the spinner is switched off right
        // after the request is sent, not when the reply arrives.
        page = 0;
        getData();
        mRefreshLayout.setRefreshing(false);
    }
}
