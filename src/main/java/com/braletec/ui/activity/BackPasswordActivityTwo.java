/*
 * Last step of password recovery: it takes the phone number and picture captcha passed in the
 * "Phonte" and "mCode" extras and asks for the new password twice. The password is then submitted
 * through xUtilsParams.findPasswordAction. getData shows a wait dialog before sending.
 * getClassifyCallback dismisses the dialog and, when the JSON "result" is true, opens
 * BackPasswordOKActivity; otherwise it shows the server's "resultMsg". The extras are stored in
 * onCreate, before any click, so onClick can pass them straight to getData.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback.CacheCallback;

/**
 * 找回密码
 */

public class BackPasswordActivityTwo extends BaseActivity {

    private Toolbar mToolbar;
    private TextView Textview_center, Textview_right;
    Button btn_loginl;
    /**
     * edit_phones holds the new password and edit_phone_xins holds its confirmation.
     */
    private EditText edit_phones, edit_phone_xins;
    private String mPhone;   //手机号
    private String mImageCode;   //图形验证码
    private String Pwd, Pwds;   //新密码，确认密码
    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backshekupasswordtwo);
        Intent intent = getIntent();
        // Either extra is null if the caller did not set it; no check is made before both are
        // sent.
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
        // The dialog is created here so that getData and both callbacks share this one instance.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_loginl = (Button) findViewById(R.id.btn_login);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        edit_phones = (EditText) findViewById(R.id.edit_phone);
        edit_phone_xins = (EditText) findViewById(R.id.edit_phone_xin);
        initToolbar();
        btn_loginl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // Both entries are trimmed before comparison, so "abc " and "abc" count as the
                // same password.
                Pwd = edit_phones.getText().toString().trim();
                Pwds = edit_phone_xins.getText().toString().trim();

                // Only equality is checked here, so two empty fields match and are submitted.
                if (Pwd.equals(Pwds)) {
                    getData(Pwds, mImageCode, mPhone);
                } else {
                    Toast.makeText(this, "请核对新密码", Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }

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

    /**
     * Reads the JSON reply through JsonUtils: the boolean "result" chooses the path, and the
     * string "resultMsg" is shown on failure.
     */
    private CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 找回密码新密码: " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            // On success the dialog is dismissed and the confirmation screen opens on top; this
            // screen stays on the back stack.
            if (isSuccess) {
                mWaitDialog.dismiss();
                startActivity(new Intent(BackPasswordActivityTwo.this, BackPasswordOKActivity.class));
                TLog.log("onSuccess: 找回密码新密码: "+result);
            } else {
                // When result is false, the server's message is shown as it arrives, then the
                // dialog is dismissed.
                Toast.makeText(BackPasswordActivityTwo.this, resultMsg, Toast.LENGTH_SHORT).show();
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On a request error the dialog is hidden and the error is only logged; no message
            // reaches the user.
            mWaitDialog.hide();
            TLog.log("onSuccess: 找回密码新密码: " + ex.toString());
        }
    };

    /**
     * The parameter Pwds shadows the field of the same name. The arguments reach
     * findPasswordAction in the order new password, captcha, phone.
     */
    public void getData(String Pwds, String checkCode, String phone) {
        try {
            mWaitDialog.setMessage("修改密码中...");
            mWaitDialog.show();
            /*
             * 找回密码--》新密码
			 */
            xUtilsParams.findPasswordAction(getClassifyCallback, Pwds, checkCode, phone);


        } catch (Exception e) {
            // This catch only sees exceptions thrown while the request is being sent; server and
            // network failures arrive through onError instead.
            mWaitDialog.hide();


        }


    }


}
