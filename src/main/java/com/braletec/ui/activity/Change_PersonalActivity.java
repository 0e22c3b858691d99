/*
 * Changes the user's nickname. A tap on the button validates the text and serialises an
 * id-and-nickname bean to JSON. That JSON is sent through SaveUserAction under the "user" key
 * while a wait dialog is shown. SaveOneCallback reads the "result" and "msg" fields of the reply.
 * On success it writes the nickname into the stored login and closes the screen; on failure it
 * shows the message and stays open. The click handler and the callback share strings_name and
 * mDetailLogin.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PersonViewEditBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.EditUtils;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

/**
 * 修改用户昵称
 */
public class Change_PersonalActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private TextView Textview_center;
    private EditText Eidit_name;
    private Button Btn_Ok;
     LoginInfoDetail mDetailLogin;
    /**
     * Stays 0 when getLogin returns null, and would then be sent as the id.
     */
    private int mUserId;
    private String mDataJson;
    private PersonViewEditBean.UserBean mUser;
    /**
     * Set in onClick and read again in the callback, so the stored nickname is the one that was
     * submitted.
     */
    private String strings_name;
    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_layout);
        mDetailLogin = getLogin();
        if (mDetailLogin!=null){
            mUserId=mDetailLogin.getId();
        }
        mWaitDialog = new WaitDialog(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Eidit_name = (EditText) findViewById(R.id.edit_name);
        Btn_Ok = (Button) findViewById(R.id.btn_login);
        Btn_Ok.setOnClickListener(this);
        initToolbar();

    }


    @Override
    public void initData() {
        super.initData();

    }

    public void initToolbar() {
        Textview_center.setText("个人资料");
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login:
                EditUtils.setEditTextInhibitInputSpace(Eidit_name);
                EditUtils.setEditTextInhibitInputSpeChat(Eidit_name);
                strings_name = Eidit_name.getText().toString();
                // An empty field only shows a toast, so no dialog or request is started.
                if (StringUtils.isEmpty(strings_name)){
                    ShowToast(this,"请输入昵称");
                }
                else {
                    // If building the JSON or starting the request throws, the dialog is dismissed
                    // here so it does not stay on screen with no callback coming.
                    try{
                       mWaitDialog.setMessage("修改昵称中,请稍后...");
                        mWaitDialog.show();
                        Gson gson=new Gson();
                        mUser=new PersonViewEditBean.UserBean();
                        mUser.setNickname(strings_name);
                        mUser.setId(mUserId);
                        // For example, id 7 and nickname "Tom" produce JSON carrying those two
                        // values in the bean's own field names.
                        mDataJson=gson.toJson(mUser);
                        xUtilsParams.SaveUserAction(SaveOneCallback,"user",mDataJson);
                    }catch (Exception e){
                        mWaitDialog.dismiss();
                    }
                }
                break;
        }
    }
    org.xutils.common.Callback.CacheCallback SaveOneCallback=new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 保存数据成功回调 2: "+result);
            // The reply is expected to hold a boolean "result" and a text "msg". The message is
            // shown in both branches.
            boolean isSuccess= JsonUtils.getBooleanFromJson(result,"result");
            String  resultMsg= JsonUtils.getStringFromJson(result,"msg");
            if (isSuccess){
                mWaitDialog.dismiss();
                ShowToast(Change_PersonalActivity.this,resultMsg);
                // Requires a stored login, because mDetailLogin is used without a null check.
                // Saving it back keeps the local copy in step with the server.
                mDetailLogin.setNickname(strings_name);
                saveLogin(mDetailLogin);
                finish();
            }else {
                mWaitDialog.dismiss();
                ShowToast(Change_PersonalActivity.this,resultMsg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network errors dismiss the dialog and log only, with no toast. The screen stays open
            // so the user can tap again.
            mWaitDialog.dismiss();
            TLog.log("onSuccess: 保存数据成功回调 2: "+ex.toString());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy stops a dialog that is still showing, for example while a request
        // is pending, from outliving its activity window.
        if (mWaitDialog!=null){
            mWaitDialog.dismiss();
        }
    }
}
