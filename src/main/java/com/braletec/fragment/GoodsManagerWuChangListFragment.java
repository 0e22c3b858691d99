/*
 * Shows the goods in the "无偿" group as a pull-to-refresh list. On view creation it decodes the
 * saved login records, builds the adapter over mDatas with the first record's ppuId, and requests
 * the goods list for that same ppuId. The response is parsed, entries whose type is not "无偿" are
 * skipped, and the matching items are copied into mDatas before the adapter is notified.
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
 * 无偿商品列表
 */

public class GoodsManagerWuChangListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Created once and only filled in place, so the adapter made in initData always reads the
     * current items.
     */
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> mDatas;
    private GoodsManagerDataAdapter adapter;
    private ListView lv_showdata;
    private int page = 0;
    private int pageSize = 100;

    /**
     * Decoded login records. Entry 0 supplies the ppuId used by the adapter and by every request,
     * so the saved string must decode to a non-empty list.
     */
    List<LoginInfoDate> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view field is reused if it is already set. initView and initData run again
        // anyway, creating a new adapter over the kept mDatas.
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
        // The same name serves as both the preferences file and the key. When the key is absent,
        // null goes to the decoder.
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
        // Stopped right after the request is sent, without waiting for the callback.
        mRefreshLayout.setRefreshing(false);
    }

    private void getData() {

        // Without a connection only a toast is shown, and the list keeps its items.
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
                    // With page at 0, every matching entry clears the list first. So when several
                    // entries have this type, the last one's items are what remain.
                    for (int i=0;i<tempList.size();i++){
                        if (tempList.get(i).getType().equals("无偿")){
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
                // Bad JSON or a null field is caught and logged only, and the adapter is left
                // unnotified.
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }

    };

}
