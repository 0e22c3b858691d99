/*
 * Middle step of password recovery: on opening, it sends the phone number and picture captcha from
 * the "Phonte" and "mCode" extras to xUtilsParams.getVerifyCodeRequest. Its doc comment says this
 * asks the server to text a code to that phone. When the reply's result flag is true, a 60-second
 * TimerCount is started on mTVCode. Tapping mTVCode repeats the request. The button forwards the
 * same two extras unchanged to BackPasswordActivityTwo.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.TimerCount;

import org.xutils.common.Callback;

/**
 * 找回密码
 */

public class BackPasswordYZMActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView Textview_center, Textview_right;
    private TextView mTVCode;
    Button btn_loginl;
    /**
     * The initial "" is replaced in onCreate by getStringExtra, which yields null when the extra
     * is absent.
     */
    private String mPhone = "";   //手机号
    private String mImageCode = ""; //图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backshekuyazpassword);
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("Phonte");
        mImageCode = intent.getStringExtra("mCode");
        initView();
        initData();
    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initView() {
        super.initView();
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        initToolbar();
        mTVCode = (TextView) findViewById(R.id.tv_number_code);
        btn_loginl = (Button) findViewById(R.id.btn_login);
        mTVCode.setOnClickListener(this);
        btn_loginl.setOnClickListener(this);
        // The SMS request is sent as soon as the views are built, with no user action needed.
        getPhoneCode();
    }

    /**
     * 把手机号和图形验证码发送到后台，让后台给该手机号发短信
     */
    public void getPhoneCode() {
        // Only a null captcha is refused here; an empty string would still be sent.
        if (mImageCode == null) {
            Toast.makeText(this, "图形验证码不对", Toast.LENGTH_SHORT).show();
        } else {
            xUtilsParams.getVerifyCodeRequest(getPhoneCodeCallback,mPhone,mImageCode);
        }


    }

    /**
     * 获取手机验证码回调函数
     */
    private Callback.CacheCallback getPhoneCodeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 发送验证码页面:  " + result);

            Gson gson = new Gson();
            // Gson maps the reply onto PhoneCodeBean, and isResult gives its success flag.
            PhoneCodeBean phoneCodeBean = gson.fromJson(result, PhoneCodeBean.class);
            if (phoneCodeBean.isResult()) {
                // A 60000 ms total with 1000 ms ticks gives 60 ticks. TimerCount is handed
                // mTVCode, the same view that triggers a resend when tapped.
                TimerCount timer = new TimerCount(60000L, 1000L, mTVCode);
                timer.start();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: 获取手机验证码失败:  " + ex.toString());

            Toast.makeText(BackPasswordYZMActivity.this, "获取手机验证码失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_number_code:
                getPhoneCode();
                break;
            case R.id.btn_login:
                // No SMS code is read on this screen; the next one receives only the phone number
                // and the picture captcha.
                Intent intent = new Intent(this, BackPasswordActivityTwo.class);
                intent.putExtra("Phonte", mPhone);
                intent.putExtra("mCode", mImageCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title and makes the navigation icon finish this screen, returning to the first
     * recovery screen.
     */
    public void initToolbar() {
        Textview_center.setText("找回密码");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
