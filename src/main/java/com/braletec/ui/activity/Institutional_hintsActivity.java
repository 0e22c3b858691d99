/*
 * Shows the review state of a registered organization account and offers a logout. The state comes
 * from the "getMyCreateOrganization" extra: "0" shows a waiting message and "2" a rejection
 * message. The button calls the server logout. On a true "result" it clears the cookie and login
 * preferences, logs out of the EMClient chat session, then closes this screen and LoginActivity
 * through AppManager.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.AppManager;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

public class Institutional_hintsActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private TextView Mycreateorganization;
    private Button mUp_login;
    /**
     * Overwritten in onCreate by the extra. initData calls equals on it, so callers must send the
     * extra, or a null here throws.
     */
    private String MyCreateOrganizationStrs = "";
    private String TAG = "Institutional_hintsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
         // Read before initData, which chooses the message from it.
         MyCreateOrganizationStrs = intent.getStringExtra("getMyCreateOrganization");
        setContentView(R.layout.activity_institutional_hints);
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        Mycreateorganization = (TextView) findViewById(R.id.mycreateorganization);
        mUp_login = (Button) findViewById(R.id.up_login);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // Any value other than "0" or "2" keeps the text from the layout.
        if (MyCreateOrganizationStrs.equals("0")) {
            Mycreateorganization.setText("审核中，请耐心等待");
        } else if (MyCreateOrganizationStrs.equals("2")) {
            Mycreateorganization.setText("抱歉！ 您注册的企业账号审核未通过");
        }
        mUp_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logout();
            }
        });
    }

    public void initToolbar() {
        mTextView_center.setText("注册企业用户");
        mTextView.setText("");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also closes LoginActivity, without logging out.
                AppManager.getAppManager().finishActivity(Institutional_hintsActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void Logout() {
        xUtilsParams.user_logoutAction(LogCallback);
    }

    private Callback.CacheCallback LogCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 退出登录:  " + result);
            // Cleanup runs only when the "result" field is true. Otherwise nothing changes and
            // resultMsg is not shown.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // Both preference files are wiped, so saved cookies and login data are gone before
                // the screens close.
                SharedPreferences.Editor editor = getSharedPreferences(Contacts.COOKIE_SAVE, Context.MODE_PRIVATE).edit();
                editor.clear().apply();
                SharedPreferences.Editor editor2 = getSharedPreferences(Contacts.PREF_LOGIN, Context.MODE_PRIVATE).edit();
                editor2.clear().apply();

                // The chat logout runs asynchronously, so the lines below do not wait for it. Its
                // success callback calls finish once more, and its errors are ignored.
                logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                ShowToast(Institutional_hintsActivity.this, resultMsg);

                AppManager.getAppManager().finishActivity(Institutional_hintsActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 退出登录:  " + ex.toString());
        }
    };


    /**
     * Wraps EMClient logout and forwards success, progress and error to the given callback, which
     * may be null. unbindDeviceToken is passed through unchanged.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        Log.d(TAG, "logout: " + unbindDeviceToken);
        //异步线程
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "logout: onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "logout: onSuccess");
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }
}
