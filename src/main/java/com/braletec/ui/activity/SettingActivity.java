/*
 * Settings screen that opens the suggestion, version, password and account screens, shows the app
 * cache size, and offers cache clearing and logout. Every clickable row is routed through onClick
 * by view id. Logout runs as a chain: a network check, then the server logout request, then local
 * logout and clearing of the push alias, then logout from the Hyphenate chat client. Only after
 * the chat logout succeeds does the screen set result 1002 and close. The cache size is read in
 * initData and read again after a successful clear, and mCacheSize also supplies the text of the
 * confirmation dialog.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.DataCleanManager;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView;

public class SettingActivity extends BaseActivity {
    private String TAG = "SettingActivity";
    /**
     * Row containers; each click reaches onClick, which tells them apart by view id.
     */
    private LinearLayout Suggest, Version_info, Update_psw, update_account, ll_clear_cache;
    Button mButton;
    private TextView tv_setting_cache_size;
    private String mCacheSize;

    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mButton = (Button) findViewById(R.id.up_login);

        Suggest = (LinearLayout) findViewById(R.id.suggest);
        Version_info = (LinearLayout) findViewById(R.id.version_info);
        Update_psw = (LinearLayout) findViewById(R.id.update_psw);
        update_account = (LinearLayout) findViewById(R.id.update_account);
        ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        tv_setting_cache_size = (TextView) findViewById(R.id.tv_setting_cache_size);

        Version_info.setOnClickListener(this);
        Update_psw.setOnClickListener(this);
        Suggest.setOnClickListener(this);
        mButton.setOnClickListener(this);
        update_account.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        initToolbar();
    }

    public void initToolbar() {
        mTextView_center.setText("设置");
        // The right-hand toolbar text is hidden but still gets a click listener, which onClick
        // does not handle.
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        // Fallback label that stays shown if getCacheSize throws.
        mCacheSize = "0.0M";
        try {
            mCacheSize = DataCleanManager.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_setting_cache_size.setText(mCacheSize);
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.up_login:
                // The logout request is sent only with a live network; otherwise a toast asks the
                // user to restore the connection.
                if (braletecApp.checkNetworkAvailable()) {
                    Logout();
                } else {
                    ShowToast(this, "请恢复网络状态");
                }
                break;
            case R.id.suggest:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case R.id.version_info:
                startActivity(new Intent(this, VersionInfoActivity.class));
                break;
            case R.id.update_psw:
                startActivity(new Intent(this, PersonalUpdatePswActivity.class));
                break;
            case R.id.update_account:
                startActivity(new Intent(this, CheckAccountActivity.class));
                break;
            case R.id.ll_clear_cache://清除缓存
                showHintClearDialog();
                break;
        }
    }

    /**
     * Wraps EMClient logout and forwards each of success, progress and error to the given
     * callback. A null callback is allowed and just skips forwarding. unbindDeviceToken is passed
     * through unchanged.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        Log.d(TAG, "logout: " + unbindDeviceToken);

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
                Log.d(TAG, "logout: onError");
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void Logout() {
        xUtilsParams.user_logoutAction(LogCallback);
    }

    /**
     * 退出登录接口
     */
    private org.xutils.common.Callback.CacheCallback LogCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 退出登录:  " + result);

            // The response must hold a boolean "result" and a "resultMsg". When "result" is false
            // nothing further happens and no message is shown.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // Order on success: local logout, then the push alias is reset to an empty string
                // with null tags, then the chat client logs out without unbinding the device
                // token.
                loginOut();
                JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);//推送别名清空
                logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Result code 1002 tells the calling screen that logout finished. If the
                        // chat logout fails, only a log line is written and this screen stays
                        // open.
                        SettingActivity.this.setResult(1002);
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        TLog.log("onError:　环信退出登录失败  " + i + "   " + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                // The server message is shown at once, before the asynchronous chat logout
                // completes.
                ShowToast(SettingActivity.this,resultMsg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(SettingActivity.this, "退出登录失败");
            TLog.log("onSuccess: 退出登录:  " + ex.toString());
        }
    };


    private void showHintClearDialog() {
        // The message quotes mCacheSize as it was last read, from initData or from the last
        // successful clear.
        final UIAlertView uiAlertView = new UIAlertView(this, "提示", "App缓存大小为" + mCacheSize + "，" + "是否清空缓存", "取消", "确定");
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                uiAlertView.dismiss();
            }

            @Override
            public void doRight() {
                toClearCacheSize();
                uiAlertView.dismiss();
            }
        });
        // The dialog cannot be closed by back or by an outside tap; the user must pick cancel or
        // confirm.
        uiAlertView.setCancelable(false);
        uiAlertView.show();
    }

    private void toClearCacheSize() {
        // The error callback is empty, so after a failed clear the label keeps the old size.
        DataCleanManager.clearAppCache(this, false, new DataCleanManager.OnClearCacheListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                try {
                    // The size is read again after clearing; if that read throws, mCacheSize keeps
                    // its previous value and the label shows it.
                    mCacheSize = DataCleanManager.getCacheSize(SettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_setting_cache_size.setText(mCacheSize);
            }
        });

    }
}
