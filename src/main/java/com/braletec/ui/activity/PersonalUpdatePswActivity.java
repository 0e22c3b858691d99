/*
 * Lets the logged-in user change their password. onClick reads the three fields and checks the old
 * and new passwords with stringUtils.isPwdLength and the confirmation with isConfirmPwd. Only when
 * all three checks pass does it show a wait dialog and send the request through
 * xUtilsParams.UpdatePswReq. updateCallback dismisses that dialog on every outcome, closes the
 * screen on success, and shows the server's resultMsg or a connection-failure message.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

public class PersonalUpdatePswActivity extends BaseActivity {
    private Toolbar mToolbar;                   //主工具栏
    private TextView mTextView,mTextView_center;
    EditText mOldPsw,mNewPsw,mConfirmPsw;
    Button mLoginBtn;
    String oldPsw;
    String newPsw;
    String confirmPsw;
    /**
     * String form of the logged-in user's id, set in initView only when getLogin returns a user;
     * otherwise it stays null.
     */
    private String mUserId;
    private WaitDialog mWaitDialog;
    private String mDataJson;
    private Context context;
    LoginInfoDetail mDetailLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_personal_update_psw);
        initView();
        initData();


    }

    @Override
    public void initView() {
        super.initView();
        // The wait dialog is created once here so that onClick and updateCallback show and dismiss
        // the same instance.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mTextView = (TextView)findViewById(R.id.textview_right);
        mTextView_center = (TextView)findViewById(R.id.textview_center);

        mOldPsw = (EditText)findViewById(R.id.edit_old_psw);
        mNewPsw = (EditText)findViewById(R.id.edit_new_psw);
        mConfirmPsw = (EditText)findViewById(R.id.edit_confirm_psw);

        mLoginBtn = (Button)findViewById(R.id.updatepsw_btn_login);

        mLoginBtn.setOnClickListener(this);

        initToolbar();
        mDetailLogin=getLogin();
        if (mDetailLogin!=null){
            mUserId=mDetailLogin.getId()+"";
        }

    }

    public void initToolbar(){
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share
        mTextView_center.setText("修改密码");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updatepsw_btn_login:
                // Fields are trimmed before checking, so surrounding spaces neither count toward
                // length nor reach the server.
                oldPsw=mOldPsw.getText().toString().trim();
                newPsw=mNewPsw.getText().toString().trim();
                confirmPsw=mConfirmPsw.getText().toString().trim();
                // The checks run in order, and each failure shows a toast and breaks out of the
                // switch, so at most one message appears and no request is sent.
                if(!stringUtils.isPwdLength(oldPsw)){
                    Toast toast = Toast.makeText(context,"旧密码格式不正确",Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                }
                if(!stringUtils.isPwdLength(newPsw)){
                    Toast toast = Toast.makeText(context,"新密码格式不正确",Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                }
                if(!stringUtils.isConfirmPwd(newPsw,confirmPsw)){
                    Toast toast = Toast.makeText(context,"密码和确认密码不一致",Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                }

                mWaitDialog.setMessage("修改中,请稍后...");
                mWaitDialog.show();
                try {
                    TLog.log("onSuccess: 修改密码  参数:  "+mUserId);
                    // The argument order is user id, new password, old password, then
                    // confirmation.
                    xUtilsParams.UpdatePswReq(updateCallback,mUserId,newPsw,oldPsw,confirmPsw);
                }catch (Exception e){
                    mWaitDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
    org.xutils.common.Callback.CacheCallback updateCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 修改密码:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String  Msg= JsonUtils.getStringFromJson(result,"resultMsg");
            // On success the screen closes first and then the server's message is shown; on
            // failure the user stays on the screen to correct the fields.
            if (isSuccess) {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 修改密码:  or: " + result);
                finish();
                showshortToast(Msg);
            }else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 修改密码:  " + result);
                showshortToast(Msg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Transport errors dismiss the dialog and show a fixed connection-failure text instead
            // of a server message.
            mWaitDialog.dismiss();
            TLog.log("onSuccess: 修改密码:  " + ex.toString());
            showshortToast("与服务器连接失败");
        }
    };
}
