/*
 * Collects a suggestion and sends it together with the current user's id. The submit button checks
 * for empty text and a network connection, then shows a modal progress dialog while the request
 * runs. onSuccess dismisses the dialog, reports the result in a toast and always closes the
 * screen. The action bar's back arrow closes it without sending.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CommitSuggest;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;

import java.util.List;

public class Suggest extends BaseActivity {
    private Button mBtnSubmit;
    private EditText mEditSuggest;
    String suggests;
    List<LoginInfoDate> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initView();
        initData();
        setStatuBar(2);
    }


    public void initView() {
        super.initView();
        findViewById(R.id.toolbar).setVisibility(View.GONE); // the newer screen's bar, in the layout both share
        initActionbarData();
        mBtnSubmit = (Button) findViewById(R.id.up_login);
        mEditSuggest = (EditText) findViewById(R.id.suggest_edit);
    }


    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }


    private void initActionbarData() {
        setActionbarIsVisible(0, 8, 8, 0, 8);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.suggests, R.string.empty);
    }

    private void submitSuggest() {
        // The user list comes from the intent, and the id of its last entry is sent. The list must
        // be present and hold at least one entry.
        list = (List) getIntent().getSerializableExtra(Contacts.USER_INFO);
        suggests = mEditSuggest.getText().toString().trim();
        // Checks the trimmed text, so input made only of spaces is refused.
        if (StringUtils.isEmpty(suggests)) {
            showshortToast("请输入您的意见或建议");
        } else {
            if (BraletecApp.checkNetworkAvailable()) {
                // The dialog cannot be dismissed with Back, so it stays up until onSuccess
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setMessage("正在提交反馈，请稍后...");
                dialog.show();
                xUtilsParams.SuggestReq(this, suggests, list.get(list.size() - 1).getPpuId());
            } else {
                showshortToast("没有可用的网络连接，请检查您的网络设置");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.up_login:
                submitSuggest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        logi(s);
        dialog.dismiss();
        // The finally block runs even after the return statements, so the screen closes on
        // success, on a rejected submission and on a parse error alike.
        try {
            Gson gson = new Gson();
            CommitSuggest commitSuggest = gson.fromJson(s, CommitSuggest.class);
            // Only the reply's success flag decides which toast appears.
            if (commitSuggest.isSuccess()) {
                showshortToast("您的意见已经成功提交，感谢您的支持");


            } else {
                showshortToast("提交失败");
                return;
            }
        } catch (Exception e) {
            showshortToast("提交失败");
            return;
        } finally {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
