/*
 * Drives one auction screen in one of three modes picked by the "baozhengjin" intent extra:
 * "报名交保证金" pays a deposit, "出价" places a bid, and "支付" pays the final price. A bid goes straight
 * to xUtilsParams.DoBidingAppReq once it passes local price checks. The two paying modes first
 * create an order carrying the RSA-encrypted amount and hand the returned order number to Fiap.
 * They then wait for a PAID_SUCCESS broadcast and report the payment through refreshOrderData. The
 * fields price and orderNum carry state across these asynchronous steps, and each success path
 * broadcasts an action and finishes the screen.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.paid.alipay.Fiap;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.RSAUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 竞价报名
 */
public class JingjiaBaoMingActivity extends BaseActivity {
/** 我要报名,出价参加竞拍,支付保证金**/
private TextView tv_sure_price;
    private TextView tv_pic_price;
    /**
     * price holds the plain amount picked in createOrder; createOrderCallback parses it again as
     * the Fiap amount, so it must be a numeric string, while strPrice is its encrypted form for
     * the request.
     */
    String strPrice,price;
    private LinearLayout ll_price;
    /** 加价输入框 **/
    private EditText et_add_price;
    /**
     * Taken from the "imageId" extra and used only in the action bar title.
     */
    private String number;
    private String pskpid;
    private String baozhengjin;
    private String qiPaiJiaPrice;
    private String jiaJiaFuDuPrice;
    private String baozhengjinPrice;
    private String playerSuccessPrice;
    private WaitDialog waitDia;
    /**
     * Filled from the "data" field of a successful create-order response; refreshOrderData
     * encrypts it, so an order must exist before the paid broadcast is handled.
     */
    private String orderNum;
    /**
     * Both strings are sent RSA-encrypted in the refresh request as the trade status and the
     * partner ID.
     */
    private String alipaySuccess = "TRADE_SUCCESS";
    private String alipayID = "YOUR_ALIPAY_PARTNER_ID";
    /**
     * Lowest bid allowed when no one has bid yet: a start price of 100 and an increment of 10 give
     * 110.
     */
    private Double allJQprice;
    /**
     * Set only in bid mode when a current top price exists: a top price of 150 and an increment of
     * 10 give 160.
     */
    private Double allPQprice;
    /**
     * Login entries decoded from shared preferences; every request sends the ppuId of the first
     * entry, so a stored login is required.
     */
    List<LoginInfoDate> list;
    /**
     * Result code that huidiaoXiangqingZhiFu passes to setResult, where the sign-up variant uses
     * RESULT_OK.
     */
    private static final int BAOZHENGJIN_ZHIFU = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingjiabaoming);
        waitDia = new WaitDialog(this);
        number = getIntent().getStringExtra("imageId");
        pskpid = getIntent().getStringExtra("pskpid");
        baozhengjin = getIntent().getStringExtra("baozhengjin");
        qiPaiJiaPrice = getIntent().getStringExtra("qiPaiJiaPrice");
        jiaJiaFuDuPrice = getIntent().getStringExtra("jiaJiaFuDuPrice");
        baozhengjinPrice = getIntent().getStringExtra("baozhengjinPrice");
        // Parsed in every mode, so both price extras must be numeric strings or parseDouble throws
        // before the screen is built.
        allJQprice = Double.parseDouble(qiPaiJiaPrice) + Double.parseDouble(jiaJiaFuDuPrice);
        // initView also registers the payment receiver that onDestroy unregisters, so the two must
        // stay paired.
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        registReceiver();
        et_add_price = (EditText) findViewById(R.id.et_add_price);
        tv_sure_price = (TextView) findViewById(R.id.tv_sure_price);
        tv_pic_price = (TextView) findViewById(R.id.tv_pic_price);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);

    }

    private void initActionbarData() {
        setActionbarIsVisible(0, View.GONE, View.GONE, 0, View.GONE);
        actionbar_center_text.setText("编号" + number);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_left_img.setOnClickListener(this);
        actionbar_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        tv_sure_price.setOnClickListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        // Reads the same key under which LoginActivity saves its serialized login list.
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        // Both paying modes hide the input and show a fixed amount in tv_pic_price, while bid mode
        // shows the input box instead.
        if (baozhengjin.equals("报名交保证金")) {
            et_add_price.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
            tv_pic_price.setText(baozhengjinPrice);
        } else if (baozhengjin.equals("出价")) {
            et_add_price.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);
            // If no top price is passed, allPQprice stays null and isMoreHundred1 skips the
            // comparison that uses it.
            playerSuccessPrice = getIntent().getStringExtra("playerSuccessPrice");
            if (!StringUtils.isEmpty(playerSuccessPrice)) {
                allPQprice = Double.parseDouble(playerSuccessPrice) + Double.parseDouble(jiaJiaFuDuPrice);
            }
        } else if (baozhengjin.equals("支付")) {
            et_add_price.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
            tv_pic_price.setText(playerSuccessPrice);
            playerSuccessPrice = getIntent().getStringExtra("playerSuccessPrice");
            tv_pic_price.setText(playerSuccessPrice);
        }
    }

    /**
     * On success it broadcasts the same sign-up action that refreshCallback sends in deposit mode.
     */
    private Callback.CacheCallback paymentRecordApp = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("报名"+result);
            showshortToast("报名成功");
            Intent intent = new Intent();
            intent.setAction("jingjia_baoming-success");
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    void isMoreHundred() {
        waitDia.setMessage("正在支付...");
        waitDia.show();
        // The amount sent is whatever text tv_pic_price currently shows.
        xUtilsParams.PaymentRecordAppReq(paymentRecordApp, list.get(0).getPpuId(), pskpid, tv_pic_price.getText().toString());
    }

    //出价
    private Callback.CacheCallback dobidingApp = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            String msg = JsonUtils.getStringFromJson(result, "msg");
            showshortToast(msg);
            Intent intent = new Intent();
            intent.setAction("jingjia_success");
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * Checks run in order: empty, not numeric, below start plus increment, then below top plus
     * increment when a top price exists. With start 100, increment 10 and top 150, an entry of 120
     * passes the third check (110) but fails the fourth (160), while 160 is sent.
     */
    void isMoreHundred1() {
        if (StringUtils.isEmpty(et_add_price.getText().toString())) {
            showshortToast("输入金额不能为空");
        } else if (!isValidPrice(et_add_price.getText().toString())) {
            showshortToast("请输入正确的金额");
        } else if (Double.parseDouble(et_add_price.getText().toString()) < allJQprice) {
            showshortToast("输入金额不能小于起拍价和加价幅度总和：" + allJQprice);
        } else if (!StringUtils.isEmpty(playerSuccessPrice)) {
            if (Double.parseDouble(et_add_price.getText().toString()) < allPQprice) {
                showshortToast("输入金额不能小于现在竞价最高价和加价幅度:" + allPQprice);
            } else {
                xUtilsParams.DoBidingAppReq(dobidingApp, list.get(0).getPpuId(), pskpid, et_add_price.getText().toString());
            }
        } else {
            xUtilsParams.DoBidingAppReq(dobidingApp, list.get(0).getPpuId(), pskpid, et_add_price.getText().toString());
        }
    }

    /**
     * Accepts any string that Double.parseDouble parses, so the parseDouble calls after this check
     * in isMoreHundred1 cannot throw.
     */
    private boolean isValidPrice(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure_price:
                // Both paying modes go through createOrder, which sends a different order type
                // code for each.
                if (baozhengjin.equals("报名交保证金")) {
                    createOrder();
                } else if (baozhengjin.equals("出价")) {
                    isMoreHundred1();
                } else if (baozhengjin.equals("支付")) {
                    createOrder();
                }
                break;
        }
    }

    /**
     * The wait dialog shown here is dismissed only by createOrderCallback.
     */
    private void createOrder() {
        waitDia.setMessage("正在创建订单，请稍后");
        waitDia.show();
        if (baozhengjin.equals("报名交保证金")) {
            price = baozhengjinPrice;
            // Only the encrypted amount is sent, and price keeps the plain value for the later
            // Fiap call.
            strPrice = RSAUtil.publicKey_Encrypt(price.getBytes());
            // Order type "01" marks the deposit and "02" below marks the final payment; the three
            // middle arguments are sent as empty strings.
            xUtilsParams.CreateOrderReq(createOrderCallback,
                    pskpid, list.get(0).getPpuId(), "01", "", "", "", strPrice);
        } else if (baozhengjin.equals("支付")) {
            price = playerSuccessPrice;
            strPrice = RSAUtil.publicKey_Encrypt(price.getBytes());
            xUtilsParams.CreateOrderReq(createOrderCallback,
                    pskpid, list.get(0).getPpuId(), "02", "", "", "", strPrice);
        }
    }

    void huidiaoXiangqingBaoMing() {
        Intent i = new Intent(this, JingJiaDetailActivity.class);
        // The intent only carries the result back to the caller; the class set on it does not
        // change the result code.
        setResult(RESULT_OK, i);
    }

    void huidiaoXiangqingZhiFu() {
        Intent i = new Intent(this, JingJiaDetailActivity.class);
        setResult(BAOZHENGJIN_ZHIFU, i);
    }

    //创建订单成功
    private Callback.CacheCallback createOrderCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            waitDia.dismiss();
            // Parsed before the success flag is checked, from the amount that createOrder chose
            // for the current mode.
            Double payPrice = Double.parseDouble(price);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                // The order number is kept for refreshOrderData after payment.
                orderNum = JsonUtils.getStringFromJson(result, "data");
                Fiap fiap = new Fiap(JingjiaBaoMingActivity.this);
                fiap.pay(payPrice, "竞价商品名称", "竞价描述", orderNum);
            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            waitDia.dismiss();
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * On PAID_SUCCESS it starts the order refresh and broadcasts jingjia_success at once, without
     * waiting for the refresh reply.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.PAID_SUCCESS)) {
                refreshOrderData();
                Intent intent1 = new Intent();
                intent1.setAction("jingjia_success");
                sendBroadcast(intent1);
            }
        }
    };

    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.PAID_SUCCESS);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    //刷新订单
    private void refreshOrderData() {
        // Every argument except the empty one and the "android" tag is RSA-encrypted; the amount
        // is the deposit price or the final price depending on mode.
        if (baozhengjin.equals("报名交保证金")) {
            xUtilsParams.RefreshOrderReq(refreshCallback, RSAUtil.publicKey_Encrypt(orderNum.getBytes()),
                    RSAUtil.publicKey_Encrypt(alipaySuccess.getBytes()), "", (RSAUtil.publicKey_Encrypt(baozhengjinPrice.getBytes())) + "",
                    RSAUtil.publicKey_Encrypt(alipayID.getBytes()), "android");
        } else if (baozhengjin.equals("支付")) {
            xUtilsParams.RefreshOrderReq(refreshCallback, RSAUtil.publicKey_Encrypt(orderNum.getBytes()),
                    RSAUtil.publicKey_Encrypt(alipaySuccess.getBytes()), "", (RSAUtil.publicKey_Encrypt(playerSuccessPrice.getBytes())) + "",
                    RSAUtil.publicKey_Encrypt(alipayID.getBytes()), "android");
        }
    }

    //刷新订单成功
    private Callback.CacheCallback refreshCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // When success is false nothing is shown and the screen stays open.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                Intent intent = new Intent();
                if (baozhengjin.equals("报名交保证金")) {
                    intent.setAction("jingjia_baoming-success");
                    showshortToast("报名成功");
                    sendBroadcast(intent);
                    finish();
                } else if (baozhengjin.equals("支付")) {
                    intent.setAction("jingjia_success");
                    showshortToast("支付成功");
                    sendBroadcast(intent);
                    finish();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }
    };
}
