/*
 * Shows a paged list of the logged-in user's unpaid orders in a RecyclerView, with
 * pull-to-refresh, next-page loading on scroll, and cancel and pay actions on each row. getData
 * asks for one page of pageSize rows for the first login record's ppuId. getDataCallback either
 * replaces (page 0) or extends mDatas, a list the adapter shares. Paying first runs a stock check
 * through IsOutStockCallback and starts Fiap only on success; a PAID_SUCCESS broadcast then calls
 * refreshOrderData, whose success sends UPDATA_ORDER_SUCCESS, which the same receiver answers by
 * reloading from page 0. The scroll listener and both load callbacks share page and hasNext, so a
 * failed load steps page back.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyOrderAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyOrderBean;
import com.braletec.bean.OrderContent;
import com.braletec.inter.DeleteClick;
import com.braletec.inter.PaidClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.paid.alipay.Fiap;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UnPaidOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView lv_showdata;
    private MyOrderAdapter mAdapter;
    private List<MyOrderBean.DataEntity> mDatas;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLay;
    private List<LoginInfoDate> list;
    private WaitDialog mWaitDialog;

    /**
     * Handles the two actions added in registerBroadcast; it reads no extras from the intent, so
     * the payment report relies on orderNum and orderPrice last stored by paidClick.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.PAID_SUCCESS)) {
                mWaitDialog.setMessage("支付成功，正在刷新订单，请稍后...");
                refreshOrderData();
            }
            if(intent.getAction().equals(Contacts.UPDATA_ORDER_SUCCESS)){
                // Starting again at page 0 makes getDataCallback clear mDatas, so the list is
                // rebuilt from the first page rather than appended to.
                page=0;
                getData();
            }
        }
    };

    /** 默认的初始分页参数，第0页，每页6条内容 */
    private int page = 0;
    /**
     * Rows asked for per request; onLoadNextPage raises page by one for each further request.
     */
    private int pageSize = 6;

    /**
     * 订单编号*/
    private String orderNum="";
    /**
     * Set together with orderNum in paidClick, as the string forms of the row's pharTotalPrice and
     * pharId, and read later by refreshOrderData.
     */
    private String orderPrice="";

    /** 是否有下一页标示 */
    private boolean hasNext = true;

    /** 初始化fragment实例的时候需要用到 */
    private static Fragment tFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and kept in the inherited view field, but the views and
        // adapter are bound again on every call.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_all_order, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLay = (EmptyLayout) view.findViewById(R.id.error_layout);
        mRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshLayout_event);
        lv_showdata=(RecyclerView) view.findViewById(R.id.lv_showdata);
        // Tapping the error layout goes to onClick, which retries from page 0.
        mEmptyLay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with unregisterReceiver in onDestroy.
        registerBroadcast();
        mWaitDialog=new WaitDialog(getActivity());
        // Every request below reads list.get(0).getPpuId(), so a stored login record must exist
        // before this fragment loads.
        list=BraletecApp.String2SceneList(getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN,
                Context.MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        if (mDatas == null)
            mDatas = new ArrayList<MyOrderBean.DataEntity>();

        mAdapter=new MyOrderAdapter(getActivity(),mDatas,false);
        // The order adapter is wrapped so that RecyclerViewStateUtils can read the loading
        // footer's state on the list.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setDeleteClick(deleteClick);
        mAdapter.setPaidClick(paidClick);
        lv_showdata.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        lv_showdata.setOnScrollListener(mOnScrollListener);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_showdata.setLayoutManager(manager);
        mRefreshLayout.setColorSchemeResources(R.color.color1,R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Offline, no request is made and only the error type is set; the user can retry through
        // the error layout or by pulling to refresh.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLay.setErrorType(2);
            getData();
        } else {
            mEmptyLay.setErrorType(1);

        }


    }
    /**
     * 注册支付成功与订单更新的广播
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.PAID_SUCCESS);
        filter.addAction(Contacts.UPDATA_ORDER_SUCCESS);
        getActivity().registerReceiver(mReceiver,filter);
    }
    private void refreshOrderData(){
        // All four values go through stringUtils.toRSA before RefreshOrderReq; the empty string
        // and "android" are sent unchanged.
        String oNum=stringUtils.toRSA(orderNum);
        String states=stringUtils.toRSA("TRADE_SUCCESS");
        String price=stringUtils.toRSA(orderPrice);
        String alipayId=stringUtils.toRSA("YOUR_ALIPAY_PARTNER_ID");
        xUtilsParams.RefreshOrderReq(refreshCallback,oNum,states,"",price,alipayId,"android");
    }
    private Callback.CacheCallback refreshCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result+"支付订单返回数据");
            // On success the order list is reloaded indirectly through the UPDATA_ORDER_SUCCESS
            // broadcast; otherwise the server's msg is shown.
            boolean isSuccess=JsonUtils.getBooleanFromJson(result, "success");
            if(isSuccess){
                    Intent intent=new Intent();
                    intent.setAction(Contacts.UPDATA_ORDER_SUCCESS);
                    getActivity().sendBroadcast(intent);
            }else{
                showshortToast(JsonUtils.getStringFromJson(result,"msg"));
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString()+ex.getMessage());
        }
    };
    private void getData() {
        if(BraletecApp.checkNetworkAvailable()){
        // Requests the page held in page, of pageSize rows.
        xUtilsParams.OrderUnPaidManagerReq(getDataCallback,page,pageSize,list.get(0).getPpuId(),
                "00");
        }else{
            // onLoadNextPage has already raised page, so it is stepped back: scrolling from page 1
            // to page 2 while offline leaves page at 1, and the next scroll asks for page 2 again.
            if(page>0)
                page--;
            mRefreshLayout.setRefreshing(false);
            showshortToast(R.string.no_network);
        }
    }
    private Callback.CacheCallback getDataCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            mRefreshLayout.setRefreshing(false);
            mWaitDialog.dismiss();
            TLog.log("--@@@@@@未支付----"+result);
            Gson gson=new Gson();
            try {
                MyOrderBean tmep=gson.fromJson(result, MyOrderBean.class);
                List<MyOrderBean.DataEntity> tempList=tmep.getData();
                // An empty or missing page stops further loading through hasNext; only on page 0
                // is the empty state shown, so rows already loaded stay visible when a later page
                // comes back empty.
                if(tempList==null||tempList.size()==0){
                    if(page==0){
                        mEmptyLay.setErrorType(3);
                    }
                    hasNext=false;
                }else {
                    mEmptyLay.setErrorType(-1);
                    hasNext=true;
                // Clearing only on page 0 lets a refresh replace the rows, while later pages are
                // appended.
                if (page==0)
                    mDatas.clear();

                    mDatas.addAll(tempList);
                    mAdapter.notifyDataSetChanged();

            }}catch(Exception e){
                // A reply that fails to parse is treated like the end of the data.
                hasNext = false;
                if(page==0){
                    mEmptyLay.setErrorType(3);
                }
                TLog.log(e.toString()+e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // Unlike an empty page, a network error keeps hasNext true and steps page back, so the
            // next scroll retries the same page; the error state is shown only if nothing has
            // loaded yet.
            hasNext = true;
            if(page>0)
                page--;
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString());
            mEmptyLay.setErrorType(mDatas.isEmpty()?1:-1);
        }
    };
    private PaidClick paidClick=new PaidClick() {
        @Override
        public void setPaidClick(View v, int pos,List<OrderContent.OrderManagerContent> orderContent) {

            // Stored in fields because the receiver that reports the payment gets no order data
            // from the broadcast.
            orderNum=""+mDatas.get(pos).getPharId();
            orderPrice=""+mDatas.get(pos).getPharTotalPrice();
            pay(pos,orderContent);
        }
    };
    private DeleteClick deleteClick=new DeleteClick() {
        @Override
        public void setDeleteClick(View v, int pos,List<OrderContent.OrderManagerContent> orderContent) {
            TLog.log(mDatas.get(pos).getPharId()+"===订单id");
            // The callback takes the row's entity at click time, before the request goes out.
            xUtilsParams.DeleteOrderReq(new deleteCallback(pos),
                    list.get(0).getPpuId(),mDatas.get(pos).getPharId());
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in the Loading state means a page request is in progress, so none
            // is added.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lv_showdata);
            if (state == LoadingFooter.State.Loading) {
                // 正在加载中，不重复请求
                return;
            }

            // Next-page loads are skipped during pull-to-refresh, so a page-0 reload and a
            // next-page request never run together.
            if (!mRefreshLayout.isRefreshing()) {
                // 判断是否有下一页
                if (hasNext&&mDatas!=null) {
                    page++;
                    getData();
                }
            }
        }
    };
    /**
     * Removes by the stored object rather than by pos, so if mDatas changes before the reply
     * arrives, the index cannot remove a different row.
     */
    private class deleteCallback extends SimpleCallback{
        int pos;
        MyOrderBean.DataEntity item;
        public deleteCallback(int  pos){
            this.pos=pos;
            this.item=mDatas.get(pos);
        }

        @Override
        public void onSuccess(String result) {
            boolean isSuccess=JsonUtils.getBooleanFromJson(result,"success");
            if(isSuccess){
                showshortToast("取消订单成功");
                mDatas.remove(item);
                mAdapter.notifyDataSetChanged();
            }else{
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }
    }
    /**
     * 检查库存，有货时发起支付
     */
    private class IsOutStockCallback extends SimpleCallback{
        /**
         * pos is used again in onSuccess to read mDatas at reply time.
         */
        int pos;
        List<OrderContent.OrderManagerContent> contents;
        public IsOutStockCallback(int pos,List<OrderContent.OrderManagerContent> contents){
            this.pos=pos;
            this.contents=contents;
        }

        @Override
        public void onSuccess(String result) {
            boolean isSuccess=JsonUtils.getBooleanFromJson(result,"success");
            if(isSuccess){
                // The payment uses the order's total price, the first item's porderPicName for
                // both the second and third arguments, and the order's pharId, so contents must
                // not be empty.
                Fiap fiap=new Fiap(getActivity());

                fiap.pay(mDatas.get(pos).getPharTotalPrice(),contents.get(0).getPorderPicName(),
                        contents.get(0).getPorderPicName(),mDatas.get(pos).getPharId());
            }else{
                showshortToast(JsonUtils.getStringFromJson(result,"msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
                showshortToast(R.string.error_canno_connect_server);
            TLog.log(""+ex.toString());

        }
        }
    private void pay(int pos,List<OrderContent.OrderManagerContent> orderContent){
        xUtilsParams.IsOutStockReq(new IsOutStockCallback(pos,orderContent),list.get(0).getPpuId(),mDatas.get(pos).getPharId());
    }

    /**
     * Returns one instance kept in a static field: it is made on the first call and then reused by
     * every caller.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new UnPaidOrderFragment();
        }
        return tFragment;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the reply replace the list instead of extending it.
        page = 0;
        getData();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.error_layout:
                page=0;
                getData();
                // Retry starts from page 0 and sets error type 2 after the request has been sent.
                mEmptyLay.setErrorType(2);
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in initData.
        getActivity().unregisterReceiver(mReceiver);
    }
}
