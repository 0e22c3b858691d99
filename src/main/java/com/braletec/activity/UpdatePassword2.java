/*
 * Completes password recovery: it takes the phone and verification code passed by UpdatePassword,
 * checks the new password twice, and sends a forget-password request with this activity as the
 * callback. When the server accepts it, onSuccess logs in straight away through a second, inline
 * callback, sending the phone and new password each encrypted with RSAUtil. A successful login
 * broadcasts the new login state, stores the login data in SharedPreferences and opens
 * MainActivity. One progress dialog covers both requests.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.UserLoginedInfo;
import com.braletec.utils.Contacts;
import com.braletec.utils.RSAUtil;

import org.xutils.common.Callback;

/**
 * 重设密码
 */

public class UpdatePassword2 extends BaseActivity {

    private EditText mEditPsw;
    private EditText mEditConfirePsw;
    private Button mBtnLogin;
    String mIdentifyingCode;
    String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password2);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setStatebarColor(this, 153, 0, 0, 0);
        super.initView();
        initActionbarData();
        mEditPsw = (EditText) findViewById(R.id.edit_pwd);
        mEditConfirePsw = (EditText) findViewById(R.id.edit_pwd_confire);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void initData() {
        super.initData();
        Intent i = getIntent();
        // Both extras are set by UpdatePassword just before it starts this screen, and they are
        // sent unchanged with the reset request.
        mIdentifyingCode = i.getStringExtra("code");
        mPhoneNumber = i.getStringExtra("phone");
        actionbar_left_img.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.find_psw);
        setActionbarbg(153, R.color.black);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_login:
                updateLogin();
                break;
        }
    }

    private void updateLogin() {
        String psw = mEditPsw.getText().toString();
        String pswConfire = mEditConfirePsw.getText().toString();
        // Checks run in order: empty, length, matching confirmation, then network; the dialog and
        // the request start only when all of them pass.
        if (stringUtils.isEmpty(psw)) {
            showshortToast("请输入密码");
        } else if (!stringUtils.isPwdLength(psw)) {
            showshortToast("密码长度在5-16位之间");
        } else if (!stringUtils.isConfirmPwd(psw, pswConfire)) {
            showshortToast("两次密码输入不一致");
        } else if(braletecApp.checkNetworkAvailable()){
            dialog.setMessage("正在修改密码...");
            dialog.show();
            //发出忘记密码请求
            xUtilsParams.ForgetPswReq(this,mPhoneNumber,psw,mIdentifyingCode);
        }else{
            showshortToast("没有可用的网络连接，请检查您的网络设置");
        }
    }

    @Override
    public void onSuccess(String s) {

        Gson gson = new Gson();
        // The password is read from the field again when the reply arrives, so the login uses the
        // field's current text.
        final String psw = mEditPsw.getText().toString();
        final com.braletec.bean.UpdatePassword password = gson.fromJson(s, com.braletec.bean.UpdatePassword.class);
        if (password.isSuccess()) {
            // The same dialog is dismissed and shown again with a new message, so it stays up
            // across the reset and the login that follows.
            dialog.dismiss();
            dialog.setMessage("修改密码成功，正在登录...");
            dialog.show();
            //登陆
            String strPhone = RSAUtil.publicKey_Encrypt(mPhoneNumber.getBytes());
            // getBytes uses the platform default charset, and only the encrypted strings are
            // passed to userLogin.
            String strPsw = RSAUtil.publicKey_Encrypt(psw.getBytes());
            cancelable = xUtilsParams.userLogin(strPhone, strPsw, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    LoginInfo info = gson.fromJson(result, LoginInfo.class);
                    if (info.isSuccess()) {
                        //发送广播 用于登录状态发生改变
                        sendBroadcast(new Intent().setAction("com.braletec.activity.login").putExtra(Contacts.isLogin, true));

                        showshortToast("登录成功");
                        Intent i = new Intent(UpdatePassword2.this, MainActivity.class);

                        SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(UserLoginedInfo.getData(info)));
                        // commit writes synchronously, so the stored login data is in place before
                        // MainActivity starts.
                        editor.commit();
                        startActivity(i);
                        UpdatePassword2.this.finish();
                    } else {
                        showshortToast(info.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showshortToast("登录失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the dialog shown for the login is
                    // always closed here, including when the login is refused.
                    dialog.dismiss();
                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });
        } else {
            // When the reset is refused, only the server message is shown and no login is
            // attempted.
            showshortToast(password.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        // Failures of the reset request show the throwable's own text rather than a fixed message.
        showshortToast(throwable.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
