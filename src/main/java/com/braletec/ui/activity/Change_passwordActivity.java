/*
 * Lets a user who arrives with a phone number and verification code set a new password, then signs
 * them straight in. onCreate takes the phone and code from the intent, registerPerson checks both
 * password fields, and getData sends them with findPasswordAction. On success, getClassifyCallback
 * starts a password login. homeCallback2k then stores the login data and either opens profile
 * completion or logs into the chat client, after which mHandler and mAliasCallback register the
 * push alias before MainActivity opens. The single mWaitDialog is reshown and dismissed across
 * these steps, and the fields stringsCeller and alias carry values from one callback to the next.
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
import android.widget.EditText;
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
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback.CacheCallback;

import java.util.Set;

/**
 * 更改密码
 */

public class Change_passwordActivity extends BaseActivity {

    /**
     * Phone number and verification code passed in by the caller; both go out with the new
     * password, and mPhone is reused as the login name for the sign-in that follows.
     */
    String mPhone, mPhoneCode;

    private Toolbar mToolbar;
    private Button Log_btu;
    private EditText Cell_phonenumber, Cell_phonenumber_er;
    private ImageView imageView_lefte;
    private WaitDialog mWaitDialog;

    /**
     * Trimmed contents of the two password fields; stringsCeller is the value submitted to the
     * reset request and later sent as the login password.
     */
    private String stringsCell;
    private String stringsCeller;
    private int userId = 0;


    /**
     * The only message type mHandler handles; the message's obj carries the alias string to
     * register.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Copied from the login detail and written to the remember_login preferences once login
     * succeeds.
     */
    int CreateGallery, CreateImageStorage;
    String Headurl, Nnickname, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        //获取跳转传递过来的值
        Intent intent = getIntent();
        // Either extra is null if the caller did not supply it, and nothing here checks for that
        // before the request is sent.
        mPhone = intent.getStringExtra("stringsCell");
        mPhoneCode = intent.getStringExtra("stringsCode");

        TLog.log("onSuccess: " + "Refistered_Activity_newPwd:   " + "Intent intent = getIntent();    mPhone:" + mPhone + "   mPhoneCode:" + mPhoneCode);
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
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        Log_btu = (Button) findViewById(R.id.log_btu);
        Cell_phonenumber_er = (EditText) findViewById(R.id.cellphonenumber_er);
        Cell_phonenumber = (EditText) findViewById(R.id.cellphonenumber);
        // The activity itself is the click listener; onClick dispatches on the view id.
        Log_btu.setOnClickListener(this);
        imageView_lefte.setOnClickListener(this);
        StatusBarUtil1.setTranslucent(this, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.log_btu:
                registerPerson();
                break;
            case R.id.imageView_lefte://返回
                finish();
                break;
        }
    }

    //校验两次输入的新密码后提交
    public void registerPerson() {
        // Checks run in a fixed order, and only the first failure is shown: first field empty,
        // first field length, second field empty, second field length, then equality. The empty
        // and length checks read the untrimmed text, while the match check and the submitted value
        // use the trimmed strings, so a password entered with surrounding spaces is sent without
        // them.
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCeller = Cell_phonenumber_er.getText().toString().trim();
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.log_btu, "请输入密码");
        } else if (!stringUtils.isPwdLength(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.log_btu, "请输入6到15位密码");
        } else if (StringUtils.isEmpty(Cell_phonenumber_er.getText().toString())) {
            ShowToasts(this, R.id.log_btu, "请输入密码");
        } else if (!stringUtils.isPwdLength(Cell_phonenumber_er.getText().toString())) {
            ShowToasts(this, R.id.log_btu, "请输入6到15位密码");
        } else if (!stringUtils.isConfirmPwd(stringsCell, stringsCeller)) {
            ShowToasts(this, R.id.log_btu, "密码和确认密码不一致");
        } else {
            // The confirm value is submitted; it equals the first because the match check has just
            // passed.
            getData(stringsCeller, mPhoneCode, mPhone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here means no dialog stays attached to a finished activity.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shows the wait dialog and starts the reset request, whose reply arrives in
     * getClassifyCallback. The parameters shadow the fields of the same names, but the login step
     * later reads the field stringsCeller, which registerPerson set to the same value.
     */
    public void getData(String stringsCeller, String mPhoneCode, String mPhone) {
        try {
            mWaitDialog.setMessage("修改密码中...");
            mWaitDialog.show();
            xUtilsParams.findPasswordAction(getClassifyCallback, stringsCeller, mPhoneCode, mPhone);
        } catch (Exception e) {
            // If starting the request throws, the dialog is hidden so the screen stays usable; no
            // message is shown.
            mWaitDialog.hide();
        }
    }

    /**
     * Handles the reset reply, read as JSON with a boolean under result and a text under info.
     */
    private CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: " + "找回密码新密码: " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "info");

            // On success the dialog is dismissed and reshown with a login message, the login
            // request goes out with the phone and the new password, and the server's info text is
            // shown.
            if (isSuccess == true) {
                mWaitDialog.dismiss();
                try {
                    mWaitDialog.setMessage("登录中...");
                    mWaitDialog.show();

                    xUtilsParams.getLoginRequest(homeCallback2k, mPhone, stringsCeller);//密码登录
                    ShowToast(Change_passwordActivity.this, resultMsg);
                } catch (Exception e) {
                    TLog.log("onSuccess: " + "找回密码新密码: " + e.toString());
                    mWaitDialog.dismiss();
                }
                TLog.log("onSuccess: " + "找回密码新密码: " + result);
            } else if (resultMsg == null) {
                TLog.log("onSuccess: " + "找回密码新密码: " + result);
                mWaitDialog.dismiss();
            } else {
                ShowToast(Change_passwordActivity.this, resultMsg);
                TLog.log("onSuccess: " + "找回密码新密码: " + result);
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mWaitDialog.dismiss();
            TLog.log("onSuccess: " + "找回密码新密码: " + ex.toString());
        }
    };


    @Override
    protected void onResume() {
        // Any dialog still showing is closed whenever the activity returns to the foreground, for
        // example after the profile page opened for a type 1 account is closed.
        super.onResume();
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Push alias from the login detail, kept in a field so the chat-login callback can hand it to
     * mHandler.
     */
    private String alias;
    /**
     * Handles the login reply after Gson parses it into LoginInfo.
     */
    SimpleCallback homeCallback2k = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:  " + "登录:  " + result);
            Gson gson = new Gson();
            LoginInfo obj = gson.fromJson(result, LoginInfo.class);
            if (obj.isResult()) {
                mWaitDialog.dismiss();
                String mData = obj.getInfo();
                // The info string is stored first and then read back through getLogin, so mDetail
                // carries this login's data.
                saveLogin(mData);
                LoginInfoDetail mDetail = getLogin();
                alias = mDetail.getUserExt().getAlias();

                // A type 1 account without a head image goes to the profile completion page with
                // its id instead of finishing the login; this activity stays open underneath.
                if (mDetail.getType() == 1 && mDetail.getHead() == null) {
                    mWaitDialog.dismiss();
                    //跳转完善个人资料页面
                    Intent intent = new Intent(Change_passwordActivity.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", mDetail.getId());
                    startActivity(intent);
                } else {
                    // When both a head image and a chat account exist, the lowercased chat name
                    // becomes the id, user name and password of the cached user entry, alongside
                    // the nickname and head image URL.
                    if (mDetail.getHead() != null && mDetail.getEasemob() != null) {
                        String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("onSuccess: " + "登录Groupid:  " + HxID);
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
                    // Fallbacks keep the stored preferences non-null: the fixed string urls when
                    // there is no head image URL, and 匿名用户 when there is no nickname.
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

                    // apply writes in the background; the values are the ones just copied into the
                    // fields above.
                    SharedPreferences.Editor editor = getSharedPreferences("remember_login", Context.MODE_PRIVATE).edit();
                    editor.putInt("CreateGallery", CreateGallery);
                    editor.putInt("CreateImageStorage", CreateImageStorage);
                    editor.putString("phone", phone);
                    editor.putString("Header", Headurl);
                    editor.putString("Nickname", Nnickname);
                    editor.apply();

                    // Without a chat account the login stops here with a failure toast, and
                    // MainActivity is not opened even though the login data was already saved.
                    if (mDetail.getEasemob() == null) {
                        mWaitDialog.dismiss();
                        ShowToast(Change_passwordActivity.this, "环信登录失败");
                        return;
                    }
                    // The chat login uses the chat name as returned by the server, not the
                    // lowercased form cached above.
                    EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "YOUR_EASEMOB_PASSWORD", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            TLog.log("onSuccess: " + "环信登录ok  ");
                            // Groups and conversations are loaded into memory before the main
                            // screen opens.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            // If JPush() returns true, the main screen opens at once; otherwise
                            // the alias is registered first through mHandler, and mAliasCallback
                            // opens the main screen.
                            if (JPush()) {
                                ShowToast(Change_passwordActivity.this, "登录成功");
                                startActivity(new Intent(Change_passwordActivity.this, MainActivity.class));
                                finish();
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            TLog.log("onSuccess: " + "环信登录失败  ");
                            // A chat login failure leaves the user on this screen, although the
                            // password has already been changed.
                            mWaitDialog.dismiss();
                            ShowToast(Change_passwordActivity.this, "环信登录失败");
                        }
                    });
                }
            } else {
                // Login refused: the dialog is closed and the server's resultMsg is shown.
                mWaitDialog.dismiss();
                if ("用户已注册".equals(obj.getResultMsg())) {
                    ShowToast(Change_passwordActivity.this, "用户已注册");
                } else {
                    ShowToast(Change_passwordActivity.this, obj.getResultMsg());
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log("onSuccess onError:  " + "登录:  " + ex.toString());
        }
    };


    /**
     * Receives the push SDK's result for the alias request. Any code other than the three handled
     * leaves the user on this screen with no message.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:// 登录极光超时
                    ShowToast(Change_passwordActivity.this, "登录极光超时");
                    // Retries the same alias after 1000 * 6 = 6000 ms by reposting MSG_SET_ALIAS,
                    // so each repeated timeout schedules another retry six seconds later.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 6);
                    break;
                case 6012:// 判断是否设置别名
                    TLog.log("onSuccess: " + "MyCookieStore:  " + "判断是否设置极光推送别名  6012");
                    ShowToast(Change_passwordActivity.this, "登录成功");
                    startActivity(new Intent(Change_passwordActivity.this, MainActivity.class));
                    finish();
                    break;
                case 0:
                    // Success stores a marker under Contacts.JPUSH in the Contacts.COOKIE_SAVE
                    // preferences before the main screen opens.
                    mWaitDialog.dismiss();
                    //存储极光推送标识
                    SharedPreferences.Editor editor = getSharedPreferences(Contacts.COOKIE_SAVE, Context.MODE_PRIVATE).edit();
                    editor.putString(Contacts.JPUSH, "JPUSH");
                    editor.apply();
                    ShowToast(Change_passwordActivity.this, "登录成功");
                    startActivity(new Intent(Change_passwordActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    };


    /**
     * Alias registration runs from a message so that the first attempt and the delayed retry take
     * the same path; msg.obj must be the alias String.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // No tags are passed; the outcome is delivered to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };
}
