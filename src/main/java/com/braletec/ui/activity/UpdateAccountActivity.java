/*
 * Changes the user's login phone number in two steps. The first button sends the typed number to
 * xUtilsParams.getVerifyCodeRequest_new. On a successful reply it disables itself for a 60-second
 * countdown driven by the inner Timer thread. The confirm button sends the number and the typed
 * code to xUtilsParams.updateAccountAction. On success it opens LoginActivity with the extra flag
 * "updateAccount"; otherwise it shows the server's message. The toolbar is set up in initData, so
 * initView must run first to find its views.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAccountActivity extends BaseActivity{
    private Toolbar mToolbar;        //ToolBart
    private TextView mTextView;        //Toolbar右面的编辑
    private TextView mTextView_center;        //Toolbar中间的编辑
    private EditText et_phone;
    private EditText et_code;
    private Button btn_getCode;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getCode = (Button) findViewById(R.id.btn_getCode);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // Both buttons send their clicks to this activity's onClick, which tells them apart by
        // view id.
        btn_sure.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
    }
    //    自定义Toolbar
    @Override
    public void initData() {
        super.initData();
        // The toolbar setup lives here, so it needs the views found in initView.
        mTextView_center.setText("修改登录账号");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAccountActivity.this.finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_getCode://获取验证码
                String phone = et_phone.getText().toString();
                // The number is not trimmed, so only a truly empty field is caught here.
                if (phone == null || phone.equals("")) {
                    ShowToast(UpdateAccountActivity.this, "请输入手机号");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_sure://确定
                updateAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 修改登录账号
     */
    private void updateAccount() {
        // The phone field is checked before the code field, so at most one prompt appears per
        // click, and the request is sent only when both are non-empty.
        String phone = et_phone.getText().toString();
        if (phone == null || phone.equals("")) {
            ShowToast(UpdateAccountActivity.this, "请输入手机号");
        } else {
            String code = et_code.getText().toString();
            if (code == null || code.equals("")) {
                ShowToast(UpdateAccountActivity.this, "请输入验证码");
            } else {
                xUtilsParams.updateAccountAction(cacheCallback, phone, code);
            }
        }

    }

    org.xutils.common.Callback.CacheCallback cacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                // optBoolean gives false when "result" is missing, so a reply without that field
                // is handled like a failure and shows "resultMsg".
                if (object.optBoolean("result")) {
                    ShowToast(UpdateAccountActivity.this, "账号修改成功");
                    Intent intent = new Intent(UpdateAccountActivity.this, LoginActivity.class);
                    // The "updateAccount" extra is passed to LoginActivity under the key "flag".
                    intent.putExtra("flag","updateAccount");
                    startActivity(intent);

                } else {
                    ShowToast(UpdateAccountActivity.this, object.optString("resultMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
    /**
     * 获取手机验证码
     */
    private void getCode(String phoneNumber) {
        xUtilsParams.getVerifyCodeRequest_new(getPhoneCodeCallback, phoneNumber);
    }

    private org.xutils.common.Callback.CacheCallback getPhoneCodeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取手机验证码回调:  " + result.toString());
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            // The countdown starts only when the code request succeeded; otherwise the button
            // stays enabled and nothing is shown.
            if (obj.isResult()) {
                // The label is set to "60s" at once because the Timer thread first sleeps a second
                // before its first update to "59s".
                btn_getCode.setText("60s");
                btn_getCode.setEnabled(false);
                new Timer().start();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            TLog.log("onError: 获取手机验证码回调:  " + ex.toString());
        }
    };

    /**
     * Runs the countdown off the UI thread and posts every label change back through
     * runOnUiThread, since views may only be touched on the UI thread.
     */
    private class Timer extends Thread {

        @Override
        public void run() {
            // i runs from 59 down to 0, giving 60 updates about one second apart, so the whole
            // lock lasts about 60 seconds counted from the click reply.
            for (int i = 59; i >= 0; i--) {
                try {
                    // An interrupted sleep is only printed, and the loop carries on with the next
                    // number without waiting.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the anonymous Runnable can only capture final
                // locals, and it runs after the loop has moved on.
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_getCode.setText(finalI + "s");
                        // At 0 the "0s" text set just before is replaced at once, and the button
                        // is enabled again so a new code can be requested.
                        if (finalI == 0) {
                            btn_getCode.setText("获取验证码");
                            btn_getCode.setEnabled(true);
                        }
                    }
                });
            }
        }

    }

}
