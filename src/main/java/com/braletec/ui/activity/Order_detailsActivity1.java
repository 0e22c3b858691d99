/*
 * Shows an order's details, taken from the launching Intent, and lets the user pay for it. The
 * first inner list of the serialized item list is shown in a vertical RecyclerView. A bottom sheet
 * lets the user pick a payment way, and the sheet's item listener sets IsPay and the visible
 * payment label. The confirm button then reads IsPay to choose which server request to send with
 * orderId. Each request has its own callback: one builds a WeChat PayReq from the server's signed
 * fields, the other hands the server message to ZhiFuPay.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.braletec.bean.DataModel;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.ZhiFuPay;
import com.braletec.ui.adapter.ImageAdapter1;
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

public class Order_detailsActivity1 extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView,mTextView_center;
    TextView tvItemChild1,tvItemChild1222,person_imageview1,person_textview1;
    private RecyclerView mRecyclerView;
    ImageView person_imageview,icon;
    TextView Person_textview,iconName;
    private ImageView Person_imageview;
    TextView Btu_ok;
    /**
     * False selects the WeChat path on confirm and true selects the ZhiFuPay request; since it
     * starts false, confirming without opening the sheet takes the WeChat path.
     */
    private  Boolean IsPay=false;
    ImageAdapter1 imageAdapter;
    /**
     * The Intent must carry at least one inner list, because onCreate and initData both read
     * get(0).
     */
    List<List<DataModel.ActiviBean>>listBeenPay;
    private CustomBottomSheetPay mCustomBottomSheetPay;
    private ImageView mImageView;
    private LinearLayout mLinearLayout,mLinearLayoutCard;
    LinearLayout ll_view_choose;
    IWXAPI api;
    /**
     * Size of the first inner list, formatted into the count label in initView.
     */
    private int Contut=0;
    private String name,number,order,orderTime,orderid;
    /**
     * Parsed from the "orderid" extra and sent unchanged with either payment request.
     */
    Integer orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlyout);
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        number=intent.getStringExtra("number");
        order=intent.getStringExtra("order");
        String ids=intent.getStringExtra("orderid");
        // A missing or empty extra becomes 0; otherwise surrounding spaces are trimmed before
        // parsing, so " 42 " gives 42, while non-numeric text makes parseInt throw
        // NumberFormatException.
        orderId=TextUtils.isEmpty(ids)?0:Integer.parseInt(ids.trim());
        orderTime=intent.getStringExtra("orderTime");
        listBeenPay= (List<List<DataModel.ActiviBean>>) getIntent().getSerializableExtra(Contacts.Is_Shopping);
        // Computed before initView, which reads it when building the count label.
        Contut=listBeenPay.get(0).size();
        // initView must run first, because initData attaches the adapter to the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        mRecyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        tvItemChild1=(TextView)findViewById(R.id.tvItemChild1);
        tvItemChild1222=(TextView)findViewById(R.id.tvItemChild1222);
        person_imageview1=(TextView) findViewById(R.id.person_imageview1);
        person_textview1=(TextView)findViewById(R.id.person_textview1);
        initToolbar();
        Btu_ok=(TextView)findViewById(R.id.btu_ok1);
        Btu_ok.setOnClickListener(this);
        mLinearLayout=(LinearLayout) findViewById(R.id.ll_view_choose);
        mLinearLayout.setOnClickListener(this);
        // The sheet is built once and reused for every show; its close image and card row are
        // looked up inside it and routed to this activity's onClick.
        mCustomBottomSheetPay=new CustomBottomSheetPay(this);
        mImageView=(ImageView)mCustomBottomSheetPay.findViewById(R.id.image_view);
        mLinearLayoutCard=(LinearLayout)mCustomBottomSheetPay.findViewById(R.id.ll_view_choose_card);
        mLinearLayoutCard.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        Person_imageview = (ImageView) findViewById(R.id.person_imageview);
        Person_textview = (TextView) findViewById(R.id.person_textview);
        // A tap stores the position in the shared XuanZeDoLikeHelper and refreshes the adapter,
        // then casts the tapped view to a TextView and matches its trimmed text: the Alipay label
        // sets IsPay true, the WeChat label sets it false, and either updates the shown icon and
        // text and closes the sheet, while any other text leaves IsPay and the sheet unchanged.
        mCustomBottomSheetPay.mCustomPayWayAdapter.setOnItemClickListenerOther(new OnItemClickListenerOther() {
            @Override
            public void onItemClick(View view, int position) {
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper().setNumber(position);
                mCustomBottomSheetPay.mCustomPayWayAdapter.notifyDataSetChanged();
                TextView mTextView = (TextView) view;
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
        tvItemChild1.setText(order);
        // The literal text "null" counts as a missing time, so the label goes blank instead of
        // showing that word.
        if (orderTime==null||orderTime.equals("")||orderTime.equals("null")){
            tvItemChild1222.setText("");
        }else {
            tvItemChild1222.setText(orderTime);
        }
        // Contut is made a string before formatting, so an order with 3 items substitutes "3" into
        // count_shp11; the number extra is used as given for count_pic.
        String orderTimes=String.format(getResources().getString(R.string.count_shp11),Contut+"");
        String number1=String.format(getResources().getString(R.string.count_pic),number);
        person_textview1.setText(number1);
        person_imageview1.setText(orderTimes);
    }
    public void initToolbar() {
        mTextView_center.setText("订单详情");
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
    @Override
    public void initData() {
        super.initData();
        // Only the first inner list of listBeenPay is handed to the adapter.
        imageAdapter = new ImageAdapter1(this,listBeenPay.get(0));
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

    }
    /**
     * Parses the reply as WxPayBean; when its result is true, msg is parsed as a JSON object whose
     * fields fill a PayReq that the WeChat API sends, and on a false result or an error it only
     * logs.
     */
    private Callback.CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            boolean success = dingdan.isResult();
            if (success == true) {
                String msg = dingdan.getMsg();// 获取服务器签名信息
                JSONObject jsStr = JSONObject.parseObject(msg);// 转换为json对象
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
                String timestamp = jsStr.getString("timestamp");

                TLog.log("onSuccess: 获取支付签名:nonce_str:  " + nonce_str + "   time_start:" + time_start + "   appid:" + appid + "   sign:" + sign + "   trade_type:" + trade_type + "   return_msg:" + return_msg + "   result_code:" + result_code + "  mch_id:" + mch_id + "  sign_app:" + sign_app + "  prepay_id:" + prepay_id + "  timestamp:" + timestamp);
                // The API is created with a null app id; the request itself carries the appid
                // returned by the server.
                api = WXAPIFactory.createWXAPI(Order_detailsActivity1.this, null);
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // Fixed package value expected with a WeChat app payment request.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timestamp;
                // The request's sign takes sign_app, not the sign field read above; fields such as
                // time_start, trade_type and result_code are only logged.
                request.sign = sign_app;//待签名服务端已做
                api.sendReq(request);

            } else {
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };
    /**
     * Parses the reply as ZHifuqianmingBean and, when its result is true, passes msg unchanged to
     * ZhiFuPay.payV2; a false result or an error is only logged.
     */
    private Callback.CacheCallback getZhifuCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            boolean success = dingdan.isResult();
            if (success == true) {
                String msg = dingdan.getMsg();// 获取服务器签名信息
                ZhiFuPay zhiFuPay = new ZhiFuPay(Order_detailsActivity1.this);
                zhiFuPay.payV2(msg);


            } else {
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };
    @Override
    public void onClick(View v) {
        // The base class sees every click before this switch dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:
                mCustomBottomSheetPay.dismiss();
                break;
            case R.id.ll_view_choose:
                // BottomOptimize.initiaLization is applied to the same sheet before each show.
                BottomOptimize.initiaLization(mCustomBottomSheetPay);
                mCustomBottomSheetPay.show();
                break;
            case R.id.btu_ok1:
                try{
                    // IsPay true sends the ZhiFuPay signing request. Otherwise WeChat is launched
                    // if installed, or a toast asks the user to install it, and the WeChat signing
                    // request is sent in both cases.
                    if (IsPay){
                        xUtilsParams.RequestCartpaater(getZhifuCallback,orderId);
                    }else{
                        if (TDevice.isWeixinAvilible(this)){
                            Intent intent =getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        }else {
                            Toast.makeText(this,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                        xUtilsParams.WxPyaCartpaater(getWxCallback,orderId);
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                break;
            case R.id.ll_view_choose_card:
                // Resets the shared selection to position 0 before opening MyCardActivity.
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper().setNumber(0);
                startActivity(new Intent(this, MyCardActivity.class));

                break;
            default:
                break;
        }
    }
}
