package com.braletec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.utils.TLog;
import java.util.List;

public class MyCardActivity extends BaseActivity {

    private EditText et_cardNumber;
    private String mycardNum;
    private String mybankName;
    private EditText et_bankname;
    private EditText et_bank_username;
    private String myusername;
    List<LoginInfoDate> list;

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.bingcard, R.string.finish);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.actionbar_right_text://完成
                completeTheBind();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void completeTheBind() {
        // Trimming means input of only spaces counts as empty.
        mycardNum = et_cardNumber.getText().toString().trim();
        mybankName = et_bankname.getText().toString().trim();
        myusername = et_bank_username.getText().toString().trim();

        // Checks stop at the first failure, and length counts characters rather than digits. So
        // only 13–15 or 17 and more characters pass. A 19-character number goes on to the
        // bank-name check; a 16-character one never does.
        if (mycardNum.length() == 0) {
            braletecApp.showshortTost("卡号不能为空！");
        } else if (mycardNum.length() == 16) {
            // 16-digit numbers are treated as credit cards
            braletecApp.showshortTost("暂不支持信用卡！");
        } else if (mycardNum.length() < 13) {
            braletecApp.showshortTost("请输入正确的银行卡号");
        } else if (mybankName.length() == 0) {
            braletecApp.showshortTost("开户银行名称不能为空！");
        } else if (myusername.length() == 0) {
            braletecApp.showshortTost("开户人姓名不能为空！");
        } else {
            getData();
        }

    }

    private void getData() {
        if (BraletecApp.checkNetworkAvailable()) {

            Intent preIntent = getIntent();
            if (preIntent != null) {
                // Without the "isChange" extra, the default false sends a new bind request rather
                // than a modification.
                boolean isChange = preIntent.getBooleanExtra("isChange", false);
                if (isChange) {
                    // Both requests take the first entry of list, which must be non-empty here or
                    // get(0) throws.
                    xUtilsParams.ModifyAccountReq(getDataCallback, list.get(0).getPpuId(), mycardNum, mybankName, myusername);
                    TLog.log("正在修改：" + mybankName + myusername);
                } else {
                    xUtilsParams.BankAccountReq(getDataCallback, list.get(0).getPpuId(), mycardNum, mybankName, myusername);
                }
            }
        } else {
            showshortToast(R.string.no_network);
        }
    }
}
