/*
 * Lets the user type feedback and submit it to the server, with a wait dialog shown while the
 * request runs. onCreate calls initView, which creates the dialog and reads the logged-in user's
 * id. A click on the submit button runs submitSuggest, which checks the text and the network,
 * builds a Suggit object, serialises it with Gson and passes the JSON to xUtilsParams.SuggestReq.
 * homeCallback then closes the dialog and either finishes the screen or shows the server's
 * message. The callback depends on mWaitDialog, so initView must run before any request is sent.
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

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Suggit;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

public class SuggestActivity extends BaseActivity {
    private TextView mTextView;        //Toolbar右面的编辑
    private TextView mTextView_center;        //Toolbar中间的编辑
    private Toolbar mToolbar;        //ToolBart
    private EditText Suggest_edit;        //反馈意见
    private Button Up_login;        //提交按钮
    private Context context;
    private String TAG = "SettingActivity";
    /**
     * Stays null when getLogin returns null, and in that case null is set as the creator id in the
     * request.
     */
    private String mUserId;
    LoginInfoDetail mDetailLogin;
    private String suggests;
    private String mDataJson;
    private WaitDialog mWaitDialog;
    //    反馈
    org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 反馈:  " + result);
            // The response is judged by its boolean "result" field, and "resultMsg" holds the text
            // to show on failure.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String Msg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                try {
                    // Waits one second before closing the dialog, so the "提交中..." message stays
                    // visible for at least that long after a successful reply.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // Closes the dialog if the sleep is interrupted; the dismiss call below then
                    // runs a second time.
                    mWaitDialog.dismiss();
                }
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 反馈:  or: " + result);
                // The toast is created after finish, still using this activity as its context.
                finish();
                Toast.makeText(SuggestActivity.this, "提交成功", Toast.LENGTH_LONG).show();
            } else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 反馈:  " + result);
                Toast.makeText(SuggestActivity.this, Msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A network error only cancels the dialog and writes a log line; the user gets no
            // toast and stays on the screen with their text.
            mWaitDialog.cancel();
            TLog.log("onError: 反馈:  " + ex.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_suggest);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Created here because both submitSuggest and the callback use it.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        Suggest_edit = (EditText) findViewById(R.id.suggest_edit);
        Up_login = (Button) findViewById(R.id.up_login);
        Up_login.setOnClickListener(this);
        initToolbar();
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = "" + mDetailLogin.getId();
        }
    }

    //提交
    private void submitSuggest() {
        // Trimming means input made only of spaces counts as empty and gets the prompt toast
        // instead of a request.
        suggests = Suggest_edit.getText().toString().trim();
        if (StringUtils.isEmpty(suggests)) {
            Toast toast = Toast.makeText(context, "请输入您的意见或建议", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // When there is no network, nothing is serialised or sent and only a toast is shown.
            if (braletecApp.checkNetworkAvailable()) {
                Gson gson = new Gson();
                final Suggit suggit = new Suggit();
                // The creator carries the current user's id, and the target user is set to fixed
                // values on every request.
                Suggit.CreatorBean creator=new Suggit.CreatorBean();
                creator.setId(mUserId);
                suggit.setContent(suggests);
                Suggit.TargetUsrBean targetUsr=new Suggit.TargetUsrBean();
                targetUsr.setId("79");
                suggit.setTargetUserName("admin");
                suggit.setTargetUsr(targetUsr);
                suggit.setCreator(creator);
                // Gson turns the filled Suggit, including its nested creator and target objects,
                // into the JSON body.
                mDataJson = gson.toJson(suggit);
                try {
                    mWaitDialog.setMessage("提交中...");
                    // The dialog is shown before the call, so both callback paths are expected to
                    // close it.
                    mWaitDialog.show();
                    getData(mDataJson);
                } catch (Exception e) {
                    mWaitDialog.dismiss();
                }
            } else {
                Toast toast = Toast.makeText(context, "没有可用的网络连接，请检查您的网络设置", Toast.LENGTH_SHORT);
                toast.show();
            }

        }
    }

    private void getData(String mDataJson) {
        xUtilsParams.SuggestReq(homeCallback, mDataJson);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.up_login:
                submitSuggest();
                break;
            default:
                break;
        }
    }

    //    自定义Toolbar
    public void initToolbar() {
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share
        mTextView_center.setText("意见反馈");
        mTextView.setVisibility(View.GONE);
        // The listener is attached even though the view is hidden above, so it has no effect while
        // the view stays gone.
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
}
