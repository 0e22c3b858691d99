/*
 * Registration screen: checks the phone number and password fields, asks the server for an SMS
 * code, then sends an RSA-encrypted registration and, if it succeeds, logs straight in. Asking for
 * a code disables its button and starts a one-second Timer that counts PERIOD down, passing each
 * value to the main-thread handler, which shows the seconds left and calls cancelTimer at zero.
 * Replies reach this activity through onSuccess and onError, since it passes itself as the
 * callback. A login success saves the user data, announces the login by broadcast and opens
 * MainActivity.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.IdentifyingCode;
import com.braletec.bean.LoginFailure;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.RegistInfo;
import com.braletec.bean.RegistUserInfo;
import com.braletec.bean.UserLoginedInfo;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.RSAUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册页面
 */
public class RegistActivity extends BaseActivity {

    private EditText mEditPhone, mEditPwd, mEditPwdConfirm, mEditIdentifyingCode;
    private Button mBtnGetIdentifyingCode, mBtnRegist;
    /**
     * The what value the countdown messages carry, so handleMessage can tell them apart.
     */
    int TIMER_HANDLER = 0;  // 消息
    /**
     * Seconds left before a new code may be requested. The timer thread decrements it and
     * cancelTimer resets it to 30.
     */
    int PERIOD = 30;  // 计数

    /**
     * Set from the code request's reply data. Every failure path shown resets it to an empty
     * string.
     */
    String mIdentifyingCode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setStatebarColor(this, 153, 0, 0, 0);
        super.initView();
        initActionbarData();
        mEditPhone = (EditText) findViewById(R.id.edit_phone);//手机号码
        mEditPwd = (EditText) findViewById(R.id.edit_pwd);//密码
        mEditPwdConfirm = (EditText) findViewById(R.id.edit_pwd_confirm);//确认密码
        mEditIdentifyingCode = (EditText) findViewById(R.id.edit_identifying_code);//验证码
        mBtnGetIdentifyingCode = (Button) findViewById(R.id.get_identifying_code);//获取验证码
        mBtnRegist = (Button) findViewById(R.id.btn_regist_login);//注册
    }

    @Override
    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);
        actionbar_right_text.setOnClickListener(this);
        mBtnRegist.setOnClickListener(this);
        mBtnGetIdentifyingCode.setOnClickListener(this);
    }

    /**
     * Shows all three action bar parts: the back image, the registration title, and a login label
     * that just closes this page.
     */
    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.regist, R.string.login);
        setActionbarbg(153, R.color.black);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.actionbar_right_text://登录
                finish();
                break;
            case R.id.get_identifying_code://获取验证码
                getIdentifyingCode();
                break;
            case R.id.btn_regist_login://用户注册
                UserRegist();
                break;
        }
    }

    /**
     * Only a valid phone number sends the request. The button stays disabled until the handler or
     * a failure path calls cancelTimer.
     */
    private void getIdentifyingCode() {
        String phone = mEditPhone.getText().toString();
        if (!stringUtils.isPhone(phone)) {
            showshortToast("请输入正确的手机号");
        } else {
            // 设置验证码不可点击
            mBtnGetIdentifyingCode.setEnabled(false);
            xUtilsParams.GetIdentifyingCodeReq(getIdentifyingCode, phone);

            timer = new Timer();
            // Zero delay makes the first tick immediate: PERIOD goes 30 to 29, and the button
            // reads 29秒 at once. At one tick per second it reaches 0 after about 29 seconds.
            timer.schedule(new MyTask(), 0, 1000);//开始计时
        }
    }

    /**
     * 取消定时器计时，重新设为可以点击状态
     */
    private void cancelTimer() {
        // A null timer means no code has been requested yet. cancelTimer still runs from onDestroy
        // and the failure paths.
        if (timer != null) {
            timer.cancel();
        }
        PERIOD = 30;
        mBtnGetIdentifyingCode.setEnabled(true);
        mBtnGetIdentifyingCode.setText("获取验证码");
    }

    /**
     * Runs on the Timer's background thread, so it does not touch the button. It hands each new
     * PERIOD value to handler, which runs on the main thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            /**
             * 重复次数
             */
            PERIOD--;
            // 需要做的事:发送消息
            Message msg = handler.obtainMessage();
            msg.obj = PERIOD;
            msg.what = TIMER_HANDLER;
            handler.sendMessage(msg);

            if (PERIOD <= 0)
            {
                // 取消定时器
                TLog.log("取消定时器 *-*-**///-*//-/-/-*/-/-/-/-*");
            }
        }
    }

    Timer timer;

    /**
     * Created while the activity is being constructed on the main thread, so its messages run
     * where the button may be changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == TIMER_HANDLER) {
                // This local copy hides the field and uses the value sent with the message. The
                // display therefore matches the tick that produced it, even if the timer has
                // ticked again since.
                int PERIOD = (int) msg.obj;
                if (PERIOD <= 0) {
                    cancelTimer();//取消定时器
                } else {
                    mBtnGetIdentifyingCode.setText(PERIOD + "秒");
                }
            }
        }
    };

    /**
     * Trims all four inputs. Registration is sent only if the phone, the password match and the
     * password length all pass, a code is entered, and the network is up.
     */
    private void UserRegist() {
        String uPhone = mEditPhone.getText().toString().trim();
        String uPwd = mEditPwd.getText().toString().trim();
        String uPwdConfirm = mEditPwdConfirm.getText().toString().trim();
        String IdentifyingCode = mEditIdentifyingCode.getText().toString().trim();

        // 校验手机号与密码
        if (stringUtils.isPhone(uPhone) && stringUtils.isConfirmPwd(uPwd, uPwdConfirm) && stringUtils.isPwdLength(uPwd)) {
            if (StringUtils.isEmpty(IdentifyingCode)) {
                showshortToast("请输入验证码");
            } else {
                if (braletecApp.checkNetworkAvailable()) {
                    // Only the phone and password are RSA-encrypted. The code is sent as typed.
                    String strPhone = RSAUtil.publicKey_Encrypt(uPhone.getBytes());
                    String strPsw = RSAUtil.publicKey_Encrypt(uPwd.getBytes());

                    // The returned handle is kept so onDestroy can cancel the request. Passing
                    // this routes the reply to onSuccess and onError below.
                    cancelable = xUtilsParams.userRegist(strPhone, strPsw, IdentifyingCode, this);
                } else {
                    showshortToast("没有网络");
                }
            }
        } else {
            // When checks fail, only the first failing one is reported: phone format, then length,
            // then mismatch.
            if (!stringUtils.isPhone(uPhone)) {
                showshortToast("手机号格式不正确");
            } else if (!stringUtils.isPwdLength(uPwd)) {
                showshortToast("密码长度在6-15位之间");
            } else {
                showshortToast("两次密码输入不一致");
            }
        }
    }


    @Override
    public void onSuccess(String result) {
        logi(result);
        Gson gson = new Gson();
        try {
            // An empty reply makes Gson return null, so info.getData() throws and the catch block
            // shows a failure message.
            final RegistInfo info = gson.fromJson(result, RegistInfo.class);
            RegistUserInfo userInfo=info.getData();
            String uPwd = mEditPwd.getText().toString().trim();
            if (info.isSuccess()) {
                showshortToast("注册成功");

                // Logs in with the phone the server returned and the password still typed in the
                // field, both RSA-encrypted again.
                String strPhone = RSAUtil.publicKey_Encrypt(userInfo.getPpuPhone().getBytes());
                String strPsw = RSAUtil.publicKey_Encrypt(uPwd.getBytes());
                // The login request replaces the stored handle, so onDestroy cancels whichever
                // request was made last.
                cancelable = xUtilsParams.userLogin(strPhone, strPsw, new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        // Returning false ignores any cached reply, so only a live server answer
                        // is used.
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        LoginInfo info = gson.fromJson(result, LoginInfo.class);
                        if (info.isSuccess()) {
                            // 广播登录
                            sendBroadcast(new Intent().setAction("com.braletec.activity.login")
                                    .putExtra(Contacts.isLogin, true));
                            showshortToast("登录成功");
                            Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                            // 登录信息
                            SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The user data is stored as a string under Contacts.PREF_NAME_LOGIN,
                            // which is also the preferences file name. commit writes it before
                            // MainActivity starts.
                            editor.putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(UserLoginedInfo.getData(info)));
                            editor.commit();
                            intent.putExtra(Contacts.USER_INFO, (Serializable) UserLoginedInfo.getData(info));
                            startActivity(intent);
                            //关闭本页
                            finish();

                        } else {
                            showshortToast(info.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showshortToast("登录失败");

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                showshortToast(info.getMsg());
            }
        } catch (Exception e) {
            // 回答不是 JSON(或为空)时再解析也会抛出: 提示注册失败
            String msg = "注册失败";
            try {
                // Falls back to a LoginFailure reading of the reply to get the server's message.
                // If that also throws, the default 注册失败 is shown.
                msg = gson.fromJson(result, LoginFailure.class).getMsg();
            } catch (Exception e1) {
            }
            showshortToast(msg);
            mIdentifyingCode = new String("");
            // Stops the countdown so the user can request a new code after a failed registration.
            cancelTimer(); //取消定时器
        }

    }

    /**
     * Only logs and clears the stored code. The countdown keeps running.
     */
    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        logi("error" + throwable.getMessage());
        mIdentifyingCode = new String("");
    }


    /**
     * Callback for the code request, kept as a field so getIdentifyingCode can pass it. A reply
     * whose isSuccess is false only shows the server message and leaves the countdown running.
     */
    org.xutils.common.Callback.CacheCallback<String> getIdentifyingCode = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            try {
                IdentifyingCode identifyingCode = gson.fromJson(result, IdentifyingCode.class);
                if (identifyingCode.isSuccess()) {
                    mIdentifyingCode = new String(identifyingCode.getData());
                    TLog.log("请求的验证码");
                } else {
                    showshortToast(identifyingCode.getMsg());
                }
            } catch (Exception e) {
                // 回答不是 JSON(或为空)时再解析也会抛出: 提示获取验证码失败
                String msg = "获取验证码失败";
                try {
                    msg = gson.fromJson(result, LoginFailure.class).getMsg();
                } catch (Exception e1) {
                }
                showshortToast(msg);
                mIdentifyingCode = new String("");
                // A reply that cannot be parsed ends the countdown at once, so the button can be
                // pressed again.
                cancelTimer(); //取消定时器
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast("获取验证码失败");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the request still in flight and stops the timer before the activity is torn
        // down.
        if (cancelable != null) {
            cancelable.cancel();
        }
        cancelTimer();
        super.onDestroy();
    }
}
