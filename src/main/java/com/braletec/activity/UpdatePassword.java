/*
 * Runs the first step of password recovery: it checks the phone number, asks the server for a
 * verification code, keeps the code the server returns and compares it with what the user types
 * before moving on to UpdatePassword2. Sending the request also starts a Timer whose MyTask counts
 * PERIOD down on a background thread and posts each value to handler. On the UI thread, handler
 * shows the seconds left on the code button and calls cancelTimer at zero. onSuccess and onError
 * are the callbacks for that request and reset the countdown when it fails.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.IdentifyingCode;
import com.braletec.bean.LoginFailure;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */

public class UpdatePassword extends BaseActivity {

    private EditText mEditPhone;
    private Button updatepsw_btn_next;
    private Button get_identifying_code;
    private EditText mEditIdentifyingCode;
    /**
     * Code returned by the server; it is null until a reply succeeds and is cleared after a failed
     * one, so nextOperation passes only against a received code.
     */
    String mIdentifyingCode;

    int TIMER_HANDLER = 0;
    int PERIOD = 30;

    Timer timer;


    /**
     * Created during construction on the UI thread, so handleMessage runs there and may update the
     * button, which the Timer thread must not touch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_HANDLER) {
                // MyTask copies the count into the message, so this local shadows the field and
                // holds the value at send time; starting from 30, the first tick arrives at once
                // as 29.
                int PERIOD = (int) msg.obj;
                // Zero is reached after about 29 one-second ticks, and the countdown ends here.
                if (PERIOD <= 0) {
                    cancelTimer();
                } else {
                    get_identifying_code.setText(PERIOD + "秒");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initView();
        initData();
        hideSuspensionWindow(); //隐藏悬浮框
    }

    private void hideSuspensionWindow() {
        Intent intent = new Intent();
        intent.setAction(Contacts.UPDATA_SHOP_CART_IS_SHOW);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showSuspensionWindow(); //显示悬浮框
    }

    private void showSuspensionWindow() {
        Intent intent = new Intent();
        intent.setAction(Contacts.UPDATA_SHOP_CART_DATA_SIZE);
        sendBroadcast(intent);
    }

    @Override
    public void initView() {
        setStatebarColor(this, 153, 0, 0, 0);
        super.initView();
        initActionbarData();
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditIdentifyingCode = (EditText) findViewById(R.id.edit_identifying_code);
        updatepsw_btn_next = (Button) findViewById(R.id.updatepsw_btn_next);
        get_identifying_code = (Button) findViewById(R.id.get_identifying_code);
    }

    @Override
    public void initData() {
        super.initData();
        updatepsw_btn_next.setOnClickListener(this);
        actionbar_left_img.setOnClickListener(this);
        get_identifying_code.setOnClickListener(this);
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.find_psw);
        setActionbarbg(153, R.color.black);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.updatepsw_btn_next:
                nextOperation();
                break;
            case R.id.get_identifying_code:
                getIdentifyingCode();
                break;
        }
    }

    private void nextOperation() {
        String identifying_code = mEditIdentifyingCode.getText().toString();
        String phone_num = mEditPhone.getText().toString();
        // Checks run in order: phone format, empty code, then a match with mIdentifyingCode; if no
        // code has arrived yet, equals against null fails and the code is reported as wrong.
        if (!stringUtils.isPhone(phone_num)) {
            showshortToast("手机号格式不正确");
        } else if (stringUtils.isEmpty(identifying_code)) {
            showshortToast("请输入验证码");
        } else if (!identifying_code.equals(mIdentifyingCode)) {
            showshortToast("验证码不正确");
        } else {
            // The entered code and phone travel as the extras "code" and "phone", which
            // UpdatePassword2 reads back; finishing keeps back navigation from returning here.
            Intent i = new Intent(UpdatePassword.this, UpdatePassword2.class);
            i.putExtra("code", identifying_code);
            i.putExtra("phone", phone_num);
            startActivity(i);
            finish();
        }
    }

    private void getIdentifyingCode() {
        String phone = mEditPhone.getText().toString();

        if (!stringUtils.isPhone(phone)) {
            showshortToast("请输入正确的手机号");
        } else {
            // Disabled so a second request and a second Timer cannot start while a countdown runs;
            // cancelTimer enables it again.
            get_identifying_code.setEnabled(false);
            //发出获取验证码请求
            xUtilsParams.GetIdentifyingCodeReq(this, phone);

            // 计时器开启, 0毫秒后执行，间隔1000毫秒执行
            timer = new Timer();
            // A delay of 0 makes the first tick immediate, so the button shows 29秒 as soon as the
            // request is sent.
            timer.schedule(new MyTask(), 0, 1000);
        }
    }

    /**
     * Shared reset used by the handler at zero and by both failure paths: it stops the Timer if
     * one exists, puts PERIOD back to 30 and restores the button's label and enabled state.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        PERIOD = 30;
        get_identifying_code.setEnabled(true);
        get_identifying_code.setText("获取验证码");

    }

    class MyTask extends TimerTask {

        @Override
        public void run() {

            // Runs on the Timer thread and only changes the count; all view updates go through
            // handler.
            PERIOD--;
            Message msg = handler.obtainMessage();
            msg.obj = PERIOD;
            msg.what = TIMER_HANDLER;
            handler.sendMessage(msg);

            logi(PERIOD + "");

            if (PERIOD <= 0) {
                TLog.log("取消定时器 *-*-**///-*//-/-/-*/-/-/-/-*");
            }
        }
    }

    @Override
    public void onSuccess(String s) {
        logi(s);
        Gson gson = new Gson();
        try {
            IdentifyingCode identifyingCode = gson.fromJson(s, IdentifyingCode.class);
            // On a successful reply the data becomes the expected code; otherwise only the server
            // message is shown and the countdown keeps running.
            if (identifyingCode.isSuccess()) {
                mIdentifyingCode = new String(identifyingCode.getData());
            } else {
                showshortToast(identifyingCode.getMsg());
            }
        } catch (Exception e) {
            LoginFailure failure = gson.fromJson(s, LoginFailure.class);
            showshortToast(failure.getMsg());
            mIdentifyingCode = new String("");
            cancelTimer();
        }

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        showshortToast("获取验证码失败");
        // A transport error clears the stored code and stops the countdown, so the user can ask
        // for a new code at once.
        mIdentifyingCode = new String("");
        cancelTimer();
    }

}
