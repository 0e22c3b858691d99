/*
 * Runs the registration screen. Buttons validates the phone, SMS code, password and terms
 * checkbox, asks the server to check the code, registers the account, then logs in with the same
 * phone and password. A second path signs in through Umeng with WeChat, Weibo or QQ and looks the
 * account up by the platform uid. Both paths store profile fields in SharedPreferences, log into
 * the Hyphenate chat client, may set a JPush alias through mHandler, and end in loginSuccess. The
 * callbacks share the fields holding the phone, code and password, the alias, the third-party uid,
 * name and image, the IsQWx flag and the single WaitDialog.
 */
package com.braletec.ui.activity;

import com.braletec.activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.JsonStringBean;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.LoginInfo1;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.bean.RegisterIdBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.AppManager;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.SendValidateButton;
import com.braletec.widget.dialog.WaitDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.cookie.DbCookieStore;

public class Registered_Activity_New extends BaseActivity {

    /**
     * Its selected state records whether et_cellphonenumber is shown as plain text; each click
     * flips it in onClick.
     */
    private ImageView iv_cellphonenumber; //右边小眼睛
    private Button Log_btu;
    private EditText Cell_phonenumber;
    private EditText Code_text;
    private SendValidateButton Send_Code;
    private CheckBox CheckBox;
    private EditText et_cellphonenumber;
    /**
     * Mirrors the terms checkbox through its change listener; Buttons refuses to submit while this
     * is false.
     */
    private boolean Is_service = false;
    private TextView Mfuwutiaokuan;
    private ImageView imageView_lefte;
    private Toolbar mToolbar;
    /**
     * Copied from the login detail, then written to the "remember_login" preferences together with
     * phone, Headurl and Nnickname.
     */
    private int CreateGallery;
    private int CreateImageStorage;
    /**
     * Filled from the login detail before saving; they fall back to "urls" and a default nickname
     * when the server sends none.
     */
    String Headurl, Nnickname;
    String phone;
    /**
     * Set from the id in the registration response in getPersonCallback.
     */
    int userId;
    private TextView RlEditStatus, Yiyouzhanghu;
    /**
     * Buttons sets all three, trimmed; getPersonCallback and homeCallback2k read them later for
     * the follow-up requests, so they must not change while a registration is in flight.
     * getPhoneCode overwrites only stringsCell.
     */
    private String stringsCell, stringpass, stringsCode; //手机号码 密码
    /**
     * Built in Buttons as the Gson form of a JsonStringBean holding phone and code, and sent with
     * the "smsCode" request.
     */
    private String mDataJson; //http请求参数 json格式
    private UMShareAPI mShareAPI;
    private WaitDialog mWaitDialog;
    ImageView Weix, Weibo, QQ;
    /**
     * Set true on any third-party button tap, even when the app is missing. homeCallback1k opens
     * the sign-up screen for an unknown account only while this is set, and clears it.
     */
    boolean IsQWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_regist_pxcook);
        // Views must be bound and listeners attached before anything else runs; initData adds
        // nothing beyond the base class.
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
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        Log_btu = (Button) findViewById(R.id.log_btu);  //完成注册
        Cell_phonenumber = (EditText) findViewById(R.id.cellphonenumber);   //手机号码
        RlEditStatus = (TextView) findViewById(R.id.rlEditStatus);   //忘记密码
        Yiyouzhanghu = (TextView) findViewById(R.id.yiyouzhanghu);   //已有账户
        Code_text = (EditText) findViewById(R.id.code);
        Send_Code = (SendValidateButton) findViewById(R.id.send_code); //发送验证码
        CheckBox = (CheckBox) findViewById(R.id.check_box);
        Mfuwutiaokuan = (TextView) findViewById(R.id.fuwutiaokuan);  //《服务条款》
        iv_cellphonenumber = (ImageView) findViewById(R.id.iv_cellphonenumber);
        et_cellphonenumber = (EditText) findViewById(R.id.et_cellphonenumber);

        QQ = (ImageView) findViewById(R.id.qq);
        Weix = (ImageView) findViewById(R.id.weixin);
        Weibo = (ImageView) findViewById(R.id.weibo);

        // One dialog serves registration and both login paths, so each path must dismiss it on
        // every way out.
        mWaitDialog = new WaitDialog(this);
        // The activity itself handles all these clicks; onClick dispatches on the view id.
        Log_btu.setOnClickListener(this);
        Send_Code.setOnClickListener(this);
        RlEditStatus.setOnClickListener(this);
        Mfuwutiaokuan.setOnClickListener(this);
        Yiyouzhanghu.setOnClickListener(this);
        iv_cellphonenumber.setOnClickListener(this);
        Weibo.setOnClickListener(this);
        Weix.setOnClickListener(this);
        QQ.setOnClickListener(this);
        // Used in onClick to request user info from a third-party platform; results arrive in
        // umAuthListener.
        mShareAPI = UMShareAPI.get(this);
        initToolbar();
        StatusBarUtil1.setTranslucent(this,0);
        // Keeps Is_service equal to the checkbox state, so Buttons never reads the widget
        // directly.
        CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Is_service = true;
                } else {
                    Is_service = false;

                }
            }
        });
    }

    /**
     * Attaches the back action to the left image, which just closes this screen.
     */
    public void initToolbar() {
        // Back
        imageView_lefte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Registered_Activity_New.this.finish();

            }
        });
    }

    /**
     * Routes every registered click by view id. The three platform cases share one pattern: mark
     * IsQWx, check that the client app is installed, then ask Umeng for the platform info or show
     * a toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.weixin:
                // IsQWx is set before the install check, so it stays true even when the toast path
                // is taken.
                IsQWx = true;
                if (TDevice.isWeixinAvilible(this)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    ShowToast(this, "您还没有安装微信，请先安装微信客户端");
                }
                break;
            case R.id.log_btu:             //完成注册按钮
                Buttons();
                break;
            case R.id.rlEditStatus:
                Intent intent1 = new Intent(this, ForgetActivity.class);
                startActivity(intent1);
                break;
            //发送验证码
            case R.id.send_code:
                getPhoneCode();
                break;
            case R.id.weibo:
                IsQWx = true;
                if (TDevice.isWeiboInstalled(this)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    ShowToast(this, "您还没有安装微博，请先安装微博客户端");
                }
                break;
            case R.id.qq:
                IsQWx = true;
                if (TDevice.isQQClientAvailable(this)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    ShowToast(this, "您还没有安装QQ，请先安装QQ客户端");
                }
                break;
            case R.id.iv_cellphonenumber:
                // Not selected means the field is currently masked: select it and show the
                // characters. Otherwise mask them again.
                if (!iv_cellphonenumber.isSelected()) {
                    iv_cellphonenumber.setSelected(true);
                    //显示为明文
                    et_cellphonenumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_cellphonenumber.setSelected(false);
                    //隐藏明文
                    et_cellphonenumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.yiyouzhanghu:
                // Closes this activity through AppManager and through finish, returning to the
                // screen below, where an existing account can log in.
                AppManager.getAppManager().finishActivity(Registered_Activity_New.class);
                finish();
                break;
            case R.id.fuwutiaokuan:
                Intent intent2 = new Intent(this, Login_xieyi_activity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, a valid phone
     * with an empty code stops at the code message before the password is looked at. When all
     * pass, only the SMS code is verified here; the account is created later, in
     * getVerifyCallback1.
     */
    private void Buttons() {
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCode = Code_text.getText().toString().trim();
        stringpass = et_cellphonenumber.getText().toString().trim();

        // The checks read the raw field text, while the values sent to the server are the trimmed
        // copies taken above.
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入正确手机号码");
        } else if (StringUtils.isEmpty(Code_text.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入验证码");
        } else if (StringUtils.isEmpty(et_cellphonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请设置登录密码");
        } else if (!stringUtils.isPwdLength(et_cellphonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入6到15位密码");
        } else if (!Is_service) {
            ShowToasts(this, R.id.send_code, "请勾选服务条款");
        } else {
            // Gson turns the bean into the JSON body stored in mDataJson; any exception while
            // building or sending is only logged.
            Gson gson = new Gson();
            try {
                JsonStringBean jsonStringBean = new JsonStringBean();
                jsonStringBean.setPhone(stringsCell);
                jsonStringBean.setCode(stringsCode);
                mDataJson = gson.toJson(jsonStringBean);
                TLog.log("onSuccess: 获取手机验证回调   校验   stringsCell： " + stringsCell + "  stringsCode :" + stringsCode);
                // The verification result goes to getVerifyCallback1, which calls registerPerson
                // only when the server reports success.
                xUtilsParams.getVerifyParRequest(getVerifyCallback1, "smsCode", mDataJson);
            } catch (Exception e) {
                TLog.log("onSuccess: 获取手机验证回调   校验  catch： " + e.toString());
            }
        }
    }

    /**
     * Http获取手机验证码
     */
    public void getPhoneCode() {
        // Only the phone is needed to request a code; it is trimmed and saved for reuse.
        stringsCell = Cell_phonenumber.getText().toString().trim();
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else {
            // On a positive reply getPhoneCodeCallback starts the countdown on Send_Code.
            xUtilsParams.getVerifyCodeRequest_new(getPhoneCodeCallback, stringsCell);
        }
    }

    /**
     * 注册普通用户
     */
    public void registerPerson() {
        // Shows the wait dialog, which stays up until getPersonCallback ends the flow. It is
        // dismissed here only if building the request throws.
        try {
            mWaitDialog.setMessage("用户注册中");
            mWaitDialog.show();
            // Sends the phone, password and code captured by Buttons; the reply goes to
            // getPersonCallback.
            xUtilsParams.RegisterPersonRequest(getPersonCallback, stringsCell, stringpass, stringsCode);
        } catch (Exception e) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Handles the reply to the SMS code request.
     */
    private org.xutils.common.Callback.CacheCallback getPhoneCodeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            TLog.log("onSuccess: 获取手机验证码回调:  " + s.toString());
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(s, PhoneCodeBean.class);
            // The countdown starts only when the server's result flag is true. Errors are only
            // logged, with no toast.
            if (obj.isResult()) {
                Send_Code.startTickWork();
            }
        }

        @Override
        public void onError(Throwable ex, boolean arg1) {
            TLog.log("onError: 获取手机验证码回调:  " + ex.toString());
        }
    };

    /**
     * Handles the reply to the SMS code check and moves the flow on to registration.
     */
    private org.xutils.common.Callback.CacheCallback getVerifyCallback1 = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            TLog.log("onSuccess: 获取手机验证回调   校验： " + s);
            // The boolean "result" field of the reply decides the path. False only shows the
            // wrong-code toast, and no account is created.
            boolean isSuccess = JsonUtils.getBooleanFromJson(s, "result");
            JsonUtils.getStringFromJson(s, "info");
            if (isSuccess) {
                registerPerson();
            } else {
                ShowToast(Registered_Activity_New.this, "请输入正确验证码");
            }
        }

        @Override
        public void onError(Throwable ex, boolean arg1) {
            TLog.log("onSuccess:获取手机验证回调   校验： " + ex.toString());
            ShowToast(Registered_Activity_New.this, ex.toString());
        }
    };


    /**
     * Handles the reply to the registration request.
     */
    private org.xutils.common.Callback.CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Gson gson = new Gson();
            TLog.log("onSuccess: 注册个人用户回调:  " + s.toString());
            PhoneCodeBean obj = gson.fromJson(s, PhoneCodeBean.class);
            if (obj.isResult()) {
                // The result data is itself a JSON string, so it is parsed a second time into
                // RegisterIdBean to get the new id.
                String mData = obj.getResultData();
                RegisterIdBean mUserBean = gson.fromJson(mData, RegisterIdBean.class);
                userId = mUserBean.getId();
                // Logs in straight away with the same phone and password. The wait dialog stays
                // open and the flow continues in homeCallback2k.
                xUtilsParams.getLoginRequest(homeCallback2k, stringsCell, stringpass);
            } else {
                //接收服务器返回重复用户信息提示
                if (obj.getResultMsg() != null) {
                    // The server's own already-registered message gets its matching toast; any
                    // other message gets the generic failure toast.
                    if (obj.getResultMsg().equals("用户已注册")) {
                        ShowToast(Registered_Activity_New.this, "用户已注册");
                    } else {
                        ShowToast(Registered_Activity_New.this, "注册失败");
                    }
                    mWaitDialog.dismiss();
                } else {
                    // A failure with no message dismisses the dialog without a toast.
                    mWaitDialog.dismiss();
                }
            }

        }

        @Override
        public void onError(Throwable ex, boolean arg1) {
            TLog.log("onSuccess: 注册个人用户回调:  Throwable e: " + ex.toString());
            mWaitDialog.dismiss();
            ShowToast(Registered_Activity_New.this, "注册失败");

        }
    };

    /**
     * Kept from the Umeng result so homeCallback1k can pass them to NewRegisteredActivity when no
     * account matches.
     */
    String profile_image_url;
    String uid;
    String name;
    /**
     * Receives the third-party authorization result started from onClick. Every outcome dismisses
     * the dialog opened in onStart.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            mWaitDialog.setMessage("请稍后...");
            mWaitDialog.show();
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mWaitDialog.dismiss();
            // Removes the stored authorization for that platform once its data has arrived.
            UMShareAPI.get(Registered_Activity_New.this).deleteOauth(Registered_Activity_New.this, platform, null);
            String temp = "";
            // only the keys are logged, the values may hold access tokens
            for (String key : data.keySet()) {
                temp = temp + key + "\n";
            }
            TLog.log("onSuccess: 登录结果:  " + temp);
            // Only the uid is sent to the server; name and image are kept for a possible sign-up
            // screen.
            uid = data.get("uid");
            name = data.get("name");
            profile_image_url = data.get("profile_image_url");
            getData(uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            mWaitDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            mWaitDialog.dismiss();
        }
    };

    /**
     * Looks up an existing account by the third-party uid; the reply goes to homeCallback1k.
     */
    private void getData(String tid) {
        try {
            mWaitDialog.setMessage("登录中...");
            mWaitDialog.show();
            xUtilsParams.getLoginRequest_new(homeCallback1k, tid);
        } catch (Exception e) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Handles the login reply for the third-party path.
     */
    SimpleCallback homeCallback1k = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess:  登录:  " + s);
            Gson gson = new Gson();
            LoginInfo1 obj = gson.fromJson(s, LoginInfo1.class);
            // A matched account follows the same steps as homeCallback2k, except that logging into
            // chat goes through EasuiLogin and no session cookie is saved.
            if (obj.isResult()) {
                LoginInfoDetail mData = obj.getUser();
                // The user object is stored through saveLogin and read back with getLogin. Later
                // steps use the stored copy.
                saveLogin(mData);
                LoginInfoDetail mDetail = getLogin();
                // Kept in the field so mHandler can set it as the JPush alias after chat login.
                alias = mDetail.getUserExt().getAlias();
                // An account of type 1 without a head image is sent to the profile completion
                // screen with its id, and the login stops there.
                if (mDetail.getType() == 1 && mDetail.getHead() == null) {
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(Registered_Activity_New.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", mDetail.getId());
                    startActivity(intent);
                } else {
                    // Caches the chat profile locally, keyed by the lowercased Easemob name, which
                    // also serves as user name and password in the cache entry.
                    if (mDetail.getHead() != null && mDetail.getEasemob() != null) {
                        String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("onSuccess: 登录Groupid:  " + HxID);
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.setId(HxID);
                        userApiModel.setUsername(mDetail.getNickname());
                        userApiModel.setEaseMobPassword(HxID);
                        userApiModel.setHeadImg(mDetail.getHead().getAppUrl());
                        userApiModel.setEaseMobUserName(HxID);
                        if (userApiModel == null) {

                        } else {
                            UserInfoCacheSvc.createOrUpdate(userApiModel);
                        }
                    }
                    CreateGallery = mDetail.getCreateGallery();
                    CreateImageStorage = mDetail.getCreateImageStorage();
                    phone = mDetail.getUsername();
                    if (mDetail.getHead() != null && mDetail.getHead().getAppUrl() != null) {
                        Headurl = mDetail.getHead().getAppUrl();
                    } else {
                        Headurl = "urls";
                    }
                    if (mDetail.getNickname() != null) {
                        Nnickname = mDetail.getNickname();
                    } else {
                        Nnickname = "匿名用户";
                    }
                    // Profile fields are gathered here but written to preferences only after chat
                    // login succeeds, in saveSession.
                    EasuiLogin(mDetail);
                }
            } else {
                TLog.log("testing--weixin" + IsQWx);
                // No matching account: only a flow started by a platform button opens the sign-up
                // screen, carrying the uid, name and image. The flag is cleared so this happens
                // once per tap.
                if (IsQWx) {
                    IsQWx = false;
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(Registered_Activity_New.this, NewRegisteredActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("name", name);
                    intent.putExtra("profile_image_url", profile_image_url);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean arg1) {
            mWaitDialog.dismiss();
            TLog.log("onSuccess onError:  登录:  " + ex.toString());
        }
    };

    /**
     * A chat session left from earlier is logged out first, so the new account logs in on a clean
     * client. If logout fails, a toast is shown and login is not tried.
     */
    private void EasuiLogin(final LoginInfoDetail mDetail) {

        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    toEasuiLogins(mDetail);
                }

                @Override
                public void onProgress(int pro, String pers) {

                }

                @Override
                public void onError(int arg0, String arg1) {
                    TLog.log("onError: 环信退出登录失败 " + arg0);
                    ShowToast(Registered_Activity_New.this, "登录失败，请重新登录");
                }
            });
        } else {
            toEasuiLogins(mDetail);
        }
    }

    /**
     * Logs into the chat client with the Easemob name from the login detail, then finishes the app
     * login.
     */
    public void toEasuiLogins(final LoginInfoDetail mDetail) {
        EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "123456", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                TLog.log("onSuccess: 环信登录ok  ");
                // Loads groups and conversations into the chat client before the main screen
                // opens.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Profile fields are persisted only after chat login succeeds.
                saveSession();
                // When JPush() returns true, the main screen opens straight away; runOnUiThread is
                // used because this callback may run off the UI thread. Otherwise the alias is
                // posted to mHandler, and mAliasCallback finishes the flow.
                if (JPush()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loginSuccess();
                        }
                    });
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, String message) {
                TLog.log("onError: 环信登录失败  " + code);
                mWaitDialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        switch (code) {
                            // Error code 301 gets its own message; every other code gets the
                            // generic chat-login toast.
                            case 301:
                                ShowToast(Registered_Activity_New.this, "网络连接超时，请重新登录");
                                break;
                            default:
                                ShowToast(Registered_Activity_New.this, "环信登录失败");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the same five keys that homeCallback2k writes inline. apply saves in the background
     * without blocking the caller.
     */
    private void saveSession() {
        SharedPreferences sp = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("CreateGallery", CreateGallery);
        editor.putInt("CreateImageStorage", CreateImageStorage);
        editor.putString("phone", phone);
        editor.putString("Header", Headurl);
        editor.putString("Nickname", Nnickname);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the terms flag when the screen is destroyed.
        Is_service = false;
    }

    /**
     * Broadcasts the "DongTaiFragment_Refreash" action so any registered receiver can refresh.
     * Then it opens MainActivity and closes this screen.
     */
    private void loginSuccess() {
        Intent intent = new Intent();
        intent.setAction("DongTaiFragment_Refreash");
        sendBroadcast(intent);
        ShowToast(this, "登录成功");
        Intent intent1 = new Intent(this, MainActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Handles the phone-and-password login that follows a successful registration.
     */
    SimpleCallback homeCallback2k = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            TLog.log("onSuccess:  登录:  " + s);
            Gson gson = new Gson();
            LoginInfo obj = gson.fromJson(s, LoginInfo.class);
            if (obj.isResult()) {
                String mData = obj.getInfo();
                // Here the user data arrives as a string from getInfo and is stored and read back
                // the same way as in homeCallback1k.
                saveLogin(mData);
                LoginInfoDetail mDetail = getLogin();
                alias = mDetail.getUserExt().getAlias();
                if (mDetail.getType() == 1 && mDetail.getHead() == null) {
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(Registered_Activity_New.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", mDetail.getId());
                    startActivity(intent);
                } else {
                    if (mDetail.getHead() != null && mDetail.getEasemob() != null) {
                        String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("onSuccess: 登录Groupid:  " + HxID);
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.setId(HxID);
                        userApiModel.setUsername(mDetail.getNickname());
                        userApiModel.setEaseMobPassword(HxID);
                        userApiModel.setHeadImg(mDetail.getHead().getAppUrl());
                        userApiModel.setEaseMobUserName(HxID);
                        if (userApiModel == null) {

                        } else {
                            UserInfoCacheSvc.createOrUpdate(userApiModel);
                        }
                    }

                    // Searches the xUtils cookie store for JSESSIONID and saves it as
                    // "JSESSIONID=<value>" under Contacts.COOKIE_ID. break keeps only the first
                    // match; no match leaves the stored value unchanged.
                    DbCookieStore instance = DbCookieStore.INSTANCE;
                    List<HttpCookie> cookies = instance.getCookies();
                    for (int i = 0; i < cookies.size(); i++) {
                        HttpCookie httpCookie = cookies.get(i);
                        if ("JSESSIONID".equals(httpCookie.getName())) {
                            String cookieid = cookies.get(i).getValue();
                            SharedPreferences cookiesp = getSharedPreferences(Contacts.COOKIE_SAVE, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = cookiesp.edit();
                            editor1.putString(Contacts.COOKIE_ID, "JSESSIONID=" + cookieid);
                            editor1.apply();
                            TLog.log("onSuccess: MyCookieStore 获取请求头回调:  JSESSIONID");
                            break;
                        }
                    }
                    CreateGallery = mDetail.getCreateGallery();
                    CreateImageStorage = mDetail.getCreateImageStorage();
                    phone = mDetail.getUsername();
                    if (mDetail.getHead() != null && mDetail.getHead().getAppUrl() != null) {
                        Headurl = mDetail.getHead().getAppUrl();
                    } else {
                        Headurl = "urls";
                    }
                    if (mDetail.getNickname() != null) {
                        Nnickname = mDetail.getNickname();
                    } else {
                        Nnickname = "匿名用户";
                    }

                    // Same keys and values as saveSession, but written before chat login, so they
                    // are kept even if chat login fails.
                    SharedPreferences sp = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("CreateGallery", CreateGallery);
                    editor.putInt("CreateImageStorage", CreateImageStorage);
                    editor.putString("phone", phone);
                    editor.putString("Header", Headurl);
                    editor.putString("Nickname", Nnickname);
                    editor.apply();
                    // 进行环信登录
                    EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "123456", new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            TLog.log("onSuccess: 环信登录ok  ");

                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            if (JPush()) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        loginSuccess();
                                    }
                                });
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(final int code, String message) {
                            TLog.log("onSuccess: 环信登录失败  ");
                            mWaitDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ShowToast(Registered_Activity_New.this, "环信登录失败");
                                }
                            });

                        }
                    });
                }
            } else {

                // A failed login shows the already-registered toast or the generic failure toast.
                // The wait dialog is not dismissed on this path.
                if (obj.getResultMsg().equals("用户已注册")) {
                    ShowToast(Registered_Activity_New.this, "用户已注册");
                } else {
                    ShowToast(Registered_Activity_New.this, "注册失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean arg1) {
            mWaitDialog.dismiss();
            TLog.log("onSuccess onError:  登录:  " + ex.toString());
            showshortToast("登录异常，请重新登录");
        }
    };
    /**
     * The only message code mHandler acts on; msg.obj carries the alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    String alias;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * alias is set on that thread even when the message was posted from a chat callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets only the alias and passes null for tags. The result comes back in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:

            }
        }
    };

    /**
     * Finishes the login according to the JPush alias result code.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override

        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {

                // Success dismisses the dialog, writes the Contacts.JPUSH marker to the cookie
                // preferences and opens the main screen.
                case 0:
                    mWaitDialog.dismiss();
                    SharedPreferences cookiesp = getSharedPreferences(Contacts.COOKIE_SAVE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = cookiesp.edit();
                    editor.putString(Contacts.JPUSH, "JPUSH");
                    editor.apply();
                    loginSuccess();

                    break;
                case 6002:
                    ShowToast(Registered_Activity_New.this, "登录极光超时");

                    // Code 6002 retries the same alias after 6000 ms through mHandler, and keeps
                    // doing so until another code comes back.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 6000L);

                    break;
                case 6012:
                    TLog.log("onSuccess: MyCookieStore:  判断是否设置极光推送别名  6012");
                    // Code 6012 opens the main screen without writing the JPUSH marker; any other
                    // code does nothing further.
                    loginSuccess();
                    break;
                default:
                    break;
            }

        }

    };
}
