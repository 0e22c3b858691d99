/*
 * Signs a user in through a fixed chain of steps. It fetches a captcha image, checks the phone,
 * password and code fields, sends the server login, and saves the returned account. It then logs
 * into the chat SDK, registers the push alias, and opens MainActivity only when the alias call
 * reports success. Each step starts the next from its own callback, so nesting enforces the order
 * rather than flags. The wait dialog spans the whole chain, and whichever step ends it dismisses
 * it. The screen also links to password retrieval and to personal or institutional registration.
 */
package com.braletec.ui.activity;

import com.braletec.activity.MainActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.braletec.bean.LoginInfo;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.ByteCallback;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.dialog.WaitDialog;

import java.util.Set;

/**
 * Relies on BaseActivity for xUtilsParams, the toast helpers, saveLogin and getLogin, and the
 * click dispatch used below.
 */
public class LoginActivity extends BaseActivity {
    /**
     * This is the message id used for the push-alias step. It is sent both after the chat login
     * and on timeout retries.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private Toolbar mToolbar;
    private TextView Textview_center, Textview_right;
    private TextView Forget_passwordl;
    private Button mLoginButton;
    private ImageView gMeren, jMigou;
    private ImageView verifyIv;
    private EditText mETPhone, mETPassWord, mETCode;
    /**
     * Snapshots of the input fields taken by login() at tap time; the request is built from these,
     * not from the live text.
     */
    private String mPhone, mPassWord, mCode;
    private WaitDialog mWaitDialog;
    /**
     * CreateGallery through Nnickname hold values copied from the login detail just before they
     * are written to the remember_login preferences; nothing else in this class reads them.
     */
    int CreateGallery;
    int CreateImageStorage;
    String phone;
    String Headurl;
    String Nnickname;
    /**
     * Read from the login detail's user extension; the first MSG_SET_ALIAS message carries this
     * value.
     */
    private String alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        setStatusBarr(LoginActivity.this);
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
        // One dialog instance is shared by the login, chat and alias callbacks, and each of them
        // dismisses it when its step ends the attempt.
        mWaitDialog = new WaitDialog(LoginActivity.this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        gMeren = (ImageView) findViewById(R.id.geren);//个人
        jMigou = (ImageView) findViewById(R.id.jigou);//机构
        verifyIv = (ImageView) findViewById(R.id.image_view);//验证码

        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        Forget_passwordl = (TextView) findViewById(R.id.forget_password);//忘记密码
        mLoginButton = (Button) findViewById(R.id.btn_login);//登录
        mETPhone = (EditText) findViewById(R.id.edit_phone);
        mETPassWord = (EditText) findViewById(R.id.edit_pwd);
        mETCode = (EditText) findViewById(R.id.edit_code);

        // The activity is the single listener for all five views, and onClick tells them apart by
        // id.
        Forget_passwordl.setOnClickListener(this);
        jMigou.setOnClickListener(this);
        gMeren.setOnClickListener(this);
        verifyIv.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);

        initToolbar();//toolbar
        // A captcha image is requested as soon as the screen opens. Tapping the image requests a
        // new one.
        xUtilsParams.getVerifyRequest(getVerifyCallback);
    }

    public void initToolbar() {
        Textview_center.setText("登录");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        // This colour applies to the toolbar's own title; the visible heading is the separate
        // centre TextView set above.
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //点击事件：刷新验证码、登录、忘记密码、个人注册、机构注册
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:
                // Each tap fires a fresh captcha request, and the image changes only when
                // getVerifyCallback receives bytes.
                xUtilsParams.getVerifyRequest(getVerifyCallback);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.forget_password:
                startActivity(new Intent(LoginActivity.this, PasswordretrievalActivity.class));
                break;
            case R.id.geren:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The "register" extra tells RegisterActivity which kind of account to create:
                // personal or institutional.
                intent.putExtra("register", "个人");
                startActivity(intent);
                break;
            case R.id.jigou:
                Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                intent1.putExtra("register", "机构");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    //登录步骤
    private void login() {

        // Phone and password are trimmed, so input made only of spaces counts as empty for these
        // two.
        mPhone = mETPhone.getText().toString().trim();
        mPassWord = mETPassWord.getText().toString().trim();
        // The verification code is not trimmed, unlike phone and password, so a code made only of
        // spaces passes the empty check.
        mCode = mETCode.getText().toString();
        // The checks run in order, and only the first empty field is reported. The request is sent
        // only when all three are filled.
        if (mPhone.equals("")) {
            showshortToast("账号不能为空");
        } else if (mPassWord.equals("")) {
            showshortToast("密码不能为空");
        } else if (mCode.equals("")) {
            showshortToast("验证码不能为空");
        } else {
            // The dialog is shown before the request and dismissed on each outcome that ends the
            // attempt.
            mWaitDialog.setMessage("登录中...");
            mWaitDialog.show();
            //登录
            xUtilsParams.getLoginRequest(getLoginCallback, mPhone, mPassWord, mCode);
        }
    }

    /**
     * Kept in a field so the same instance serves every login attempt. On success it either ends
     * the attempt with a toast, diverts to profile completion, or continues into the chat login,
     * whose own callback carries the chain forward.
     */
    private SimpleCallback getLoginCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 登录账户回调 " + result);
            Gson gson = new Gson();
            final LoginInfo obj = gson.fromJson(result, LoginInfo.class);
            // The server's message text is matched exactly. Any other message falls through to the
            // isResult check.
            if ("用户不存在".equals(obj.getResultMsg())) {
                mWaitDialog.dismiss();
                showshortToast("此号码未注册");
            } else if ("密码错误".equals(obj.getResultMsg())) {
                mWaitDialog.dismiss();
                showshortToast("密码错误");
            } else if ("验证码错误".equals(obj.getResultMsg())) {
                mWaitDialog.dismiss();
                showshortToast("验证码错误");
            } else {
                // A false isResult with an unrecognised message ends in the generic 登录失败 toast at
                // the end of this branch.
                if (obj.isResult()) {
                    String mData = obj.getInfo();
                    // saveLogin must run before getLogin, because the detail is read back from
                    // what was just saved rather than parsed here.
                    saveLogin(mData);
                    final LoginInfoDetail mDetail = getLogin();
                    // The alias is read on every successful login, including the
                    // profile-completion path, but it is used only after the chat login succeeds.
                    alias = mDetail.getUserExt().getAlias();
                    // A type 1 account with no head image goes to PerfectPersonRegisterActivity.
                    // That path skips the local user cache, the saved preferences and the chat
                    // login.
                    if (mDetail.getType() == 1 && mDetail.getHead() == null) {
                        // The dialog is dismissed here because this path never reaches the alias
                        // callback that would otherwise close it. The login screen is not
                        // finished, so back returns to the form.
                        mWaitDialog.dismiss();
                        Intent intent1 = new Intent(LoginActivity.this, PerfectPersonRegisterActivity.class);
                        // The next screen receives the account id under the userId extra.
                        intent1.putExtra("userId", mDetail.getId());
                        startActivity(intent1);
                    } else {
                        // The local user row is written only when both the head image and the chat
                        // account are present. The lowercased chat name is used as id, username
                        // and stored password alike.
                        if (mDetail.getHead() != null && mDetail.getEasemob() != null) {

                            // Example: a chat name "UserA" becomes "usera" for the id, the
                            // username field and the stored password.
                            String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                            TLog.log("onSuccess: 登录Groupid:  " + HxID);
                            //将用户存入本地用户表中
                            UserApiModel userApiModel = new UserApiModel();
                            userApiModel.setId(HxID);
                            userApiModel.setUsername(mDetail.getNickname());
                            userApiModel.setEaseMobPassword(HxID);
                            userApiModel.setHeadImg(mDetail.getHead().getUrl());
                            userApiModel.setEaseMobUserName(HxID);
                            if(userApiModel==null){
                                return;
                            }
                            //将用户存入本地
                            UserInfoCacheSvc.createOrUpdate(userApiModel);
                        }

                        //将用户数据存入本地
                        CreateGallery = mDetail.getCreateGallery();
                        CreateImageStorage = mDetail.getCreateImageStorage();
                        phone = mDetail.getUsername();
                        // Both the head object and its URL are checked, since a head object may
                        // carry a null URL.
                        if (mDetail.getHead() != null && mDetail.getHead().getUrl() != null) {
                            Headurl = mDetail.getHead().getUrl();
                        } else {
                            // "urls" is stored as the header value when there is no head image or
                            // URL, so readers of "Header" always get a non-null string.
                            Headurl = "urls";
                        }
                        if (mDetail.getNickname() != null) {
                            Nnickname = mDetail.getNickname();
                        } else {
                            // A null nickname is saved as the default anonymous name.
                            Nnickname = "匿名用户";
                        }
                        // These keys in "remember_login" are what this screen writes after a
                        // successful server login. apply() saves them in the background.
                        SharedPreferences.Editor edit = getSharedPreferences("remember_login", MODE_PRIVATE).edit();
                        edit.putInt("CreateGallery", CreateGallery);
                        edit.putInt("CreateImageStorage", CreateImageStorage);
                        edit.putString("phone", phone);
                        edit.putString("Header", Headurl);
                        edit.putString("Nickname", Nnickname);
                        edit.apply();
                        //登录环信
                        if (mDetail.getEasemob() == null) {
                            mWaitDialog.dismiss();
                            ShowToast(LoginActivity.this, "环信登录失败");
                            return;
                        }
                        // The chat login uses the chat name in its original case, while the cached
                        // row uses the lowercased form. The dialog stays up through this
                        // asynchronous call until onError or the alias callback closes it.
                        EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                TLog.log("onSuccess: 环信登录ok  ");
                                // Groups and conversations are loaded into memory before the alias
                                // step and the move to the main screen.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                // The alias goes through mHandler, so the push-alias call runs on
                                // the thread that created the handler, which is the main thread
                                // here. The chat login callback may arrive on another thread.
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                            }

                            // Progress updates are ignored, so the dialog keeps showing 登录中....
                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {
                                TLog.log("onSuccess: 环信登录失败  ");
                                // A chat login failure dismisses the dialog and stays on this
                                // screen, although the server login and saved preferences already
                                // happened.
                                mWaitDialog.dismiss();
                                ShowToast(LoginActivity.this, "环信登录失败");
                            }
                        });
                    }

                } else {
                    mWaitDialog.dismiss();
                    showshortToast("登录失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any network or callback failure is shown as a generic check-your-account message.
            TLog.log("onSuccess: 登录账户回调 " + ex.toString());
            // The dialog is closed here too, since no later callback follows a failed request.
            mWaitDialog.dismiss();
            ShowToast(LoginActivity.this, "请检查账号密码");
            Log.e("test", ex.toString());
        }


    };
    /**
     * Receives the raw captcha image bytes for both the first request and every refresh tap.
     */
    private ByteCallback getVerifyCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            // A null response leaves the previous captcha image in place.
            if (result != null) {
                // decodeByteArray returns null for bytes it cannot decode, which clears the image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                verifyIv.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed captcha fetch shows a toast but keeps the old image.
            ShowToast(LoginActivity.this, "获取失败");
        }
    };

    /**
     * onDestroy removes every message queued on this handler, including a pending delayed retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // A null tag set is passed, so only the alias is applied. The alias was read
                    // from the login detail before the chat login started.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * Receives the push SDK's result for the alias call. The alias parameter shadows the field, so
     * the retry below resends the value the SDK reported back.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Only result 0 leads to MainActivity and closes this screen. Any other code
                // leaves the user here; codes other than 6002 close the wait dialog.
                case 0:
                    mWaitDialog.dismiss();
                    ShowToast(LoginActivity.this, "登录成功");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing here removes the login screen, so pressing back in MainActivity
                    // does not return to it.
                    finish();
                    break;
                case 6002:
                    ShowToast(LoginActivity.this, "登录极光超时");
                    // Error 6002 is treated as a timeout. The alias is posted again after 6000 ms,
                    // and the wait dialog stays up until a later result arrives.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 6000);
                    break;
                default:
                    mWaitDialog.dismiss();
                    ShowToast(LoginActivity.this, "登录失败");
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops a delayed alias retry from calling the push SDK or starting
        // MainActivity after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The dialog is closed when the activity is destroyed; callbacks arriving later still find it.
        mWaitDialog.dismiss();
    }
}
