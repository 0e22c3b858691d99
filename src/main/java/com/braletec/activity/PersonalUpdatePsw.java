/*
 * Lets a logged-in user change their password: the old, new and confirm fields are checked
 * locally, then the new and old passwords are sent with the user's id and phone. The user record
 * comes from a serializable intent extra; its last entry is used. The back button and the submit
 * button share the onClick override, which switches on the view id, and updateCallback handles the
 * reply.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.UpdatePassword;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 个人修改密码
 */
public class PersonalUpdatePsw extends BaseActivity {
    /**
     * Passed in by the caller as a serializable extra; null means no user was passed, and submit
     * then only asks the user to log in.
     */
    List<LoginInfoDate> list;//用户信息
    EditText mOldPsw, mNewPsw, mConfirmPsw;
    Button mLoginBtn;
    /**
     * Trimmed copies of the three fields, refreshed on every submit tap, so spaces at the ends are
     * never sent as part of a password.
     */
    String oldPsw, newPsw, confirmPsw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_update_psw);
        initView();
        initData();

    }

    @Override
    public void initView() {
        setStatebarColor(this, 153, 0, 0, 0);
        super.initView();
        findViewById(R.id.toolbar).setVisibility(View.GONE); // the newer screen's bar, in the layout both share
        initActionbarData();
        mOldPsw = (EditText) findViewById(R.id.edit_old_psw);
        mNewPsw = (EditText) findViewById(R.id.edit_new_psw);
        mConfirmPsw = (EditText) findViewById(R.id.edit_confirm_psw);
        mLoginBtn = (Button) findViewById(R.id.updatepsw_btn_login);
    }

    @Override
    public void initData() {
        super.initData();
        list=(List<LoginInfoDate>)getIntent().getSerializableExtra(Contacts.USER_INFO);
        // Both listeners point at this activity, so both clicks end up in the same onClick switch.
        mLoginBtn.setOnClickListener(this);
        actionbar_left_img.setOnClickListener(this);
    }

    private void initActionbarData() {
        setActionbarIsVisible(0, 0);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.update_psw);
        setActionbarbg(153, R.color.black);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.updatepsw_btn_login:
                oldPsw=mOldPsw.getText().toString().trim();
                newPsw=mNewPsw.getText().toString().trim();
                confirmPsw=mConfirmPsw.getText().toString().trim();
                // Checks run in a fixed order, old length, new length, then new against confirm,
                // and only the first failure is reported.
                if(!stringUtils.isPwdLength(oldPsw)){
                    showshortToast("旧密码格式不正确");
                }else if(!stringUtils.isPwdLength(newPsw)){
                    showshortToast("新密码格式不正确");
                }else if(!stringUtils.isConfirmPwd(newPsw,confirmPsw)){
                    showshortToast("密码和确认密码不一致");
                }else{
                    if(list!=null){
                        dialog.setMessage("正在修改，请稍后...");
                        dialog.setCancelable(false);
                        dialog.show();
                        // The new password is sent before the old one, and the phone number is
                        // taken from the same last user entry as the id.
                        xUtilsParams.UpdatePswReq(updateCallback,list.get(list.size()-1).getPpuId(),newPsw,oldPsw,list.get(list.size()-1).getPpuPhone());
                    }else{
                        showshortToast("请先登录");
                    }
                }
                break;
        }
    }
    /**
     * On success it opens MainActivity without finishing this screen; on a failure message or
     * connection error it dismisses the dialog and shows a toast, leaving the fields as typed.
     */
    Callback.CacheCallback updateCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson=new Gson();
            UpdatePassword password=gson.fromJson(result,UpdatePassword.class);
            if(password.isSuccess()){
                dialog.dismiss();
                showshortToast("修改成功");
                startActivity(new Intent(PersonalUpdatePsw.this,MainActivity.class));
            }else{
                showshortToast(password.getMsg());
                dialog.dismiss();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast("与服务器连接失败");
            dialog.dismiss();
        }
    };
}
