/*
 * Confirms a tip or deposit payment and starts it through Alipay or WeChat. onCreate reads the
 * display name, amount, order id and an optional deposit marker from the starting intent, then
 * builds the view. A bottom sheet lists the payment ways, and tapping one sets IsPay and the label
 * shown on screen. The confirm button parses the order id and asks the server for a payment
 * signature for the chosen way. getZhifuCallback passes Alipay's signed string to ZhiFuPay, while
 * getWxCallback builds a PayReq, sends it to WeChat and closes the screen.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.ZhiFuPay;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.XuanZeDoLikeHelper;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheetPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback.CacheCallback;

/**
 * 确认支付1
 */

public class AffirmPayLikeActivity extends BaseActivity {
    private TextView mTextView_center;
    private TextView mTextView;
    private Toolbar mToolbar;
    private TextView mName;
    private TextView mNumber;
    private TextView Btu_ok;
    private LinearLayout mLinearLayout;
    private CustomBottomSheetPay mCustomBottomSheetPay;
    private LinearLayout mLinearLayoutCard;
    private ImageView mImageView;
    private ImageView Person_imageview;
    private TextView Person_textview;
    private String name, number,order,orderid;
    /**
     * true selects Alipay and false selects WeChat; because it starts false, WeChat is used unless
     * Alipay is picked in the sheet.
     */
    private  Boolean IsPay=false;
    /**
     * Only checked for null: any value, even an empty one, switches the header text to the deposit
     * wording.
     */
    private String Mbaozhengjing;
    /**
     * Parsed from orderid each time the confirm button is tapped.
     */
    Integer orderId;
    IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_pay_like);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
        order = intent.getStringExtra("order");
        orderid = intent.getStringExtra("orderid");
        // Any of these extras is null if the caller did not set it; name and number are then shown
        // as the text "null" through string concatenation.
        Mbaozhengjing = intent.getStringExtra("baozhengjing");

        TLog.log("onSuccess: AffirmPayLikeActivity :  "+name+"      "+number+"    "+order+"   "+orderid);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mName = (TextView) findViewById(R.id.tv_name);
        mNumber = (TextView) findViewById(R.id.tv_number);
        Btu_ok = (TextView) findViewById(R.id.btu_ok1);
        Btu_ok.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_view_choose);
        mLinearLayout.setOnClickListener(this);
        initToolbar();
        // Runs after the findViewById calls above because it writes into mName and mNumber.
        initBaseView();
    }

    @Override
    public void initData() {
        super.initData();
        // The sheet is created here, and its close icon and card row are wired to this activity's
        // onClick.
        mCustomBottomSheetPay = new CustomBottomSheetPay(this);
        mImageView = (ImageView) mCustomBottomSheetPay.findViewById(R.id.image_view);
        mLinearLayoutCard = (LinearLayout) mCustomBottomSheetPay.findViewById(R.id.ll_view_choose_card);
        mLinearLayoutCard.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        Person_imageview = (ImageView) findViewById(R.id.person_imageview);
        Person_textview = (TextView) findViewById(R.id.person_textview);

        //支付选择
        mCustomBottomSheetPay.mCustomPayWayAdapter.setOnItemClickListenerOther(new OnItemClickListenerOther(){

            @Override
            public void onItemClick(View view, int position) {
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                // The tapped position is stored through XuanZeDoLikeHelper before the adapter is
                // refreshed. The payment way itself is then decided from the row's label text.
                XuanZeDoLikeHelper.setNumber(position);
                mCustomBottomSheetPay.mCustomPayWayAdapter.notifyDataSetChanged();
                // The clicked view is cast to TextView, so every row must be one. A label matching
                // neither branch leaves IsPay unchanged and keeps the sheet open.
                TextView  mTextView = (TextView) view;
                String mName = mTextView.getText().toString().trim();
                if(mName.equals("支付宝支付")){
                    Person_imageview.setImageResource(R.mipmap.icon_zhifubao);
                    Person_textview.setText("支付宝支付");
                    IsPay=true;
                    mCustomBottomSheetPay.dismiss();
                }
                if(mName.equals("微信支付")){
                    Person_imageview.setImageResource(R.mipmap.icon_weixin);
                    Person_textview.setText("微信支付");
                    IsPay=false;
                    mCustomBottomSheetPay.dismiss();
                }
            }
        });
    }

    private void initBaseView() {
        if (Mbaozhengjing==null){
            // Without the deposit extra the header reads as a tip for name; with it, the header
            // reads as a deposit. The amount line is the same in both cases.
            mName.setText("为" + name + "打赏");
            mNumber.setText("￥" + number + "元");
        }else {
            mName.setText("保证金");
            mNumber.setText("￥" + number + "元");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:
                mCustomBottomSheetPay.dismiss();
                break;
            case R.id.ll_view_choose:
                // The sheet is prepared through BottomOptimize before each show.
                BottomOptimize.initiaLization(mCustomBottomSheetPay);
                mCustomBottomSheetPay.show();
                break;
            case R.id.btu_ok1:
                try {
                    // A null or non-numeric orderid throws NumberFormatException, which is caught
                    // below. In that case no request is sent and the user sees no message.
                    orderId = Integer.parseInt(orderid);
                    if (IsPay) {//支付宝
                        // Requests the Alipay signature; the reply is handled in getZhifuCallback.
                        xUtilsParams.RequestCartpaater(getZhifuCallback,orderId);
                    }else{//微信
                        // The signature request is sent only when WeChat is installed; the payment
                        // is then handed to it in getWxCallback.
                        if (TDevice.isWeixinAvilible(this)){
                            xUtilsParams.WxPyaCartpaater(getWxCallback,orderId);
                        }else{
                            Toast.makeText(this,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                    }


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_view_choose_card:
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                // Resets the stored selection to 0 before opening the card screen; this activity
                // stays open underneath.
                XuanZeDoLikeHelper.setNumber(0);
                startActivity(new Intent(AffirmPayLikeActivity.this, MyCardActivity.class));

                break;
        }
    }


    public void initToolbar() {
        mTextView_center.setText("支付");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //微信支付签名 ：

    private CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  "+result);
            Gson gson=new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            boolean result1 = dingdan.isResult();
            if (result1) {
                String msg = dingdan.getMsg();
                //将后台传递过来的json字符串转换成对象
                JSONObject jsStr = JSONObject.parseObject(msg);
                String nonce_str = jsStr.getString("nonce_str");
                String time_start = jsStr.getString("time_start");
                String appid = jsStr.getString("appid");
                String sign = jsStr.getString("sign");
                String trade_type = jsStr.getString("trade_type");
                String return_msg = jsStr.getString("return_msg");
                String result_code = jsStr.getString("result_code");
                String mch_id = jsStr.getString("mch_id");
                // Only appid, mch_id, prepay_id, nonce_str, timestamp and sign_app feed the
                // request below; the other fields are read only for the log line.
                String sign_app = jsStr.getString("sign_app");
                String prepay_id = jsStr.getString("prepay_id");
                String timestamp = jsStr.getString("timestamp");
                TLog.log("onSuccess: 获取支付签名:nonce_str:  "+nonce_str+"   time_start:"+time_start+"   appid:"+appid+"   sign:"+sign+"   trade_type:"+trade_type+"   return_msg:"+return_msg
                +"   result_code:"+result_code+"  mch_id:"+mch_id+"  sign_app:"+sign_app+"  prepay_id:"+prepay_id+"  timestamp:"+timestamp);

                api = WXAPIFactory.createWXAPI(AffirmPayLikeActivity.this, null);

                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId= prepay_id;
                // packageValue is the fixed literal the WeChat Pay SDK expects. The signature
                // comes from sign_app, not from sign.
                request.packageValue = "Sign=WXPay";
                request.nonceStr= nonce_str;
                request.timeStamp= timestamp;
                request.sign= sign_app;
                api.sendReq(request);

                // The screen closes right after the request is handed to WeChat, without waiting
                // for the payment outcome.
                finish();
            }else{
                // A false result is only logged; the user stays on this screen with no message.
                TLog.log("onSuccess: 获取支付签名:  ");
            }

        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 获取支付签名:  "+ex.toString());
        }
    };

    private CacheCallback getZhifuCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  "+result);
            Gson gson=new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            boolean result1 = dingdan.isResult();
            if (result1) {
                // For Alipay, msg is passed unchanged as the signed order string. Unlike the
                // WeChat path, this activity stays open.
                String msg = dingdan.getMsg();
                ZhiFuPay  zhiFuPay = new ZhiFuPay(AffirmPayLikeActivity.this);
                //开始执行支付
                zhiFuPay.payV2(msg);
            }else{
                TLog.log("onSuccess: 获取支付签名:  ");
            }

        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Network or server errors are only logged, in both callbacks.
            TLog.log("onSuccess:  onError 获取支付签名:  "+ex.toString());
        }
    };

}
