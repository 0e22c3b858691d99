/*
 * Asks the signed-in user to confirm the current phone number and password before the login
 * account is changed. A tap on btn_next checks that both fields are filled, and checkInfo sends
 * them with checkInfoAction. cacheCallback then opens UpdateAccountActivity when the server's
 * result flag is true, or shows its resultMsg otherwise.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

public class CheckAccountActivity extends BaseActivity {

    private LoginInfoDetail infoDetail;
    private Button btn_next;
    private EditText et_account;

    private EditText et_password;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_account);
        infoDetail = getLogin();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_next = (Button) findViewById(R.id.btn_next);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mTextView_center.setText("修改登录账号");
        // The right-hand toolbar text is hidden, so its click listener never fires on this screen.
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        // The toolbar's back arrow closes the screen.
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
        switch (v.getId()) {
            case R.id.btn_next:
                // The phone field is checked before the password, so with both empty only the
                // phone prompt appears. Text is not trimmed, so a field holding only spaces counts
                // as filled.
                String phone = et_account.getText().toString();
                String pwd = et_password.getText().toString();
                if (phone != null && !phone.equals("")) {
                    if (pwd != null && !pwd.equals("")) {
                        checkInfo(phone, pwd);
                    } else {
                        ShowToast(CheckAccountActivity.this, "请输入密码");
                        return;
                    }
                } else {
                    ShowToast(CheckAccountActivity.this, "请输入手机号码");
                    return;
                }
                break;
        }
    }

    private void checkInfo(String phone, String pwd) {
        xUtilsParams.checkInfoAction(cacheCallback, phone, pwd);
    }

    /**
     * Reads the reply as JSON; optBoolean gives false when result is missing, which falls through
     * to the message branch.
     */
    CacheCallback cacheCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    // This screen stays open beneath UpdateAccountActivity.
                    startActivity(new Intent(CheckAccountActivity.this, UpdateAccountActivity.class));
                } else {
                    ShowToast(CheckAccountActivity.this, object.optString("resultMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

}
