/*
 * Lets the logged-in user edit their stored profile and optionally sign up online afterwards.
 * initView reads the profile list from the login preferences and fills the fields from its first
 * entry. Tapping the right action-bar text runs geInfoIsEmpty, which copies the field text into
 * the et* strings and validates them; only then is the edit request sent. On success,
 * mCallbackeditInfo may send the sign-up request, writes the same strings into the stored list,
 * saves it, broadcasts a refresh and closes. mEnterCallback reports the sign-up result.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.cycleviewpager.CustomDialog2;

import java.util.List;

import org.xutils.common.Callback;

// 在线报名前编辑个人信息
public class EditPersonalInfoForAction extends BaseActivity {

    private EditText et_user_name;
    private EditText et_phone;
    private EditText et_emial;
    private EditText et_minzu;
    private EditText et_address;       //地址
    private EditText et_shenfenzheng;   //身份证号
    private EditText et_company;
    private EditText et_qq;
    private EditText et_weixin;
    /**
     * list is parsed from preferences in initView. Its first entry supplies the shown values and
     * the ids used in requests, while the success callback writes edits into its last entry; the
     * two are the same only when the list holds one entry.
     */
    public List<LoginInfoDate> list, infos;//个人信息

    /**
     * Filled only by geInfoIsEmpty at click time and read later by both callbacks, so the requests
     * and the saved profile use the text as it was when the user tapped finish.
     */
    String ppuid, etuser_name, etphone, etemial, etminzu, etaddress, etshenfenzheng, etcompany, etqq, etweixin;
    private CustomDialog2 mLoadImageDia;
    String paId;
    /**
     * Values read from the stored profile in initView to prefill the fields. After that only
     * ppuid1 is used, as the user id in the edit request.
     */
    String ppuid1, etuser_name1, etphone1, etemial1, etminzu1, etaddress1, etshenfenzheng1, etcompany1, etqq1, etweixin1;
    String type;
    /**
     * Runs when the edit request succeeds. In that order it optionally starts sign-up, updates and
     * saves the stored list, broadcasts, and finishes the activity.
     */
    Callback.CacheCallback mCallbackeditInfo = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(result);
            // type comes from the "TYPE" extra. If the extra is missing, type is null: the ==
            // check fails and equals then throws. The online sign-up request reuses the fields
            // just saved, including the edited etminzu.
            if (type == "在线报名" || type.equals("在线报名")) {
                // paId+"" turns a missing paId extra into the text "null" instead of passing null.
                xUtilsParams.OnlineEnterReq(mEnterCallback, paId+"", etaddress, etshenfenzheng,
                        etuser_name, etminzu, etqq, etweixin, etcompany, etemial,list.get(0).getPpuId());
            } else {
                showshortToast("完善用户信息成功");
            }
            SharedPreferences spf = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = spf.edit();
            // Only the name is guarded. The other fields are written even when empty, so a blank
            // company, QQ or WeChat field clears the stored value.
            if (!StringUtils.isEmpty(etuser_name)) {
                list.get(list.size() - 1).setPpuName(etuser_name);
            }
                list.get(list.size() - 1).setPpuEmail(etemial);
                list.get(list.size() - 1).setPpuAddress(etaddress);
                list.get(list.size() - 1).setPpuIdCard(etshenfenzheng);
                list.get(list.size() - 1).setPpuNational(etminzu);
                list.get(list.size() - 1).setPpuWorkUnits(etcompany);
                list.get(list.size() - 1).setPpuQqNumber(etqq);
                list.get(list.size() - 1).setPpuWeixinNumber(etweixin);
            // The updated list is serialized back under the same preference name and key it was
            // read from. commit writes synchronously, so the data is saved before the broadcast
            // and finish.
            ed.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(list));
            ed.commit();

            Intent intent1 = new Intent();
            intent1.setAction(Contacts.ACTIVITY_ALTER_REFRESH);//更新消息广播
            // Setting the package limits delivery to receivers inside this app.
            intent1.setPackage(getPackageName());
            intent1.putExtra("UserName", etuser_name);
            intent1.putExtra("Email",etemial);
            intent1.putExtra("IdCard",etshenfenzheng);
            sendBroadcast(intent1);

            // The activity closes without waiting for the sign-up response, so mEnterCallback's
            // toast and broadcast come after finish has been called.
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    //编辑在线报名上传
    private Callback.CacheCallback mEnterCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("报名成功：" + result);
            // The "success" flag of the JSON reply picks the branch. When it is false, the
            // server's "msg" text is shown as is.
            boolean isSccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSccess) {
                showshortToast("在线报名成功");
                Intent intent = new Intent();
                intent.setAction(Contacts.LOGIN_ACTIVITY_BAOMING);
                // Sent without extras or a package restriction, unlike the profile refresh
                // broadcast.
                sendBroadcast(intent);
            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        // Sign-up failures are ignored silently, and the user sees no message.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_personal_info);
        initView();
        initData();
        setStatuBar(2);
        Intent intent = getIntent();
        // Read after initView and initData. That is enough because type and paId are used only in
        // the callbacks, which run after a click.
        type = intent.getStringExtra("TYPE");
        paId = intent.getStringExtra("paId");
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        SharedPreferences spf = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        list = braletecApp.String2SceneList(spf.getString(Contacts.PREF_NAME_LOGIN, null));//解析
        // Assumes the stored list has at least one entry; an empty list throws here.
        ppuid1 = list.get(0).getPpuId();
        etuser_name1 = list.get(0).getPpuName();
        etphone1 = list.get(0).getPpuPhone();
        etemial1 = list.get(0).getPpuEmail();
        etminzu1 = list.get(0).getPpuNational();
        etaddress1 = list.get(0).getPpuAddress();
        etshenfenzheng1 = list.get(0).getPpuIdCard();
        etcompany1 = list.get(0).getPpuWorkUnits();
        etqq1 = list.get(0).getPpuQqNumber();
        etweixin1 = list.get(0).getPpuWeixinNumber();

        et_user_name=(EditText)findViewById(R.id.et_user_name);
        et_phone=(EditText)findViewById(R.id.et_phone);
        // The phone number is only displayed. geInfoIsEmpty never reads it and it is not sent in
        // the edit request.
        et_phone.setEnabled(false);//手机号码不可修改
        et_emial=(EditText)findViewById(R.id.et_emial);
        et_minzu=(EditText)findViewById(R.id.et_minzu);
        et_address=(EditText)findViewById(R.id.et_address);
        et_shenfenzheng=(EditText)findViewById(R.id.et_shenfenzheng);
        et_company=(EditText)findViewById(R.id.et_company);
        et_qq=(EditText)findViewById(R.id.et_qq);
        et_weixin=(EditText)findViewById(R.id.et_weixin);

        // Fields are set only for non-empty stored values, so empty ones keep whatever the layout
        // gives them.
        if(!TextUtils.isEmpty(etuser_name1)){
            et_user_name.setText(etuser_name1);
        }
        if(!TextUtils.isEmpty(etphone1)){
            et_phone.setText(etphone1);
        }
        if(!TextUtils.isEmpty(etemial1)){
            et_emial.setText(etemial1);
        }
        if(!TextUtils.isEmpty(etminzu1)){
            et_minzu.setText(etminzu1);
        }
        if(!TextUtils.isEmpty(etaddress1)){
            et_address.setText(etaddress1);
        }
        if(!TextUtils.isEmpty(etshenfenzheng1)){
            et_shenfenzheng.setText(etshenfenzheng1);
        }
        if(!TextUtils.isEmpty(etcompany1)){
            et_company.setText(etcompany1);
        }
        if(!TextUtils.isEmpty(etqq1)){
            et_qq.setText(etqq1);
        }
        if(!TextUtils.isEmpty(etweixin1)){
            et_weixin.setText(etweixin1);
        }
    }

    private void initActionbarData() {
        // Left text cancels, the middle shows the title, and the right text submits, matching the
        // two cases in onClick.
        setActionbarContentText(R.string.cancel, R.string.edit_personal_info2, R.string.finish);
        setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        actionbar_right_text.setOnClickListener(this);
        actionbar_left_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_text:
                finish();
                break;
            case R.id.actionbar_right_text:
                // Validation must pass before sending. It also refreshes the et* strings that the
                // request arguments and the success callback rely on.
                if (geInfoIsEmpty()) {
                    xUtilsParams.EditPersonInfoReq(mCallbackeditInfo, ppuid1, etuser_name, etemial, etminzu, etaddress, etshenfenzheng,
                            etcompany, etqq, etweixin, null, null, null, null, null, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the input is valid, despite the name. Checks run in order and the first
     * failure shows its toast and stops. For example, an empty name with a bad email only shows
     * the name prompt. Company, QQ and WeChat are never checked and may be empty.
     */
    public boolean geInfoIsEmpty() {
        etuser_name = et_user_name.getText().toString();
        etemial = et_emial.getText().toString();
        etminzu = et_minzu.getText().toString();
        etaddress = et_address.getText().toString();
        etshenfenzheng = et_shenfenzheng.getText().toString();
        etcompany = et_company.getText().toString();
        etqq = et_qq.getText().toString();
        etweixin = et_weixin.getText().toString();
        boolean isValid = false;
        if (StringUtils.isEmpty(etuser_name)) {
            showshortToast("请输入真实姓名");
        } else if (StringUtils.isEmpty(etemial)) {
            showshortToast("请输入邮箱");
        } else if (!StringUtils.isEmail(etemial)) {
            showshortToast("邮箱格式不正确");
        } else if (StringUtils.isEmpty(etminzu)) {
            showshortToast("请输入民族");
        } else if (StringUtils.isEmpty(etaddress)) {
            showshortToast("请输入地址");
        } else if (StringUtils.isEmpty(etshenfenzheng)) {
            showshortToast("请输入身份证号");
        } else if (!StringUtils.isIdCard(etshenfenzheng)) {
            showshortToast("身份证号格式不正确");
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
