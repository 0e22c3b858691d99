/*
 * Password-recovery screen: it loads an image captcha when it opens and again when the image is
 * tapped, asks the server for an SMS code once the phone and captcha text are filled in, and
 * submits the new password together with that code and the phone number. Replies arrive through
 * three callback fields. getVerifyCallback draws the captcha bytes, getPhoneCodeCallback starts a
 * countdown on the code button or reloads the captcha, and getClassifyCallback closes the wait
 * dialog and finishes the screen on success. mPhone is shared by the click handlers, the text
 * watcher and getPhoneCode. initView must run before any request because every callback touches
 * views it assigns.
 */
package com.braletec.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.ByteCallback;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.TimerCount;
import com.braletec.widget.VerificationUtil;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback;

public class PasswordretrievalActivity extends BaseActivity {
    EditText mETPhone;
    EditText mEtVerifyImage;
    EditText mEtVerifyCode;
    private Toolbar mToolbar;
    private TextView TextviewCenter;
    private TextView Textviewright;
    Button Btn_login;
    private TextView mTVCode;
    /**
     * First entry of the new password; Edit_phone_xin holds the confirmation that must match it.
     */
    private EditText Edit_phone1;
    private EditText Edit_phone_xin;
    EditText mETPassWord;
    private WaitDialog mWaitDialog;
    /**
     * NewPwd, NewPwds and mEtVerifyCodes are filled with trimmed text only when the submit button
     * is pressed.
     */
    private String NewPwd;
    private String NewPwds;
    private String mEtVerifyCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordretrievalactivity);
        initView();
        initData();
    }


    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Displays the captcha; getVerifyCallback draws into it, so it must be assigned before the
     * first captcha request in initView.
     */
    ImageView mImageView;
    @Override
    public void initView() {
        super.initView();
        // Created before anything else because getData, the callbacks and onDestroy all use it.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextviewCenter = (TextView) findViewById(R.id.textview_center);
        Textviewright = (TextView) findViewById(R.id.textview_right);
        mTVCode = (TextView) findViewById(R.id.tv_number_code);
        mImageView = (ImageView) findViewById(R.id.image_view);

        Btn_login = (Button) findViewById(R.id.btn_register);
        mEtVerifyImage = (EditText) findViewById(R.id.et_image_number);
        mEtVerifyCode = (EditText) findViewById(R.id.et_phone_code);
        mETPhone = (EditText) findViewById(R.id.edit_phone);
        Edit_phone1 = (EditText) findViewById(R.id.edit_phone1);
        Edit_phone_xin = (EditText) findViewById(R.id.edit_phone_xin);
        mETPassWord = (EditText) findViewById(R.id.edit_phone_password);
        // All three clickable views route to this activity's onClick, which dispatches on the view
        // id.
        Btn_login.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mTVCode.setOnClickListener(this);
        initToolbar();

        // Each edit of the captcha field re-checks the phone field, so a bad number is flagged
        // while the captcha is typed.
        mEtVerifyImage.addTextChangedListener(textWatcher);
        // The first captcha is fetched as the screen opens, after mImageView is assigned, so the
        // user sees an image without tapping.
        xUtilsParams.getVerifyRequest(getVerifyCallback);

    }

    public void initToolbar() {
        TextviewCenter.setText("找回密码");
        Textviewright.setVisibility(View.GONE);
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register:  //提交新密码
                // Values are read before validation; mPhone must be set here because the format
                // check below reads it.
                NewPwd = Edit_phone1.getText().toString().trim();
                NewPwds = Edit_phone_xin.getText().toString().trim();
                mEtVerifyCodes = mEtVerifyCode.getText().toString().trim();
                mPhone = mETPhone.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so an empty form
                // shows only the phone message.
                if (StringUtils.isEmpty(mETPhone.getText().toString().trim())) {
                    showshortToast("请输入正确手机号");
                    return;
                }
                if (!VerificationUtil.isValidTelNumber(mPhone)) {
                    showshortToast("请输入正确手机号");
                    return;
                }
                if (StringUtils.isEmpty(mEtVerifyImage.getText().toString().trim())) {
                    showshortToast("输入图形验证码");
                    return;
                }
                if (StringUtils.isEmpty(mEtVerifyCode.getText().toString().trim())) {
                    showshortToast("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(Edit_phone1.getText().toString().trim())) {
                    showshortToast("请输入新密码");
                    return;
                }
                if (StringUtils.isEmpty(Edit_phone_xin.getText().toString().trim())) {
                    showshortToast("请再次输入新密码");
                    return;
                }
                // Both entries are trimmed before comparing, so "abc " and "abc" count as equal;
                // only on a match is the confirmation sent with the code and phone.
                if (NewPwd.equals(NewPwds)) {
                    getData(NewPwds, mEtVerifyCodes, mPhone);
                } else {
                    showshortToast("密码输入不一致");
                }
                break;
            case R.id.image_view://验证码获取方法
                // Refreshing the captcha still requires a valid phone, even though the request
                // itself takes no phone argument.
                mPhone = mETPhone.getText().toString().trim();
                if (StringUtils.isEmpty(mETPhone.getText().toString().trim())) {
                    showshortToast("请输入正确手机号");
                    return;
                }
                if (!VerificationUtil.isValidTelNumber(mPhone)) {
                    showshortToast("请输入正确手机号");
                    return;
                }
                xUtilsParams.getVerifyRequest(getVerifyCallback);
                break;
            case R.id.tv_number_code://获取验证码，发送消息至手机方法
                // getPhoneCode does its own validation, so none is repeated here.
                getPhoneCode();
                break;


        }

    }

    /* 动态监听输入框 */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke in the captcha field; with an invalid phone, typing four
            // characters queues four toasts.
            Log.d("TAG", "onTextChanged--------------->");
            try {
                mPhone = mETPhone.getText().toString().trim();
                if (!VerificationUtil.isValidTelNumber(mPhone)) {
                    Toast.makeText(PasswordretrievalActivity.this, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
        }
    };

    String mImageCode;
    String mPhoneCode;
    String mPhone;
    String mPassWord;

    /**
     * Requests the SMS code: phone non-empty, phone format valid, captcha text non-empty, then
     * phone and captcha text go to getVerifyCodeRequest.
     */
    public void getPhoneCode() {

        mPhone = mETPhone.getText().toString().trim();
        mImageCode = mEtVerifyImage.getText().toString().trim();
        if (StringUtils.isEmpty(mETPhone.getText().toString().trim())) {
            showshortToast("请输入正确手机号");
            return;
        }
        if (!VerificationUtil.isValidTelNumber(mPhone)) {
            showshortToast("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(mEtVerifyImage.getText().toString().trim())) {
            showshortToast("请输入图形验证码");
            return;
        }
        xUtilsParams.getVerifyCodeRequest(getPhoneCodeCallback, mPhone, mImageCode);
    }

    /**
     * Shared by the initial load, the image tap and the wrong-captcha retry, so every path redraws
     * the same ImageView.
     */
    private ByteCallback getVerifyCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            if (result != null) {
                // decodeByteArray returns null for bytes that are not an image, and
                // setImageBitmap(null) then clears the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                mImageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Toast.makeText(PasswordretrievalActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

        }
    };

    private Callback.CacheCallback getPhoneCodeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            // On success the code button becomes a countdown built with 60000 ms total and 1000 ms
            // steps, i.e. sixty one-second ticks.
            if (obj.isResult()) {
                TimerCount timer = new TimerCount(60000, 1000, mTVCode);
                timer.start();
            } else if (obj.getResultMsg().equals("验证码错误")) {
                xUtilsParams.getVerifyRequest(getVerifyCallback);
                showshortToast("请重新填入图形验证码");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(PasswordretrievalActivity.this, "失败", Toast.LENGTH_SHORT).show();

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps a still-showing dialog from outliving its window.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Handles the password reset reply by reading its "result" flag and "resultMsg" field from the
     * JSON.
     */
    private Callback.CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 找回密码新密码: " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String msg = JsonUtils.getStringFromJson(result, "resultMsg");
            // Success closes the dialog and this screen; failure closes only the dialog, so the
            // filled-in fields stay for another try.
            if (isSuccess == true) {
                mWaitDialog.dismiss();
                finish();
                TLog.log("onSuccess: 找回密码新密码: " + result);
            } else {
                TLog.log("onSuccess: 找回密码新密码: " + result);
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // hide() keeps the dialog object alive, and onDestroy dismisses it later.
            mWaitDialog.hide();
            TLog.log("onSuccess: 找回密码新密码: " + ex.toString());
        }
    };

    /**
     * Shows the wait dialog before the request so the callbacks have a dialog to close; arguments
     * go as password, SMS code, phone.
     */
    public void getData(String Pwds, String checkCode, String phone) {
        try {
            mWaitDialog.setMessage("修改密码中...");
            mWaitDialog.show();
            xUtilsParams.findPasswordAction(getClassifyCallback, Pwds, checkCode, phone);
        } catch (Exception e) {
            mWaitDialog.hide();
        }

    }


}
