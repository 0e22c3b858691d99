/*
 * Collects a WeChat or Alipay account name, chosen by the "Bound_Alipay" extra, and returns it to
 * the calling activity. The extra decides both the title and the input hint. Tapping the
 * right-hand "完成" label checks the input. A valid value is sent back under "Number" with result
 * code REQUEST_Aliapy, and then the screen closes.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

public class Bound_Alipay_WeChat_Activity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView,mTextView_right;
    /**
     * Used as the result code in setResult, so the caller must compare resultCode against it, not
     * requestCode.
     */
    public static final int REQUEST_Aliapy= 1;

     LoginInfoDetail mDetailLogin;
    private String mUserId;
    EditText Number;
    private String stringsNumber;
    private String Bound_Alipay;//支付宝   微信
    /**
     * Handles the response of the request sent with mUserId. Both outcomes are only written to the
     * log.
     */
    private org.xutils.common.Callback.CacheCallback Callback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess:  "+"绑定支付宝或者微信:  "+result);
            Gson gson=new Gson();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: onError  "+"绑定支付宝或者微信:  "+ex.toString());

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_alipay_wechat_activity);
        mDetailLogin=getLogin();
        if (mDetailLogin!=null){
            // String concatenation turns the numeric id into text. mUserId stays null when there
            // is no stored login.
            mUserId= ""+mDetailLogin.getId();
        }
        // Precondition: the intent must carry this extra, since initView and initToolbar call
        // equals on it.
        Bound_Alipay=getIntent().getStringExtra("Bound_Alipay");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextView_right = (TextView) findViewById(R.id.textview_right);
        Number = (EditText) findViewById(R.id.enumber);
        // Both labels route to onClick, but only the right-hand label's id has a case there.
        mTextView.setOnClickListener(this);
        mTextView_right.setOnClickListener(this);
        // Only the exact value "微信" selects WeChat. Any other value falls through to the Alipay
        // hint.
        if (Bound_Alipay.equals("微信")){
            Number.setHint("请输入微信账号");
        }else {
            Number.setHint("请输入支付宝账号");
        }
        initToolbar();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.textview_right:
                stringsNumber = Number.getText().toString();
                if (StringUtils.isEmpty(stringsNumber)){
                ShowToast(this,"请输入账号");
                }else {
                    // Length counts characters after no trimming. "1234" is rejected here, while
                    // "12345" or "ab cd" passes.
                    if (stringsNumber.length()<5){
                        ShowToast(this,"账号不能小于5位数");
                    }else {
                        Intent intent=new Intent();
                        intent.putExtra("Number",stringsNumber);
                        // The result must be set before finish so the caller receives it in
                        // onActivityResult.
                        setResult(REQUEST_Aliapy,intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void initToolbar() {
        if (Bound_Alipay.equals("微信")){
            mTextView.setText("绑定微信");
        }else {
            mTextView.setText("绑定支付宝");
        }
        mTextView_right.setText("完成");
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
    }
    private  void setData(){
        xUtilsParams.WBanIamgeRequest(Callback,mUserId);
    }
}
