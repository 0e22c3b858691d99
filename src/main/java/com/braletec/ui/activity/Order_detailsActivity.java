/*
 * Shows an order passed in by Intent extras and lets the user pay for it. It shows the order
 * number, time, item count and price, and lists the goods in a RecyclerView. A bottom sheet lets
 * the user pick a payment way, which sets the IsPay flag. On confirm, onClick asks the server for
 * a payment signature for that way, and the matching callback uses the response to start the
 * payment. onCreate must read the extras and set Contut before initView runs, because initView
 * formats that count into the header.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.MyCardActivity;
import com.braletec.base.BaseActivity;
import com.braletec.bean.MoneyDab;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.ZhiFuPay;
import com.braletec.ui.adapter.ImageAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.XuanZeDoLikeHelper;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheetPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;

import java.util.List;

public class Order_detailsActivity extends BaseActivity {

    /**
     * True selects the 支付宝支付 path in the confirm click and false, the default, selects the WeChat
     * path; only the payment sheet's item listener changes it.
     */
    private Boolean IsPay = false;//支付宝支付
    /**
     * Only the first entry is used: its goods list supplies both the item count and the
     * RecyclerView adapter, so the extra must be present and non-empty or onCreate throws.
     */
    List<MoneyDab.ResultListBean> listBeenPay;
    /**
     * Filled from Intent extras in onCreate; each is null when its extra is missing.
     */
    private String name, number, order, orderid, orderTime;
    private Toolbar mToolbar;
    private TextView mTextView_center, mTextView;
    private RecyclerView mRecyclerView;
    LinearLayout ll_view_choose;
    private LinearLayout mLinearLayout, mLinearLayoutCard;
    TextView Btu_ok;
    ImageView icon;
    TextView tvItemChild1, tvItemChild1222, person_imageview1, person_textview1, iconName;
    ImageAdapter imageAdapter;
    private CustomBottomSheetPay mCustomBottomSheetPay;
    ImageView person_imageview;
    /**
     * Shows the icon of the currently chosen payment way, updated together with Person_textview.
     */
    private ImageView Person_imageview;
    TextView Person_textview;
    private ImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlyout);
        //接收跳转传值
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
        order = intent.getStringExtra("order");
        orderid = intent.getStringExtra("orderid");
        orderTime = intent.getStringExtra("orderTime");
        // Unchecked cast of the serializable extra stored under Contacts.Is_Shopping.
        listBeenPay = (List<MoneyDab.ResultListBean>) getIntent().getSerializableExtra(Contacts.Is_Shopping);
        // Example: a first entry with three goods gives Contut 3, which initView formats into the
        // item-count text.
        Contut = listBeenPay.get(0).getGoodsCarts().size();
        // initView runs first because initData sets the adapter on mRecyclerView, which initView
        // looks up.
        initView();
        initData();


    }
    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        tvItemChild1 = (TextView) findViewById(R.id.tvItemChild1);
        tvItemChild1222 = (TextView) findViewById(R.id.tvItemChild1222);
        person_imageview1 = (TextView) findViewById(R.id.person_imageview1);
        person_textview1 = (TextView) findViewById(R.id.person_textview1);
        initToolbar();
        Btu_ok = (TextView) findViewById(R.id.btu_ok1);
        // The activity itself is the listener, so this click is handled by the switch in onClick;
        // the same applies to the views registered below.
        Btu_ok.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_view_choose);

        mLinearLayout.setOnClickListener(this);
        // A single sheet is built here and reused, and its close image and card row are looked up
        // inside the sheet rather than the activity layout.
        mCustomBottomSheetPay = new CustomBottomSheetPay(this);
        mImageView = (ImageView) mCustomBottomSheetPay.findViewById(R.id.image_view);
        mLinearLayoutCard = (LinearLayout) mCustomBottomSheetPay.findViewById(R.id.ll_view_choose_card);
        mLinearLayoutCard.setOnClickListener(this);

        mImageView.setOnClickListener(this);
        Person_imageview = (ImageView) findViewById(R.id.person_imageview);
        Person_textview = (TextView) findViewById(R.id.person_textview);
        mCustomBottomSheetPay.mCustomPayWayAdapter.setOnItemClickListenerOther(new OnItemClickListenerOther() {
            @Override
            public void onItemClick(View view, int position) {
                // The shared helper records the tapped position, and the adapter refresh lets the
                // list redraw from that stored selection.
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                XuanZeDoLikeHelper.setNumber(position);

                mCustomBottomSheetPay.mCustomPayWayAdapter.notifyDataSetChanged();
                // The clicked item is cast to a TextView and matched by its exact trimmed text, so
                // any other text leaves IsPay, the icon and the open sheet unchanged.
                TextView mTextView = (TextView) view;
                String mName = mTextView.getText().toString().trim();


                if (mName.equals("支付宝支付")) {
                    Person_imageview.setImageResource(R.mipmap.icon_zhifubao);
                    Person_textview.setText("支付宝支付");
                    IsPay = true;
                    mCustomBottomSheetPay.dismiss();
                }if (mName.equals("微信支付")) {
                    Person_imageview.setImageResource(R.mipmap.icon_weixin_apply);
                    Person_textview.setText("微信支付");
                    IsPay = false;
                    mCustomBottomSheetPay.dismiss();


                }

            }
        });
        tvItemChild1.setText(order);
        // A missing order time shows as blank text.
        if (orderTime==null){
            tvItemChild1222.setText("");
        }else{
            tvItemChild1222.setText(orderTime);
        }

        // The goods count is passed as a string into the count_shp1 format, and the number extra
        // goes as is into count_pic.
        String orderTimes = String.format(getResources().getString(R.string.count_shp1), "" + Contut);
        String number1 = String.format(getResources().getString(R.string.count_pic), number);
        person_imageview1.setText(orderTimes);
        person_textview1.setText(number1);

    }

    public void initToolbar() {
        mTextView_center.setText("订单详情");
        mTextView.setVisibility(View.GONE);
        // The navigation icon's click listener below closes the screen.
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter shows the goods of the first list entry only.
        imageAdapter = new ImageAdapter(this, listBeenPay.get(0).getGoodsCarts());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:
                mCustomBottomSheetPay.dismiss();

                break;
            case R.id.ll_view_choose:
                // BottomOptimize.initiaLization is applied to the sheet before every show.
                BottomOptimize.initiaLization(mCustomBottomSheetPay);
                mCustomBottomSheetPay.show();
                break;
            case R.id.btu_ok1:
                try {
                    // A null or non-numeric orderid throws NumberFormatException, which is caught
                    // and printed, so no request is sent and the user gets no feedback.
                    orderId = Integer.parseInt(orderid);
                    if (IsPay) {
                        // Asks for the 支付宝支付 signature, and the reply is handled by
                        // getZhifuCallback.
                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);
                    } else {
                        // On the WeChat path the app is opened by its launch intent when TDevice
                        // reports it installed; otherwise a toast asks the user to install it.
                        if (TDevice.isWeixinAvilible(Order_detailsActivity.this)){
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        }else {
                            if (TDevice.isWeixinAvilible(Order_detailsActivity.this)){
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                startActivity(intent);
                            }else{
                                Toast.makeText(Order_detailsActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                            }
                            Toast.makeText(Order_detailsActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        // This request runs whether or not WeChat was detected, and the reply goes
                        // to getWxCallback.
                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_view_choose_card:
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                // The card option resets the stored selection to position 0 before opening
                // MyCardActivity.
                XuanZeDoLikeHelper.setNumber(0);

                startActivity(new Intent(Order_detailsActivity.this, MyCardActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Created anew on each successful WeChat signature reply.
     */
    IWXAPI api;

    /**
     * Re-parsed from orderid on every confirm click.
     */
    Integer orderId;
    private int Contut = 0;//选中的商品总数

    /**
     * Parses the reply with Gson into WxPayBean, then parses its msg string as a JSON object with
     * fastjson to build the WeChat pay request.
     */
    private Callback.CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                JSONObject jsStr = JSONObject.parseObject(msg);
                String nonce_str = jsStr.getString("nonce_str");
                String time_start = jsStr.getString("time_start");
                String appid = jsStr.getString("appid");
                String sign = jsStr.getString("sign");
                String trade_type = jsStr.getString("trade_type");
                String return_msg = jsStr.getString("return_msg");
                String result_code = jsStr.getString("result_code");
                String mch_id = jsStr.getString("mch_id");
                String sign_app = jsStr.getString("sign_app");
                String prepay_id = jsStr.getString("prepay_id");
                // Of these fields, time_start, sign, trade_type, return_msg and result_code are
                // only logged; the rest fill the PayReq.
                String timestamp = jsStr.getString("timestamp");
                TLog.log("onSuccess: 获取支付签名:" +
                        "nonce_str:  " + nonce_str + "   time_start:" + time_start + "   appid:" + appid + "   sign:" + sign +
                        "   trade_type:" + trade_type + "   return_msg:" + return_msg + "   result_code:" + result_code +
                        "  mch_id:" + mch_id + "  sign_app:" + sign_app + "  prepay_id:" + prepay_id + "  timestamp:" + timestamp);

                // The API object is created with a null app id, and the app id goes only into the
                // request below.
                api = WXAPIFactory.createWXAPI(Order_detailsActivity.this, null);

                PayReq request = new PayReq();
                request.appId = appid;
                // The merchant id becomes partnerId, and the signature sent is sign_app, not sign.
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // The package value is the fixed string Sign=WXPay, not taken from the reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timestamp;
                request.sign = sign_app;
                api.sendReq(request);
            } else {
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Network or parse failures are only logged, so the screen stays as it was.
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };

    //获取订单支付宝签名
    private Callback.CacheCallback getZhifuCallback = new SimpleCallback() {
        // Handles the 支付宝支付 signature reply: Gson maps it into ZHifuqianmingBean, and a true
        // result passes the msg string unchanged to ZhiFuPay.payV2.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                // A new ZhiFuPay is built for each successful reply, bound to this activity.
                ZhiFuPay zhiFuPay = new ZhiFuPay(Order_detailsActivity.this);
                zhiFuPay.payV2(msg);
            } else {
                // A false result is only logged, and the user sees nothing.
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Errors are only logged; the logged text begins with onSuccess even though this is
            // the error path.
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };

}
