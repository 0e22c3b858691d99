/*
 * First screen of password recovery: it loads a picture captcha from the server into an image and
 * checks the entered phone number and captcha text before moving on. xUtilsParams.getVerifyRequest
 * fetches the captcha, and getVerifyCallback decodes the returned bytes into the ImageView.
 * Tapping the image repeats that request. On valid input, the phone and captcha text go as the
 * "Phonte" and "mCode" extras to BackPasswordYZMActivity, which reads the same keys.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.inter.ByteCallback;
import com.braletec.widget.VerificationUtil;

/**
 * 找回密码
 */

public class BackBraletecPasswordActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView Textview_center;
    Button btn_loginl;
    EditText edit_phone, edit_pwd;

    private String mPhone;   //手机号
    /**
     * Filled from edit_pwd, which is the field where the user types the picture captcha.
     */
    private String mCode;   //图形验证码
    private ImageView verifyIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backshekupassword);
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_loginl = (Button) findViewById(R.id.btn_login);
        verifyIv = (ImageView) findViewById(R.id.image_view);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        initToolbar();

        // The activity is the click listener for both views, and onClick dispatches on the view
        // id.
        verifyIv.setOnClickListener(this);
        btn_loginl.setOnClickListener(this);

        /*
         * 获取图形验证码
		 */
        xUtilsParams.getVerifyRequest(getVerifyCallback);
    }

    /**
     * Sets the centred title and makes the navigation icon finish only this screen.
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A tap on the image sends a new captcha request, and the callback replaces the old
            // bitmap.
            case R.id.image_view:
                /*
         * 获取图形验证码
		 */
                xUtilsParams.getVerifyRequest(getVerifyCallback);

                break;
            case R.id.btn_login:
                // The phone number is trimmed but the captcha text is not, so surrounding spaces
                // in the captcha are sent as typed.
                mPhone = edit_phone.getText().toString().trim();
                mCode = edit_pwd.getText().toString();
                // Only a blank number stops here: an empty string has length 0, not 11, so both
                // parts hold. Any non-blank number goes on to the format check below.
                if (mPhone.equals("")&&mPhone.length()!=11) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // VerificationUtil.isValidTelNumber alone decides which phone formats are
                // accepted.
                if (!VerificationUtil.isValidTelNumber(mPhone)){
                    Toast.makeText(this,"请输入正确格式手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mCode.equals("")) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No server check of the captcha happens here; the next screen sends it together
                // with the phone number.
                Intent intent = new Intent(this, BackPasswordYZMActivity.class);
                intent.putExtra("Phonte", mPhone);
                intent.putExtra("mCode", mCode);
                startActivity(intent);
                break;

            default:
                break;
        }

    }


    /**
     * On success, the raw image bytes are decoded with BitmapFactory. A null result leaves the
     * current image in place. Bytes that cannot be decoded give a null bitmap, which clears the
     * ImageView.
     */
    private ByteCallback getVerifyCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            if (result != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                verifyIv.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Toast.makeText(BackBraletecPasswordActivity.this, "获取图形验证码失败", Toast.LENGTH_SHORT).show();
        }
    };




}
