/*
 * Form for completing organisation details: it collects a name, registration number and address,
 * checks that each is non-empty, and sends them to createOrganizationRequest. If SaveOneCallback
 * finds a true result, it shows a toast, dismisses the wait dialog, opens LoginActivity and closes
 * the form. A false result shows a toast and keeps the form open. Tapping ll_view goes straight to
 * login without sending anything.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.OrganizationBean;
import com.braletec.bean.SaveResultBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.StringUtils;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback;

/*
*   完善企业信息
* */
public class PerfectOrganizationRegisterActivity extends BaseActivity {
    private Toolbar mToolbar;
    private EditText mETName;//名称
    private EditText mETNumber;//注册号
    private Button BtnRegister;// 确定
    private TextView Textview_center;
    private TextView Textview_right;
    Gson gson;
    private EditText mETAddress;
    private LinearLayout mLinearLayout;
    protected OrganizationBean.UserBean.MyCreateOrganizationBean mOrganizationBean;
    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nerfectenterpriselyout);
        getIntent();
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        // The success callback dismisses this dialog, so it has to exist before any request is
        // made.
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        BtnRegister = (Button) findViewById(R.id.btn_register);
        mETName = (EditText) findViewById(R.id.edit_name);
        mETNumber = (EditText) findViewById(R.id.edit_number);
        mETAddress = (EditText) findViewById(R.id.edit_address);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_view);
        BtnRegister.setOnClickListener(this);
        mLinearLayout.setOnClickListener(this);
        initToolbar();
    }

    public void initToolbar() {
        Textview_center.setText("完善企业信息");
        Textview_right.setVisibility(View.GONE);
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Skips the form: opens login and removes this screen from the back stack.
            case R.id.ll_view:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_register:
                upLoading();
                break;
        }


    }

    private void upLoading() {
        gson = new Gson();

        String name = mETName.getText().toString().trim();
        String number = mETNumber.getText().toString().trim();
        String address = mETAddress.getText().toString().trim();

        // Fields are checked address first, then name, then number; with all three empty only the
        // address toast appears.
        if (StringUtils.isEmpty(address)) {
            Toast.makeText(this, "请完善输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(number)) {
            Toast.makeText(this, "请完善注册号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The trimmed values are passed in name, number, address order.
        xUtilsParams.createOrganizationRequest(SaveOneCallback, name, number, address);
    }

    Callback.CacheCallback SaveOneCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            SaveResultBean obj = gson.fromJson(result, SaveResultBean.class);
            // result true means the server saved the organisation; the user is sent on to log in.
            if (obj.isResult()) {

                Toast.makeText(PerfectOrganizationRegisterActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                mWaitDialog.dismiss();
                startActivity(new Intent(PerfectOrganizationRegisterActivity.this, LoginActivity.class));
                finish();

            } else {
                // On failure the typed values stay in place for a retry.
                Toast.makeText(PerfectOrganizationRegisterActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network or request errors are shown to the user as the exception's text.
            Toast.makeText(PerfectOrganizationRegisterActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    };
}
