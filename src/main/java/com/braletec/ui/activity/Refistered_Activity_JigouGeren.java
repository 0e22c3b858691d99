/*
 * Lets a newly registering user pick an organization or a personal account, then registers, logs
 * in and sets up chat and push before choosing the next screen. A button click sets isJigou and
 * sends the matching registration request with the phone number, password and verification code
 * taken from the intent. Either registration callback then starts a login through homeCallback2k.
 * That callback saves the login info and profile preferences, caches the chat user and logs in to
 * the EMClient chat service. Depending on JPush(), it then opens MainActivity or posts
 * MSG_SET_ALIAS to mHandler, whose alias result in mAliasCallback reads isJigou to pick the
 * destination.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.bean.RegisterIdBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback;

import java.util.Set;

/**
 * 注册时选择机构用户或个人用户
 */
public class Refistered_Activity_JigouGeren extends BaseActivity {
    private Toolbar mToolbar;

    private ImageView imageView_lefte;
    private Button Jigou, Geren;
    private int userId = 0;

    String phone;
    String Headurl, Nnickname;
    /**
     * Filled from the login detail in homeCallback2k and then written to the "remember_login"
     * preferences.
     */
    int CreateGallery, CreateImageStorage;

    private WaitDialog mWaitDialog;

    /**
     * Phone number, verification code and confirmed password, read from the extras that
     * Refistered_Activity_newPwd puts on its intent.
     */
    String mPhone;
    String mPhoneCode;
    String stringsCeller;
    /**
     * Records which button was pressed; mAliasCallback reads it to send organizations to
     * Refistered_Activity_End and personal users to MainActivity.
     */
    private boolean isJigou = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_regist_choose);
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("stringsCell");
        mPhoneCode = intent.getStringExtra("stringsCode");
        stringsCeller = intent.getStringExtra("stringsCeller");
        TLog.log("onSuccess: " + "Refistered_Activity_JigouGeren" + ":   " + "Intent intent = getIntent();    mPhone:" + mPhone + "   mPhoneCode:" + mPhoneCode+"  stringsCeller: "+stringsCeller);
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
        // The dialog must exist before any click, because both register paths and every callback
        // dismiss it.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        Jigou = (Button) findViewById(R.id.jigou);
        Geren = (Button) findViewById(R.id.eren);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        imageView_lefte.setOnClickListener(this);
        Geren.setOnClickListener(this);
        Jigou.setOnClickListener(this);
        StatusBarUtil1.setTranslucent(this, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jigou:
                // Set before the request so the later alias callback sees the right choice.
                isJigou = true;
                registerPersons();
                break;
            case R.id.eren:
                isJigou = false;
                registerPerson();
                break;
            case R.id.imageView_lefte:
                finish();
                break;
        }
    }

    //注册个人用户

    public void registerPerson() {
        // If showing the dialog or building the request throws, the dialog is dismissed so the
        // screen is not left blocked.
        try {
            mWaitDialog.setMessage("用户注册中");
            mWaitDialog.show();
            xUtilsParams.RegisterPersonRequest(getPersonCallback, mPhone, stringsCeller, mPhoneCode);
        } catch (Exception e) {
            mWaitDialog.dismiss();
        }
    }

    //注册机构用户

    public void registerPersons() {
        xUtilsParams.RegisterOrganizationRequest(getOrganizationCallback, mPhone, stringsCeller, mPhoneCode);

    }

    /**
     * 注册个人用户回调
     */
    private Callback.CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: " + "注册个人用户回调: " + " " + result.toString());
            // The response is parsed twice: resultData is itself a JSON string that is parsed
            // again into RegisterIdBean.
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            if (obj.isResult()) {
                String mData = obj.getResultData();
                RegisterIdBean mUserBean = gson.fromJson(mData, RegisterIdBean.class);
                userId = mUserBean.getId();
                // After registering, the user logs in with the same phone and password, so both
                // account types share the login flow in homeCallback2k.
                xUtilsParams.getLoginRequest(homeCallback2k, mPhone, stringsCeller);
            } else {

                // A null message only closes the dialog; any other message shows either "already
                // registered" or a generic failure toast.
                if (obj.getResultMsg() != null) {
                    if (obj.getResultMsg().equals("用户已注册")) {
                        ShowToast(Refistered_Activity_JigouGeren.this, "用户已注册");
                    } else {
                        ShowToast(Refistered_Activity_JigouGeren.this, "注册失败");
                    }
                    mWaitDialog.dismiss();
                } else {
                    mWaitDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: " + "注册个人用户回调: " + " Throwable e: " + ex.toString());
            mWaitDialog.dismiss();
            ShowToast(Refistered_Activity_JigouGeren.this, "注册失败");
        }
    };

    /**
     * 注册机构用户回调
     */
    private Callback.CacheCallback getOrganizationCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: " + "注册机构用户回调: " + "  " + result);
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            if (obj.isResult()) {
                xUtilsParams.getLoginRequest(homeCallback2k, mPhone, stringsCeller);
            } else {
                // On failure the server's message is shown as it is.
                ShowToast(Refistered_Activity_JigouGeren.this, obj.getResultMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: " + "注册机构用户回调: " + " Throwable ex " + ex.toString());
        }
    };

    //login
    SimpleCallback homeCallback2k = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:  登录:  " + result);
            Gson gson = new Gson();
            final LoginInfo obj = gson.fromJson(result, LoginInfo.class);
            if (obj.isResult()) {
                String mData = obj.getInfo();
                // The raw info string is stored with saveLogin and read back as a LoginInfoDetail
                // with getLogin, so later reads see the same data.
                saveLogin(mData);
                final LoginInfoDetail mDetail = getLogin();
                // Kept in a field because the alias is needed later, when mHandler sets the JPush
                // alias and when a 6002 result retries.
                alias = mDetail.getUserExt().getAlias();
                // A type 1 user with no head image is sent to PerfectPersonRegisterActivity with
                // the user id; this path does no chat or push login.
                if (mDetail.getType() == 1 && mDetail.getHead() == null) {
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(Refistered_Activity_JigouGeren.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", mDetail.getId());
                    startActivity(intent);
                } else {
                    if (null != mDetail.getHead() && mDetail.getEasemob() != null) {
                        // The lowercased chat name is used as the cache id, user name and password
                        // in the local user cache.
                        String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("onSuccess: 登录Groupid: " + " " + HxID);
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.setId(HxID);
                        userApiModel.setUsername(mDetail.getNickname());
                        userApiModel.setEaseMobPassword(HxID);
                        userApiModel.setHeadImg(mDetail.getHead().getAppUrl());
                        userApiModel.setEaseMobUserName(HxID);
                        if (userApiModel == null) {
                            return;
                        }
                        UserInfoCacheSvc.createOrUpdate(userApiModel);
                    }
                    CreateGallery = mDetail.getCreateGallery();
                    CreateImageStorage = mDetail.getCreateImageStorage();
                    phone = mDetail.getUsername();
                    // When there is no head URL the fixed string "urls" is stored; a null nickname
                    // is stored as "匿名用户".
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
                    // The preferences are written before the chat login, so they persist even if
                    // that login fails later.
                    SharedPreferences.Editor editor = getSharedPreferences("remember_login", Context.MODE_PRIVATE).edit();
                    editor.putInt("CreateGallery", CreateGallery);
                    editor.putInt("CreateImageStorage", CreateImageStorage);
                    editor.putString("phone", phone);
                    editor.putString("Header", Headurl);
                    editor.putString("Nickname", Nnickname);
                    editor.apply();

                    // Without chat account data the flow stops here with a chat-login failure
                    // toast.
                    if (mDetail.getEasemob() == null) {
                        mWaitDialog.dismiss();
                        ShowToast(Refistered_Activity_JigouGeren.this, "环信登录失败");
                        return;
                    }
                    // This login uses easemob_name as it is, not the lowercased form used for the
                    // cache. Its callbacks wrap toasts in runOnUiThread.
                    EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "123456", new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            TLog.log("onSuccess: " + "环信登录ok " + " ");
                            // Loads the groups and conversations into memory once the chat login
                            // succeeds.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // If JPush() returns true the alias step is skipped. Otherwise
                            // MSG_SET_ALIAS goes to mHandler, which was created with the activity
                            // and handles it on that thread's looper.
                            if (JPush()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShowToast(Refistered_Activity_JigouGeren.this, "登录成功");
                                    }
                                });
                                startActivity(new Intent(Refistered_Activity_JigouGeren.this, MainActivity.class));
                                finish();
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                                        alias));
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            TLog.log("onSuccess: " + "环信登录失败 " + " ");
                            mWaitDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShowToast(Refistered_Activity_JigouGeren.this, "环信登录失败");
                                }
                            });
                        }
                    });
                }
            } else {
                // A failed login closes the dialog and shows either "already registered" or a
                // generic failure toast.
                mWaitDialog.dismiss();
                if (obj.getResultMsg().equals("用户已注册")) {
                    ShowToast(Refistered_Activity_JigouGeren.this, "用户已注册");
                } else {
                    ShowToast(Refistered_Activity_JigouGeren.this, "注册失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only closes the dialog and logs the error; no toast is shown.
            mWaitDialog.dismiss();
            TLog.log("onSuccess onError:  登录:  " + ex.toString());
        }
    };
    /**
     * 极光推送的JPush服务连接新生成的极光别名/标签
     */
    private String alias;
    /**
     * Message code that tells mHandler to call JPushInterface.setAliasAndTags; the 6002 retry
     * posts it again.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets only the alias (the tags are null) and sends the result to
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };

    //JPush回调
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 sends organizations to Refistered_Activity_End without finishing this screen.
            // Personal users get a "JPUSH" marker in the COOKIE_SAVE preferences, then go to
            // MainActivity and this screen finishes.
            switch (code) {
                case 0://设置别名成功
                    mWaitDialog.dismiss();
                    if (isJigou){
                        Intent intent = new Intent(Refistered_Activity_JigouGeren.this, Refistered_Activity_End.class);
                        startActivity(intent);
                    }else{
                        SharedPreferences.Editor editor = getSharedPreferences(Contacts.COOKIE_SAVE, Context.MODE_PRIVATE).edit();
                        editor.putString(Contacts.JPUSH, "JPUSH");
                        editor.apply();
                        ShowToast(Refistered_Activity_JigouGeren.this, "登录成功");
                        startActivity(new Intent(Refistered_Activity_JigouGeren.this, MainActivity.class));
                        finish();
                    }
                    break;
                // Shows a timeout toast and posts the alias message again after 1000 * 6 = 6000
                // ms. This repeats until some other code comes back.
                case 6002:
                    ShowToast(Refistered_Activity_JigouGeren.this, "登录极光超时");
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 6);
                    break;
                // Handled like success, going to MainActivity, but no "JPUSH" marker is written.
                // Codes other than 0, 6002 and 6012 do nothing, so the dialog stays open.
                case 6012:
                    TLog.log("onSuccess: " + "MyCookieStore: " + " 判断是否设置极光推送别名  6012");
                    ShowToast(Refistered_Activity_JigouGeren.this, "登录成功");
                    startActivity(new Intent(Refistered_Activity_JigouGeren.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog still open when the user comes back, for example from
        // PerfectPersonRegisterActivity or Refistered_Activity_End.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
