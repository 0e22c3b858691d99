/*
 * Lets a logged-in user create a personal gallery by name, after routing other users elsewhere at
 * startup. A user whose stored ppuType is "1" is sent to ApplyWOSheCard, anyone without stored
 * login data goes to LoginActivity, and both of these paths finish this activity. Other users see
 * the form, and submitting it sends the trimmed name with the user's id to the server. On success,
 * the stored login record is updated and MyLibraryActivity opens, while this screen and the card
 * and VIP application screens are closed.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.common.Callback;

/**
 * BRALETEC
 * <p/>
 * 创建图库类
 */
public class CreateLibraryActivity extends BaseActivity {


    private boolean isLogin;
    /**
     * Parsed login records from shared preferences; only the first entry is used as the current
     * user.
     */
    private List<LoginInfoDate> list;

    private TextView mNickName;

    private Button mCreateLibrary;

    private EditText mLibraryEdit;

    /**
     * Set when the user submits and read again in the success callback, which saves it as the
     * gallery name.
     */
    private String mLibraryName;

    @Override
    protected void onStart() {
        super.onStart();
        // Login data is read again each time the screen becomes visible, so list reflects any
        // login that happened while it was hidden.
        loginState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //登录成功跳转创建图库页面
        loginState();
        if (isLogin) {
            // Users of type "1" are sent to the card application screen and never see the gallery
            // form.
            if (list.get(0).getPpuType().equals("1")) {
                startActivity(new Intent(this, ApplyWOSheCard.class));
                finish();
            } else {
                setContentView(R.layout.activity_create_library);
                initView();
                initData();
                setStatuBar(2);
            }
        } else {
            // When not logged in, no layout is set and this activity finishes after opening the
            // login screen.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mNickName = (TextView) findViewById(R.id.tv_nick_name);
        mCreateLibrary = (Button) findViewById(R.id.btn_create);
        mLibraryEdit = (EditText) findViewById(R.id.et_library_name);
    }

    @Override
    public void initData() {
        super.initData();
        initActionbarData();
        actionbar_left_img.setOnClickListener(this);
        mCreateLibrary.setOnClickListener(this);
        // An empty nickname falls back to the user's phone number as the displayed name.
        mNickName.setText(
                "".equals(list.get(0).getPpuNickname()) ? list.get(0).getPpuPhone() : list.get(0).getPpuNickname());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_create:
                createLibrary();
                break;

            default:
                break;
        }

    }

    /**
     * 创建图库
     */
    private void createLibrary() {
        mLibraryName = mLibraryEdit.getText().toString().trim();
        // An empty or blank name shows a prompt and sends no request.
        if (!StringUtils.isEmpty(mLibraryName)) {
            xUtilsParams.CreateLibraryReq(createLibraryCallback, list.get(0).getPpuId(), mLibraryName);

        } else {
            showshortToast("请输入图库名称");
        }
    }

    /**
     * 获取用户状态
     */
    private void loginState() {
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

        // isLogin depends only on the parsed list not being null.
        if (list != null) {
            TLog.log(list.toString());
            isLogin = true;
        } else {
            isLogin = false;
        }
    }

    /**
     * 初始化titlebar数据
     */
    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("创建个人图库");

    }

    /*
     * 创建图库的回调
     */

    Callback.CacheCallback createLibraryCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {

            TLog.log("创建结果" + result);

            // The result's "success" field is read as a boolean; when it is false, the server's
            // "msg" text is shown instead.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");

            if (isSuccess) {
                showshortToast("创建成功");

                SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN,
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The created flag and the library's name are written back into the stored login
                // list so other screens see the new library without logging in again.
                list.get(0).setPpuIsCreate(true);
                list.get(0).setPpuMygalleryName(mLibraryName);
                editor.putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(list));
                // commit writes synchronously, so the updated record is saved before
                // MyLibraryActivity starts.
                editor.commit();
                startActivity(new Intent(CreateLibraryActivity.this, MyLibraryActivity.class));
                finish();
                // 同时清除购买社咭的界面
                appManager.finishActivity(ApplyWOSheCard.class);
                appManager.finishActivity(ApplyVIPActivity.class);

            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            // Network failures are logged with the exception text and shown as a cannot-connect
            // toast; the form stays open so the user can retry.
            TLog.error(ex.toString() + "--------" + ex.getMessage());
            showshortToast(R.string.error_canno_connect_server);
        }
    };

}
