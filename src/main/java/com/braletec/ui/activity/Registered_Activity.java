/*
 * Drives the first step of phone-number registration: the user enters a phone number, asks for an
 * SMS code, types it in, ticks the terms box and submits. getPhoneCode checks the number and sends
 * a code request. Its callback starts the send button's countdown when the reply's result is true.
 * Buttons checks every input and the terms flag, turns phone and code into JSON and posts it for
 * verification. On success the verification callback opens the new-password screen with both
 * values, which it reads from fields captured at submit time.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.JsonStringBean;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.AppManager;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.SendValidateButton;

import org.xutils.common.Callback.CacheCallback;

/**
 * Clicks from the views registered in initView all arrive in onClick. The toast helpers,
 * stringUtils and xUtilsParams used below are inherited from BaseActivity.
 */
public class Registered_Activity extends BaseActivity {
    private Button Log_btu;
    private EditText Cell_phonenumber;
    private EditText Code_text;
    private SendValidateButton Send_Code;
    private CheckBox CheckBox;
    private TextView Mfuwutiaokuan;
    /**
     * Trimmed phone number captured when a button is tapped. The asynchronous callbacks read it
     * later, so it must be set before any request is sent.
     */
    private String stringsCell;
    private String stringsCode;
    /**
     * Mirrors the terms checkbox. It starts false, so the box must be ticked explicitly before
     * Buttons will submit.
     */
    private boolean Is_service = false;
    /**
     * Gson output of the phone and code, rebuilt on every successful submit.
     */
    private String mDataJson;
    private TextView RlEditStatus;
    private TextView Yiyouzhanghu;
    private Toolbar mToolbar;
    private ImageView imageView_lefte;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_regist_pxcook);

        // Views are bound and listeners attached before initData runs.
        initView();
        initData();

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        //初始化控件
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);

        Log_btu = (Button) findViewById(R.id.log_btu);
        Cell_phonenumber = (EditText) findViewById(R.id.cellphonenumber);
        RlEditStatus = (TextView) findViewById(R.id.rlEditStatus);
        Yiyouzhanghu = (TextView) findViewById(R.id.yiyouzhanghu);
        Code_text = (EditText) findViewById(R.id.code);
        Send_Code = (SendValidateButton) findViewById(R.id.send_code);

        CheckBox = (CheckBox) findViewById(R.id.check_box);
        Mfuwutiaokuan = (TextView) findViewById(R.id.fuwutiaokuan);
        //设置监听
        Log_btu.setOnClickListener(this);
        Send_Code.setOnClickListener(this);
        RlEditStatus.setOnClickListener(this);
        Mfuwutiaokuan.setOnClickListener(this);
        Yiyouzhanghu.setOnClickListener(this);

        // Must follow the findViewById above, because initToolbar uses imageView_lefte.
        initToolbar();

        StatusBarUtil1.setTranslucent(this, 0);
        //CheckBox监听
        CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Keeps Is_service in step with the box on every toggle, in both directions.
                if (isChecked) {
                    Is_service = true;
                } else {
                    Is_service = false;
                }
            }
        });
    }
    public void initToolbar() {

        imageView_lefte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the switch dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.log_btu:
                Buttons();
                break;
            case R.id.send_code:
                getPhoneCode();
                break;
            case R.id.rlEditStatus:
                Intent intent1 = new Intent(Registered_Activity.this, ForgetActivity.class);
                startActivity(intent1);
                break;
            case R.id.fuwutiaokuan:
                Intent intent = new Intent(Registered_Activity.this, Login_xieyi_activity.class);
                startActivity(intent);
                break;
            case R.id.yiyouzhanghu:
                // Removes this activity from the AppManager stack by class and then finishes it,
                // returning the user to the screen beneath.
                AppManager.getAppManager().finishActivity(Registered_Activity.class);
                finish();
                break;

        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty phone, invalid phone,
     * empty code, then unticked terms. Only when all four pass is a request built.
     */
    private void Buttons() {
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCode = Code_text.getText().toString().trim();
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请输入正确手机号码");
        } else if (StringUtils.isEmpty(Code_text.getText().toString())) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请输入验证码");
        } else if (!Is_service) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请勾选服务条款");
        } else {
            // Any exception while building or sending the request is caught and only logged, so
            // the user gets no message in that case.
            Gson gson = new Gson();
            try {
                JsonStringBean jsonStringBean = new JsonStringBean();
                jsonStringBean.setPhone(stringsCell);
                jsonStringBean.setCode(stringsCode);
                mDataJson = gson.toJson(jsonStringBean);
                TLog.log("onSuccess: 获取手机验证回调   校验   stringsCell： " + stringsCell);
                // The reply arrives later in getVerifyCallback1, which relies on stringsCell and
                // stringsCode set at the top of this method.
                xUtilsParams.getVerifyParRequest(getVerifyCallback1, "smsCode", mDataJson);
            } catch (Exception e) {
                TLog.log("onSuccess: 获取手机验证回调   校验  catch： " + e.toString());
            }
        }
    }

    /**
     * Only the phone number is needed to request an SMS, so the code field and terms box are not
     * checked here.
     */
    public void getPhoneCode() {
        stringsCell = Cell_phonenumber.getText().toString().trim();
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(Registered_Activity.this, R.id.send_code, "请输入手机号码");
        } else {
            // The countdown starts only inside the callback, so the button stays usable if this
            // request fails.
            xUtilsParams.getVerifyCodeRequest_new(getPhoneCodeCallback, stringsCell);
        }
    }

    /**
     * Parses the reply into PhoneCodeBean. Errors are only logged, leaving the button ready for
     * another try.
     */
    private CacheCallback getPhoneCodeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取手机验证码回调:  " + result.toString());
            Gson gson = new Gson();
            PhoneCodeBean obj = gson.fromJson(result, PhoneCodeBean.class);
            // A false result leaves the button idle, so the user can ask again at once.
            if (obj.isResult()) {
                Send_Code.startTickWork();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 获取手机验证码回调:  " + ex.toString());
        }
    };

    /**
     * Reads the boolean "result" field of the verification reply. A true value moves on to setting
     * a password, and a false value asks for the correct code.
     */
    private CacheCallback getVerifyCallback1 = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取手机验证回调   校验： " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            JsonUtils.getStringFromJson(result, "info");
            if (isSuccess) {
                Intent intent = new Intent(Registered_Activity.this, Refistered_Activity_newPwd.class);
                // Passes the values captured at submit time, so edits made while the request was
                // in flight are not forwarded.
                intent.putExtra("stringsCell", stringsCell);
                intent.putExtra("stringsCode", stringsCode);
                startActivity(intent);
            } else {
                ShowToast(Registered_Activity.this, "请输入正确验证码");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess:获取手机验证回调   校验： " + ex.toString());
            // The raw exception text is shown to the user as the toast message.
            ShowToast(Registered_Activity.this, ex.toString());
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the terms flag as the screen goes away.
        Is_service=false;
    }
}
