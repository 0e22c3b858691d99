/*
 * Shows one order: a header with the order number, the total and the saved user's name, phone and
 * address, above a list of the order's items fetched from the server by order number. onCreate
 * registers the payment receiver, reads the intent extras, then runs initView and initData, which
 * builds the list, fills the header and requests the items. The submit button first runs a stock
 * check, and payment starts only when that check succeeds. A PAID_SUCCESS broadcast then sends an
 * RSA-encoded refresh request, and its callback closes the screen whatever the result.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.OrderAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.OrderBean;
import com.braletec.bean.OrderContent;
import com.braletec.inter.SimpleCallback;
import com.braletec.paid.alipay.Fiap;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class OrderActivity extends BaseActivity {
    private OrderAdapter mAdapter;
    private List<OrderContent> mList;
    private Button mSubmitOrder;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty because onCreate appends the intent's "orderNum" extra to it rather than
     * assigning it.
     */
    private String orderNum = "";
    private double sumPrice;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private View mHeaderView;
    private TextView tv_order_num;
    private TextView tv_order_price;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private List<LoginInfoDate> userInfo;
    private WaitDialog  mWaitDialog;
   /**
    * Reacts only to PAID_SUCCESS. It relies on mWaitDialog, which initView creates, and
    * refreshCallback later dismisses the dialog it shows.
    */
   private BroadcastReceiver mReceiver=new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           if (intent.getAction().equals(Contacts.PAID_SUCCESS)){
               mWaitDialog.setMessage("支付成功，正在刷新订单，请稍后...");
               mWaitDialog.show();
               refreshOrderData();
           }
       }
   };
    private EmptyLayout mEmptyLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; onDestroy unregisters the same receiver, so the two
        // calls must stay paired.
        registReceiver();
        setContentView(R.layout.activity_order);
        orderNum += getIntent().getStringExtra("orderNum");
        // Defaults to 0 when the extra is absent. The same value is shown in the header, passed to
        // the payment call and sent in the refresh request.
        sumPrice = getIntent().getDoubleExtra("sumPrice", 0);
        initView();
        // initView must run before initData, because initData uses the views it finds and
        // initHeaderView reads userInfo, which initView loads.
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mWaitDialog = new WaitDialog(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSubmitOrder = (Button) findViewById(R.id.btn_submit_order);
        mEmptyLay = (EmptyLayout) findViewById(R.id.empty_layout);
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // The login list is read from a preference key with the same name as its file. The header
        // and pay() both take element 0, so they assume at least one entry.
        userInfo = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

    }

    @Override
    public void initData() {
        // The adapter wraps this same list instance, so cacheCallback's addAll followed by
        // notifyDataSetChanged is what updates the screen.
        if (mList == null) {
            mList = new ArrayList<OrderContent>();
        }
        actionbar_left_img.setOnClickListener(this);
        mSubmitOrder.setOnClickListener(this);
        mAdapter = new OrderAdapter(mList);
        // The wrapper is what lets RecyclerViewUtils.setHeaderView place mHeaderView above the
        // order items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.order_header_view, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        initHeaderView(mHeaderView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        // Error type 2 is set before the request and 1 when there is no connection; either
        // callback later sets -1.
        if (TDevice.hasInternet()){
            mEmptyLay.setErrorType(2);
            requestNetWork();
        }else {
            mEmptyLay.setErrorType(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_submit_order:
                pay();
                break;
            default:
                break;
        }
    }

    /**
     * 获取网络订单数据
     */
    private void requestNetWork() {
        // The response arrives in cacheCallback, which fills mList.
        xUtilsParams.QueryOrderReq(cacheCallback, orderNum);
    }

    /**
     * 注册广播
     */
    private void registReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction(Contacts.PAID_SUCCESS);
        registerReceiver(mReceiver,filter);
    }

    /**
     * 支付
     */
    private void pay() {
        // Only checks stock, using the first user's ppuId and the order number; IsOutStockCallback
        // decides whether payment starts.
        xUtilsParams.IsOutStockReq(IsOutStockCallback,userInfo.get(0).getPpuId(),orderNum);

    }

    /**
     * 刷新订单数据
     */
    private void refreshOrderData() {
        // Each value except the empty field and "android" goes through stringUtils.toRSA. The
        // price is made a string by concatenation, so 12.5 becomes "12.5".
        String oNum = stringUtils.toRSA(orderNum);
        String states = stringUtils.toRSA("TRADE_SUCCESS");
        String price = stringUtils.toRSA(sumPrice + "");
        String alipayId = stringUtils.toRSA("YOUR_ALIPAY_PARTNER_ID");
        xUtilsParams.RefreshOrderReq(refreshCallback, oNum, states, "", price, alipayId, "android");
    }

    /**
     * 获取订单数据缓存回调接口
     */
    private Callback.CacheCallback cacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "****");
            mEmptyLay.setErrorType(-1);
            Gson gson = new Gson();
            // Parses twice: the outer JSON gives an OrderBean, and its pharOrdersContent is itself
            // a JSON string that becomes the OrderContent list. Items are appended, so a second
            // success would add them again.
            OrderBean bean = gson.fromJson(result, OrderBean.class);
            OrderBean.DataEntity entity = bean.getData();
            String orderContent = entity.getPharOrdersContent();
            TLog.log(orderContent + "////////////////////////");
            List<OrderContent> list = JsonUtils.toListBean(orderContent, OrderContent.class);
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString() + "---" + ex.getMessage());
            mEmptyLay.setErrorType(-1);
        }

    };
    /**
     * 判断是否有库存的缓存回调接口
     */
    private Callback.CacheCallback IsOutStockCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                Fiap fiap=new Fiap(OrderActivity.this);
                // Passes the total, the first item's porderPicName twice, and the order number.
                // This needs mList to hold at least one item.
                fiap.pay(sumPrice, mList.get(0).getPorderPicName(),
                        mList.get(0).getPorderPicName(),
                        orderNum);
            } else {
                // When "success" is false, the server's "msg" text is shown instead of starting
                // payment.
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString() + "");
        }

    };
    /**
     * 刷新订单数据的缓存回调接口
     */
    private Callback.CacheCallback refreshCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "支付订单返回数据");
            // Dismisses the dialog the receiver showed before this request.
            mWaitDialog.dismiss();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                Intent intent = new Intent();
                intent.setAction(Contacts.UPDATA_ORDER_SUCCESS);
                sendBroadcast(intent);
            }
            // The screen closes whether or not the refresh succeeded; only a success sends
            // UPDATA_ORDER_SUCCESS for other receivers.
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mWaitDialog.dismiss();
            TLog.log(ex.toString()+ex.getMessage());
            // A network failure also closes the screen after dismissing the dialog.
            finish();
        }
    };
    private void initActionbarData() {
        setActionbarContent(R.drawable.login_fanhui_android, R.string.submit_order);
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * 初始化HeaderView控件
     */
    private void initHeaderView(View mHeaderView) {
        // The TextView fields are taken from the inflated header, not the activity layout, so
        // findViewById runs on mHeaderView.
        tv_order_num = (TextView) mHeaderView.findViewById(R.id.tv_order_num);
        tv_order_price = (TextView) mHeaderView.findViewById(R.id.tv_order_price);
        tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tv_phone = (TextView) mHeaderView.findViewById(R.id.tv_phone);
        tv_address = (TextView) mHeaderView.findViewById(R.id.tv_address);

        // Concatenating with "" turns the values into text, so a total of 30 is shown as "30.0".
        tv_order_num.setText(orderNum + "");
        tv_order_price.setText(sumPrice + "");
        tv_name.setText("姓名：" + userInfo.get(0).getPpuName());
        tv_phone.setText("电话：" + userInfo.get(0).getPpuPhone());
        tv_address.setText("地址：" + userInfo.get(0).getPpuAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registReceiver from onCreate; this is the only place the receiver is released.
        unregisterReceiver(mReceiver);
    }
}
