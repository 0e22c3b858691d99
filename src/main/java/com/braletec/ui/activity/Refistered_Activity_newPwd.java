/*
 * Collects a password twice during registration and checks both entries. If they pass, it forwards
 * the confirmed password to Refistered_Activity_JigouGeren, along with the phone number and
 * verification code it received.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

//用户注册，输入密码
public class Refistered_Activity_newPwd extends BaseActivity {
    private Toolbar mToolbar;
    private ImageView imageView_lefte;
    private TextView Log_btu;
    private int userId = 0;

    private EditText Cell_phonenumber_er;//确认密码
    private EditText Cell_phonenumber;//密码
    private String stringsCell;
    private String stringsCeller;
    String mPhone;
    String mPhoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_regist_inputpassword);
        Intent intent = getIntent();
        // Phone number and verification code from the previous step; they are passed on unchanged.
        mPhone = intent.getStringExtra("stringsCell");
        mPhoneCode = intent.getStringExtra("stringsCode");
        TLog.log("onSuccess: " + "Refistered_Activity_newPwd" + ":   " + "Intent intent = getIntent();    mPhone:" + mPhone + "   mPhoneCode:" + mPhoneCode);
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView_lefte = (ImageView) findViewById(R.id.imageView_lefte);
        imageView_lefte.setBackgroundResource(R.mipmap.icon_returnew);
        Log_btu = (TextView) findViewById(R.id.log_btu);
        Cell_phonenumber_er = (EditText) findViewById(R.id.cellphonenumber_er);
        Cell_phonenumber = (EditText) findViewById(R.id.cellphonenumber);
        Log_btu.setOnClickListener(this);
        imageView_lefte.setOnClickListener(this);
        StatusBarUtil1.setTranslucent(this, 0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.log_btu:
                registerPerson();
                break;
            case R.id.imageView_lefte:
                finish();
                break;
        }
    }

    //校验两次输入的密码，通过后进入选择用户类型界面

    public void registerPerson() {

        // The trimmed values are used for the match check and forwarded, while the emptiness and
        // length checks run on the untrimmed text.
        stringsCell = Cell_phonenumber.getText().toString().trim();
        stringsCeller = Cell_phonenumber_er.getText().toString().trim();

        // The checks run in order: first field empty, first field length, second field empty,
        // second field length, then match. The first check that fails shows its toast and stops
        // the rest.
        if (StringUtils.isEmpty(Cell_phonenumber.getText().toString())) {
            ShowToasts(Refistered_Activity_newPwd.this, R.id.log_btu, "请输入密码");
        } else if (!stringUtils.isPwdLength(Cell_phonenumber.getText().toString())) {
            ShowToasts(Refistered_Activity_newPwd.this, R.id.log_btu, "请输入6到15位密码");
        } else if (StringUtils.isEmpty(Cell_phonenumber_er.getText().toString())) {
            ShowToasts(Refistered_Activity_newPwd.this, R.id.log_btu, "请输入密码");
        } else if (!stringUtils.isPwdLength(Cell_phonenumber_er.getText().toString())) {
            ShowToasts(Refistered_Activity_newPwd.this, R.id.log_btu, "请输入6到15位密码");
        } else if(!stringUtils.isConfirmPwd(stringsCell,stringsCeller)){
            ShowToasts(Refistered_Activity_newPwd.this, R.id.log_btu, "密码和确认密码不一致");
        }else{
            // This screen is not finished, so going back from the chooser returns here with both
            // fields still filled.
            Intent intent = new Intent(Refistered_Activity_newPwd.this, Refistered_Activity_JigouGeren.class);
            intent.putExtra("stringsCell", mPhone);
            intent.putExtra("stringsCode", mPhoneCode);
            intent.putExtra("stringsCeller", stringsCeller);
            startActivity(intent);
        }
    }
}
