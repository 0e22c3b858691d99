/*
 * Registers a user by phone number and SMS code, and sends along third-party authorization data
 * (uid, name, profile image URL) that arrives through the launching Intent. The send-code control
 * requests a code and, if that succeeds, starts a 60-second countdown; the register button checks
 * the input, shows the shared wait dialog and posts the registration. A successful registration
 * saves the user, then either opens profile completion or caches chat details, writes profile
 * fields to the "remember_login" preferences, logs into the Hyphenate chat client and, if needed,
 * sets a JPush alias through mHandler before opening MainActivity. Every failure path, onResume
 * and onDestroy dismiss the wait dialog.
 */
package com.braletec.ui.activity;

import com.braletec.activity.MainActivity;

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
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfo1;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.TimerCount;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.widget.SelfDialog;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback.CacheCallback;

import java.util.Set;

public class NewRegisteredActivity extends BaseActivity {
    private Toolbar mToolbar;
    private ImageView imageView_lefte; //返回
    private Button Log_btu;
    private EditText Cell_phonenumber,Code_text;
    private TextView Send_Code;
    private String stringsCell,stringsCode; //获取输入框中的数据
    private WaitDialog mWaitDialog;
    private SelfDialog selfDialog;
    //授权
    private String uid;
    private String name;
    private String profile_image_url;
    /**
     * Set from the stored user's ext data after registration, then carried as msg.obj to mHandler
     * to become the JPush alias.
     */
    private String alias;
    /**
     * Copied from the registered user and written to the "remember_login" preferences, each with a
     * fallback when the server value is missing.
     */
    String phone,Headurl,Nnickname;
    int CreateGallery,CreateImageStorage;
    private int userId = 0;
    /**
     * The message "what" value that mHandler acts on; no other message type is handled.
     */
    private static final int MSG_SET_ALIAS = 1001;//极光推送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_forget_password);
        // Extras must be stored before the first click, because Oks sends them with the
        // registration request.
        Intent intent=getIntent();
        uid = intent.getStringExtra("uid");
        name = intent.getStringExtra("name");
        profile_image_url = intent.getStringExtra("profile_image_url");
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
        // Created before any click can reach Oks; onResume and onDestroy null-check it.
        mWaitDialog=new WaitDialog(this);
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        imageView_lefte=(ImageView)findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        Log_btu=(Button)findViewById(R.id.log_btu);
        Cell_phonenumber=(EditText)findViewById(R.id.cellphonenumber);
        Code_text=(EditText)findViewById(R.id.code);
        Send_Code=(TextView)findViewById(R.id.send_code);
        // Both controls route to this activity's onClick, which dispatches on the view id.
        Log_btu.setOnClickListener(this);
        Send_Code.setOnClickListener(this);
        initToolbar();
        //沉侵式状态栏
        StatusBarUtil1.setTranslucent(this, 0);
    }
    /**
     * 返回按钮
     */
    public void initToolbar() {
        imageView_lefte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * 实现点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.log_btu: //注册
                Oks();
                break;
            case R.id.send_code://发送验证码
                getPhoneCode();
                break;
            default:
                break;
        }
    }
    /**
     * 注册
     */
    public void Oks(){
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCode = Code_text.getText().toString().trim();
        // Checks run in order, and only the first failure shows a toast anchored at the button; a
        // malformed number gets the same message as an empty one. The checks read the raw field
        // text, while the request uses the trimmed copies.
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(NewRegisteredActivity.this,R.id.log_btu,"请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(NewRegisteredActivity.this,R.id.log_btu,"请输入手机号码");
        } else if (StringUtils.isEmpty(Code_text.getText().toString())) {
            ShowToasts(NewRegisteredActivity.this,R.id.log_btu,"请输入验证码");
        } else {
            mWaitDialog.setMessage("用户注册中");
            mWaitDialog.show();
            // If the call throws synchronously, the dialog is closed here; otherwise it stays up
            // until getPersonCallback, onResume or onDestroy dismisses it.
            try {
                xUtilsParams.RegisterPersonRequest_new(getPersonCallback,uid,stringsCell,stringsCode,name,profile_image_url);
            } catch (Exception e) {
                mWaitDialog.dismiss();
            }
        }
    }
    /**
     * 获取短信验证码
     */
    public void getPhoneCode(){
        stringsCell = Cell_phonenumber.getText().toString().trim();
        // The same checks as Oks, but no wait dialog is shown; the reply goes to
        // getPhoneCodeCallback.
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(NewRegisteredActivity.this,R.id.send_code,"请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(NewRegisteredActivity.this,R.id.send_code,"请输入手机号码");
        } else {
            xUtilsParams.getVerifyCodeRequest_new(getPhoneCodeCallback,stringsCell);
        }
    }
    /**
     * 发送验证码回调
     */

    private CacheCallback getPhoneCodeCallback = new SimpleCallback() {
        //请求成功
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取手机验证码回调:  "+result.toString());
            Gson gson=new Gson() ;
            // The countdown starts only when the parsed PhoneCodeBean reports success: 60000 ms in
            // 1000 ms steps gives 60 one-second ticks on Send_Code.
            PhoneCodeBean obj = gson.fromJson(result,PhoneCodeBean.class);
            if(obj.isResult()){ //成功
                TimerCount timer=new TimerCount(60000, 1000,Send_Code);//倒计时，防止用户多次点击发送短信
                timer.start();
            }
        }
        //请求异常
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors are only logged, so no countdown starts and the user can ask again at once.
            TLog.log("onError: 获取手机验证码回调:  "+ex.toString());
        }
    };
    /**
     * 注册个人用户回调
     */
    private CacheCallback getPersonCallback = new SimpleCallback() {
        //请求成功
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 注册个人用户回调:  "+result.toString());
            LoginInfo1 obj = gson.fromJson(result, LoginInfo1.class);
            if(obj.isResult()){ //成功
                LoginInfoDetail mData=obj.getUser();
                // The rest of the flow reads the user back through getLogin instead of using mData
                // directly.
                saveLogin(mData);//保存个人用户信息
                LoginInfoDetail mDetail=getLogin();
                alias=mDetail.getUserExt().getAlias();
                // A type 1 user with no head image goes to PerfectPersonRegisterActivity with its
                // id; this activity stays open, so onResume runs again when the user comes back.
                if(mDetail.getType()==1 && mDetail.getHead()== null){//看是否绑定信息移动到完善用户信息界面
                    mWaitDialog.dismiss();
                    Intent intent=new Intent(NewRegisteredActivity.this,PerfectPersonRegisterActivity.class);
                    intent.putExtra("userId",mDetail.getId());
                    startActivity(intent);
                }else {
                    // A chat cache entry is written only when both head and easemob data exist;
                    // the lowercased easemob name serves as the cached id, user name and password.
                    if(mDetail.getHead()!= null && mDetail.getEasemob()!= null) {
                        final String HxID = mDetail.getEasemob().getEasemob_name().toLowerCase();
                        TLog.log("c: 登录Groupid:  "+HxID);
                        UserApiModel userApiModel=new UserApiModel();
                        userApiModel.setId(HxID);
                        userApiModel.setUsername(mDetail.getNickname());
                        userApiModel.setEaseMobPassword(HxID);
                        userApiModel.setHeadImg(mDetail.getHead().getAppUrl());
                        userApiModel.setEaseMobUserName(HxID);
                        if(userApiModel==null){
                            return;
                        }
                        UserInfoCacheSvc.createOrUpdate(userApiModel);
                    }
                    // From here on, head and nickname may be null, so "urls" and "匿名用户" are stored
                    // in their place.
                    CreateGallery=mDetail.getCreateGallery();
                    CreateImageStorage=mDetail.getCreateImageStorage();
                    phone=mDetail.getUsername();
                    if(mDetail.getHead()!=null && mDetail.getHead().getAppUrl()!=null){
                        Headurl=mDetail.getHead().getAppUrl();
                    }else {
                        Headurl="urls";
                    }
                    if(mDetail.getNickname()!=null){
                        Nnickname=mDetail.getNickname();
                    }else {
                        Nnickname="匿名用户";
                    }
                    // apply() writes the preferences asynchronously, and this runs before the chat
                    // login result is known.
                    SharedPreferences.Editor editor = getSharedPreferences("remember_login", MODE_PRIVATE).edit();
                    editor.putInt("CreateGallery",CreateGallery);
                    editor.putInt("CreateImageStorage",CreateImageStorage);
                    editor.putString("phone",phone);
                    editor.putString("Header",Headurl);
                    editor.putString("Nickname",Nnickname);
                    editor.apply();
                    //登录环信
                    EMClient.getInstance().login(mDetail.getEasemob().getEasemob_name(), "123456", new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            TLog.log("onSuccess: 环信登录ok  ");
                            // Groups and conversations are loaded into the chat client before the
                            // app moves to the main screen.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // When JPush() is true, the alias step is skipped and MainActivity
                            // opens directly; otherwise the alias is posted to mHandler, so
                            // setAliasAndTags runs on the thread that built this activity.
                            if(JPush()){
                                ShowToast(NewRegisteredActivity.this,"登录成功");
                                startActivity(new Intent(NewRegisteredActivity.this,MainActivity.class));
                                finish();
                            }else {
                                // 调用接口，设置别名
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                            }
                        }
                        @Override
                        public void onProgress(int progress, String status) {
                        }
                        @Override
                        public void onError(int code, String message) {
                            // A chat login failure only closes the dialog and leaves the user on
                            // this screen.
                            TLog.log("onSuccess: 环信登录失败  ");
                            mWaitDialog.dismiss();
                        }
                    });
                }
            }else {
                // Three known server messages are handled below; any other failure message only
                // closes the dialog, with nothing shown.
                mWaitDialog.dismiss();
                if(obj.getResultMsg().equals("手机号码已绑定")){
                    // Both dialog buttons only dismiss it; the user stays here to enter another
                    // number.
                    selfDialog = new SelfDialog(NewRegisteredActivity.this);
                    selfDialog.setTitle("注册失败");
                    selfDialog.setMessage("此手机号已绑定第三方登录，请\n   使用其他手机号登录");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
                if(obj.getResultMsg().equals("短信验证码错误")){
                    ShowToast(NewRegisteredActivity.this,obj.getResultMsg());
                }
                if(obj.getResultMsg().equals("请先发送短信验证码")){
                    ShowToast(NewRegisteredActivity.this,obj.getResultMsg());
                }
            }
        }
        //请求异常
        public void onError(Throwable ex, boolean isOnCallback) {
            // A network error closes the dialog so the user can retry; the exception is only
            // logged.
            mWaitDialog.dismiss();
            TLog.log("onSuccess: MyCookieStore 获取请求头回调:  TOKEN "+ex.toString());
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, when the dialog isn't showing; after the user returns
        // from another screen it closes a dialog that is still open.
        if(mWaitDialog!= null){
            mWaitDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWaitDialog!= null){
            mWaitDialog.dismiss();
        }
    }
    /**
     * 极光推送设置别名
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The alias comes from msg.obj and tags are passed as null; the result arrives in
            // mAliasCallback.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // On success, the marker "JPUSH" is stored under Contacts.JPUSH in the COOKIE_SAVE
                // preferences before MainActivity opens and this activity finishes.
                case 0: //成功
                    SharedPreferences.Editor editor1 = getSharedPreferences(Contacts.COOKIE_SAVE, MODE_PRIVATE).edit();
                    editor1.putString(Contacts.JPUSH, "JPUSH");
                    editor1.apply();
                    ShowToast(NewRegisteredActivity.this, "登录成功");
                    startActivity(new Intent(NewRegisteredActivity.this, MainActivity.class));
                    finish();
                    break;
                // The same alias is posted again after 6 * 1000 = 6000 ms; this repeats every time
                // this code comes back, with no limit on retries.
                case 6002:
                    ShowToast(NewRegisteredActivity.this, "登录极光超时");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 6 * 1000);
                    break;
                // This code leads to MainActivity like success, but the JPUSH marker is not
                // stored.
                case 6012:
                    TLog.log("onSuccess: MyCookieStore:  判断是否设置极光推送别名  6012");
                    ShowToast(NewRegisteredActivity.this, "登录成功");
                    startActivity(new Intent(NewRegisteredActivity.this, MainActivity.class));
                    finish();
                    break;
                // Any other code leaves the activity as it is, with the wait dialog still showing.
                default:
                    break;
            }
        }
    };
}
