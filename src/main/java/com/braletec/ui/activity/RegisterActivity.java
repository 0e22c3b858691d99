/*
 * Runs account registration for either a personal or an organization account, picked by the
 * "register" intent extra. A captcha image is loaded on start and on tap. Phone edits trigger a
 * server check of whether the number is registered. Requesting a phone code needs an 11-character
 * phone and a captcha and starts a countdown on success. Personal registration chains into login,
 * saving login data, caching chat profile data, logging in to EMClient, and setting a JPush alias
 * through mHandler before the alias callback opens the profile screen. Organization registration
 * goes straight to its own profile screen. mPhone, mPassWord, mPhoneCode, userId and alias are
 * shared fields set by one step and read by a later one.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.braletec.inter.ByteCallback;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.TimerCount;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback.CacheCallback;

import java.util.Set;

public class RegisterActivity extends BaseActivity {

    private WaitDialog mWaitDialog;
    private Toolbar mToolbar;
    private TextView TextviewCenter, Textviewright, mTVCode, Tosts;
    ImageView mImageView;
    Button Btn_login;
    EditText mEtVerifyImage, mEtVerifyCode, mETPhone, mETPassWord;
    /**
     * Registration mode from the launching intent. Only the two values compared in initToolbar and
     * onClick have any effect; any other value leaves the title unset and makes the register
     * button do nothing.
     */
    String Register;
    /**
     * Set first from the registration response and again from the login response. The JPush alias
     * callback passes the latest value to the profile screen.
     */
    private int userId = 0;
    String mImageCode, mPhone, mPassWord, mPhoneCode;
    /**
     * Both flags are copied from the login detail and written to the "remember_login" preferences
     * under keys with the same names.
     */
    int CreateGallery;
    int CreateImageStorage;  // 用来标记有没有进入我的作品集权限和我的资料的权限
    /**
     * Read from the login detail and sent to JPush. It is kept in a field so the delayed retry in
     * mAliasCallback can send it again.
     */
    private String alias;
    /**
     * Message code handled by mHandler, used for both the first alias request and the delayed
     * retry.
     */
    private static final int MSG_SET_ALIAS = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        //得到首页传过来的intent,判断点击的是哪个注册方式
        Register = getIntent().getStringExtra("register");
        // Register must already be read at this point, because initView calls initToolbar, which
        // compares it.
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
        TextviewCenter = (TextView) findViewById(R.id.textview_center);
        Textviewright = (TextView) findViewById(R.id.textview_right);
        mTVCode = (TextView) findViewById(R.id.tv_number_code);
        mImageView = (ImageView) findViewById(R.id.image_view);
        Btn_login = (Button) findViewById(R.id.btn_register);
        mEtVerifyImage = (EditText) findViewById(R.id.et_image_number);
        mEtVerifyCode = (EditText) findViewById(R.id.et_phone_code);
        mETPhone = (EditText) findViewById(R.id.edit_phone);
        mETPassWord = (EditText) findViewById(R.id.edit_phone_password);
        Tosts = (TextView) findViewById(R.id.tost);

        Btn_login.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mTVCode.setOnClickListener(this);
        initToolbar();

        //获取验证码
        xUtilsParams.getVerifyRequest(getVerifyCallback);
        // Added after the views are bound, so every later edit of the phone field may send a
        // registration check.
        mETPhone.addTextChangedListener(watcher);
    }

    public void initToolbar() {
        // Precondition: the launching intent must carry the register extra, because equals is
        // called on it directly.
        if (Register.equals("个人")) {
            TextviewCenter.setText("注册个人用户");
        }
        if (Register.equals("机构")) {
            TextviewCenter.setText("注册企业用户");
        }
        Textviewright.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //对手机号输入框监听，输入手机号后开始验证该号码是否注册过
            mPhone = mETPhone.getText().toString().trim();
            if (mPhone.length() == 11)//如果输入的手机号是11位的，开始进行该手机号是否注册过
            {
                // Sends a check on every edit that leaves exactly 11 characters after trimming, so
                // deleting and retyping the last digit sends a new check. Shorter or longer input
                // sends nothing and leaves the previous message in Tosts.
                xUtilsParams.getVerifyParRequest(getVerifyCallback1, "phone", mPhone);  //根据手机号的输入情况，显示出手机号是否注册过
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_view:      //对验证码随机生产功能
                // Requests a new captcha image. getVerifyCallback handles it, just as it handles
                // the first load in initView.
                xUtilsParams.getVerifyRequest(getVerifyCallback);
                break;

            case R.id.tv_number_code:   //获取手机验证码按钮， 请求接口，设置计数器
                getPhoneCode();
                break;

            case R.id.btn_register:
                //判断在那个界面进行的注册事件
                if (Register.equals("个人")) {
                    // Both flows read the same input fields but use different validation and
                    // different callbacks.
                    registerPerson();
                }
                if (Register.equals("机构")) {
                    registerOrganization();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 用来获取验证码的图片
     */

    private ByteCallback getVerifyCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);

            // A null body leaves the previous image in place. decodeByteArray returns null for
            // bytes it cannot decode, and passing that null to setImageBitmap clears the image.
            if (result != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                mImageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Toast.makeText(RegisterActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 检查手机号是否注册过，并把返回的提示显示出来
     */

    private CacheCallback getVerifyCallback1 = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 获取手机验证回调  " + result);
            // The response is read as JSON with a boolean "result" and an "info" message. Both
            // outcomes show info in Tosts, so the server text alone decides what the user sees.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "info");
            if (isSuccess) {
                Tosts.setText(resultMsg);
                TLog.log("onSuccess: 全部作品点赞: " + result);
            } else {
                Tosts.setText(resultMsg);
            }
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: 获取手机验证回调  " + ex.toString());
            Toast.makeText(RegisterActivity.this, "失败", Toast.LENGTH_SHORT).show();
        }

    };


    /**
     * 取验证码验功能
     */

    public void getPhoneCode() {
        mPhone = mETPhone.getText().toString().trim();
        mImageCode = mEtVerifyImage.getText().toString().trim();

        //判断手机号是否正确和图形验证码是否为空
        if (mPhone != null && mPhone.length() == 11) {

            // The code is requested only when the phone has exactly 11 characters and the captcha
            // is non-empty. This check reads the untrimmed text, while the trimmed mImageCode is
            // what gets sent.
            if (StringUtils.isEmpty(mEtVerifyImage.getText().toString())) {
                showshortToast("请输入图形验证码");

            } else {
                xUtilsParams.getVerifyCodeRequest(getPhoneCodeCallback, mPhone, mImageCode);
            }
        } else {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 取验证码的回调结果
     */

    private CacheCallback getPhoneCodeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onError: 获取手机验证码回调:  " + result.toString());
            //获取验证码回调数据
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            if (obj.isResult()) {
                //开始获取验证码计数器
                TimerCount timer = new TimerCount(60000, 1000, mTVCode);
                // The timer gets 60000 ms in total with a 1000 ms interval and is bound to
                // mTVCode. It starts only when the server reports success, so a failed request
                // leaves the button usable.
                timer.start();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 获取手机验证码回调:  " + ex.toString());
        }
    };


    /**
     * 注册个人用户
     */

    public void registerPerson() {
        mPhone = mETPhone.getText().toString().trim();
        mPassWord = mETPassWord.getText().toString().trim();
        mPhoneCode = mEtVerifyCode.getText().toString().trim();

        //判断手机号、密码、图形验证码和手机验证码是否为空
        if (StringUtils.isEmpty(mETPhone.getText().toString())) {
            showshortToast("请输入手机号码");

        } else if (StringUtils.isEmpty(mETPassWord.getText().toString())) {
            showshortToast("请输入正确密码");

        } else if (StringUtils.isEmpty(mEtVerifyImage.getText().toString())) {
            showshortToast("图形验证码不能为空");

        } else if (StringUtils.isEmpty(mEtVerifyCode.getText().toString())) {
            showshortToast("手机验证码不能为空");

        } else {
            // Reached only when all four fields pass StringUtils.isEmpty on their untrimmed text.
            // Personal registration has no length rules, unlike registerOrganization.
            mWaitDialog.setMessage("用户注册中");
            mWaitDialog.show();
            // mPhone, mPassWord and mPhoneCode stay set after this call, because getPersonCallback
            // reuses them for the login request.
            xUtilsParams.RegisterPersonRequest(getPersonCallback, mPhone, mPassWord, mPhoneCode);
        }
    }

    /**
     * 调用注册个人的回调结果
     */

    private CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onError: 注册个人用户回调:  " + result.toString());
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);


            // On success, resultData holds a second JSON string that is parsed as RegisterIdBean
            // to get the new id. Login then starts with the same credentials. The dialog is still
            // dismissed at the end of this method, right after the login request is sent.
            if (obj.isResult()) {
                //得到注册个人用户返回的userid,
                String mData = obj.getResultData();
                RegisterIdBean mUserBean = gson.fromJson(mData, RegisterIdBean.class);
                userId = mUserBean.getId();

                xUtilsParams.getLoginRequest(getLoginCallback, mPhone, mPassWord, mPhoneCode);

            }
            // This check is separate from isResult. A failure with any other message shows no
            // toast here.
            if (obj.getResultMsg().equals("用户已注册")) {
                Toast.makeText(RegisterActivity.this, "用户已注册", Toast.LENGTH_SHORT).show();
            }

            mWaitDialog.dismiss();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            Toast.makeText(RegisterActivity.this, "失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 注册机构用户
     */

    public void registerOrganization() {
        mPhone = mETPhone.getText().toString().trim();
        mPassWord = mETPassWord.getText().toString().trim();
        mPhoneCode = mEtVerifyCode.getText().toString().trim();

        //判断手机号是否正确和手机验证码是否为空
        if (mPhone != null && mPhone.length() == 11) {
            //密码验证
            if (mPassWord != null && mPassWord.length() >= 6 && mPassWord.length() <= 16) {

                // Organization rules: the phone must have exactly 11 characters, the password 6 to
                // 16 characters after trimming, and the code must be non-empty. For example, a
                // 5-character password gives the password-format toast and sends nothing.
                if (mPhoneCode == null || mPhoneCode.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    mWaitDialog.setMessage("机构注册中");
                    mWaitDialog.show();
                    xUtilsParams.RegisterOrganizationRequest(getOrganizationCallback, mPhone, mPassWord, mPhoneCode);
                }
            } else {
                Toast.makeText(RegisterActivity.this, "密码格式不对", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 注册机构回调结果
     */

    private CacheCallback getOrganizationCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            mWaitDialog.dismiss();
            // Success only opens the organization profile screen. No login is made, and this
            // activity stays on the stack.
            if (obj.isResult()) {
                Intent intent = new Intent(RegisterActivity.this, PerfectOrganizationRegisterActivity.class);
                startActivity(intent);
            }
            if (obj.getResultMsg().equals("用户已注册")) {
                Toast.makeText(RegisterActivity.this, "用户已注册", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            Toast.makeText(RegisterActivity.this, "失败", Toast.LENGTH_SHORT).show();

        }
    };


    /**
     * 调取登陆的回调结果
     */

    private SimpleCallback getLoginCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            LoginInfo obj = gson.fromJson(result, LoginInfo.class);
            // The user-missing message is checked before isResult. A response that matches neither
            // branch is ignored here.
            if ("用户不存在".equals(obj.getResultMsg())) {
                mWaitDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "此号码未注册", Toast.LENGTH_SHORT).show();
            } else if (obj.isResult()) {
                //登陆成功  保存用户信息和token
                String mData = obj.getInfo();
                // The login info is stored by saveLogin and then read back through getLogin, so
                // mDetail reflects what was saved rather than a separate parse.
                saveLogin(mData);
                //拿到用户的信息
                final LoginInfoDetail mDetail = getLogin();
                alias = mDetail.getUserExt().getAlias();
                userId = mDetail.getId();
                if (mDetail.getType() == 1 && mDetail.getHead() == null) {   //判断是否是个人用户，而且是否是第一次登录
                    // A personal account (type 1) with no head image goes straight to the personal
                    // profile screen, with no chat or JPush login, and this activity is not
                    // finished.
                    mWaitDialog.dismiss();
                    // 个人用户,第一次登录,进入完善用户信息界面
                    Intent intent = new Intent(RegisterActivity.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", mDetail.getId());
                    startActivity(intent);
                } else {
                    final String HxID;
                    // The chat cache entry is written only when both head and easemob data exist.
                    // The lower-cased chat name serves as the entry id and the chat user name.
                    if (mDetail.getHead() != null && mDetail.getEasemob() != null) {
                        HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("onSuccess: 登录Groupid:  " + HxID);
                        //把当前用户的环信信息缓存到本地
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.setId(HxID);
                        userApiModel.setUsername(mDetail.getNickname());
                        userApiModel.setEaseMobPassword(HxID);
                        userApiModel.setHeadImg(mDetail.getHead().getAppUrl());
                        userApiModel.setEaseMobUserName(HxID);

                        if (userApiModel == null)
                            return;
                        UserInfoCacheSvc.createOrUpdate(userApiModel);
                    }

                    // The flags are saved before the easemob check, so they persist even when the
                    // chat login is skipped below.
                    CreateGallery = mDetail.getCreateGallery();
                    CreateImageStorage = mDetail.getCreateImageStorage();
                    SharedPreferences.Editor editor = getSharedPreferences("remember_login", MODE_PRIVATE).edit();
                    editor.putInt("CreateGallery", CreateGallery);
                    editor.putInt("CreateImageStorage", CreateImageStorage);
                    editor.apply();
                    // Without easemob data, neither the chat login nor the JPush alias step runs,
                    // and the flow ends with a toast.
                    if (mDetail.getEasemob() == null) {
                        mWaitDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "环信登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //调用EaseMob的登录接口环信登陆
                    EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "123456", new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            TLog.log("onSuccess: 环信登录ok  ");
                            // Runs only after the chat login succeeds and before the alias step is
                            // queued.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            //把别名设置极光的登录标签中去
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            TLog.log("onSuccess: 环信登录失败  ");
                            mWaitDialog.dismiss();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "环信登录失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            Toast.makeText(RegisterActivity.this, "请检查账号密码", Toast.LENGTH_SHORT).show();
            Log.e("test", ex.toString());
        }
    };


    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity and
     * runs handleMessage there. It carries both the first alias request and the delayed retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //极光登录和注册的别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback); // 设置别名
                    break;
            }
        }
    };


    /**
     * Receives the result of setting the JPush alias. Code 0 ends the personal registration flow,
     * 6002 schedules a retry, and any other code takes no branch.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:            //注册个人用户:注册个人成功后进入完善个人信息界面
                    // Opens the profile screen with the userId taken from login and finishes this
                    // activity, so pressing back does not return to the form.
                    mWaitDialog.dismiss();
                    Intent intent = new Intent(RegisterActivity.this, PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId", userId);
                    TLog.log("onSuccess: userId  " + userId);
                    startActivity(intent);
                    finish();
                    break;

                case 6002:
                    Toast.makeText(RegisterActivity.this, "登录极光超时", Toast.LENGTH_SHORT).show();
                    // Retries after 1000 * 6 = 6000 ms using the alias field. The wait dialog
                    // stays open until a later result with code 0 dismisses it.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 6);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the activity when it is destroyed while
        // a request is still pending.
        mWaitDialog.dismiss();
    }
}
