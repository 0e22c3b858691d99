/*
 * Lets a user recover a password by phone. The user enters a phone number and asks for an SMS
 * code, then submits the number and code together for server verification. The send button calls
 * getPhoneCode, and its callback starts the button's countdown once the server confirms. The login
 * button calls Buttons, which validates the inputs, posts them as JSON and, on a positive result,
 * opens Change_passwordActivity with both values. stringsCell is shared by the two steps and is
 * overwritten on each tap.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.JsonStringBean;
import com.braletec.bean.PhoneCodeBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.SendValidateButton;

import org.xutils.common.Callback;

public class ForgetActivity extends BaseActivity {

    private Toolbar mToolbar;
    private ImageView imageView_lefte;
    private Button Log_btu;
    private EditText Cell_phonenumber;
    private EditText Code_text;
    /**
     * Its countdown starts only after the server reports that the code was sent.
     */
    private SendValidateButton Send_Code;

    /**
     * Trimmed copies of the inputs, captured on each tap and forwarded to the password-change
     * screen.
     */
    private String stringsCell;
    private String stringsCode;
    /**
     * JSON of the phone number and code from the most recent submission.
     */
    private String mDataJson;

    /**
     * Parses the reply as PhoneCodeBean; a false result only logs, with no message to the user.
     */
    private Callback.CacheCallback getPhoneCodeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            TLog.log("onSuccess: 获取手机验证码回调:  " + s.toString());
            Gson mGson = new Gson();
            PhoneCodeBean mCodeBean = mGson.fromJson(s, PhoneCodeBean.class);
            if (mCodeBean.isResult()) {
                Send_Code.startTickWork();
            }
        }

        // Only logs; the super method is not called and the countdown does not start.
        @Override
        public void onError(Throwable throwable, boolean b) {
            TLog.log("onError: 获取手机验证码回调:  " + throwable.toString());
        }
    };

    private Callback.CacheCallback getVerifyCallback1 = new SimpleCallback() {


        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            TLog.log("onSuccess: 获取手机验证回调   校验： " + s);
            // Only the "result" flag decides whether the next screen opens or an incorrect-code
            // toast is shown.
            boolean boleans = JsonUtils.getBooleanFromJson(s, "result");
            JsonUtils.getStringFromJson(s, "info");
            //验证码正确       修改密码界面
            if (boleans) {
                Intent mI = new Intent(ForgetActivity.this, Change_passwordActivity.class);
                mI.putExtra("stringsCell", stringsCell);
                mI.putExtra("stringsCode", stringsCode);
                startActivity(mI);
            } else {
                ShowToast(ForgetActivity.this, "请输入正确验证码");
            }
        }

        // The raw exception text is shown to the user as a toast.
        @Override
        public void onError(Throwable throwable, boolean b) {
            TLog.log("onSuccess:获取手机验证回调   校验： " + throwable.toString());
            ShowToast(ForgetActivity.this, throwable.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_forget_pxcook);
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
        //初始化ToolBar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        //获取登陆按钮
        Log_btu = (Button) findViewById(R.id.log_btu);
        Cell_phonenumber = (EditText) findViewById(R.id.cellphonenumber);
        Code_text = (EditText) findViewById(R.id.code);
        Send_Code = (SendValidateButton) findViewById(R.id.send_code);
        //设置点击事件
        Log_btu.setOnClickListener(this);
        Send_Code.setOnClickListener(this);
        //   设置toolbar布局
        initToolbar();
        StatusBarUtil1.setTranslucent(ForgetActivity.this, 0);

    }

    public void initToolbar() {
        imageView_lefte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Two buttons share this handler: the login button checks the code, and the send button
        // requests one.
        switch (v.getId()) {
            case R.id.log_btu:
                Buttons();
                break;
            case R.id.send_code:
                getPhoneCode();

                break;
        }
    }

    /**
     * 获取输入框信息，判断输入信息是否合乎规则，再提交校验
     */

    private void Buttons() {
        // The checks below run on the raw field text, while the trimmed copies are what gets
        // stored and sent.
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCode = Code_text.getText().toString().trim();
        // The checks run in order, and the first failure shows its message and stops. The phone
        // must be present and valid, and the code present, before any request is sent.
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入正确手机号码");
        } else if (StringUtils.isEmpty(Code_text.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入验证码");
        } else {
            // Wraps the phone and code in JsonStringBean and serialises it, then posts it with the
            // "smsCode" request type.
            Gson gson = new Gson();
            try {
                JsonStringBean jsonStringBean = new JsonStringBean();
                //拿到输入的电话号码、
                jsonStringBean.setPhone(stringsCell);
                //拿到输入的验证码
                jsonStringBean.setCode(stringsCode);
                //将拿到的手机信息变为Json
                mDataJson = gson.toJson(jsonStringBean);
                TLog.log("onSuccess: 获取手机验证回调   校验   stringsCell： " + stringsCell);
                //将手机信息传到服务器
                xUtilsParams.getVerifyParRequest(getVerifyCallback1, "smsCode", mDataJson);
            } catch (Exception e) {
                TLog.log("onSuccess: 获取手机验证回调   校验  catch： " + e.toString());
            }
        }

    }

    /**
     * 获取用户输入的手机号，判断手机号是否合理，发送到服务器
     */
    public void getPhoneCode() {
        // Both failed phone checks show the same message; the trimmed number is what goes to the
        // server.
        stringsCell = Cell_phonenumber.getText().toString().trim();
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else if (!stringUtils.isPhone(Cell_phonenumber.getText().toString())) {
            ShowToasts(this, R.id.send_code, "请输入手机号码");
        } else {

            try {
                xUtilsParams.getVerifyCodeRequest_new(getPhoneCodeCallback, stringsCell);

            } catch (Exception e) {

            }
        }
    }
}
