/*
 * Lets the user pick one of two membership options and, on "next", asks the server whether the
 * account's profile is complete before routing to the matching application screen. The two option
 * layouts toggle isbut and swap their backgrounds so that only the chosen one shows the selected
 * image. The toolbar's right text calls getSereeData, whose callback reads the boolean "result"
 * field of the reply. When it is true, the next screen depends on isbut and on Action_type, the
 * intent extra that is also shown as the title. When it is false, the user is sent to a profile
 * editor chosen by the login type.
 */
package com.braletec.ui.activity;

import com.braletec.activity.ApplyActionActivity02;
import com.braletec.utils.Contacts;
import com.braletec.activity.EditPersonalInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

public class ApplyActionSaishiTypeActivity extends BaseActivity {


    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    /**
     * Title text from the "Action_type" extra; the callback also compares it against fixed strings
     * and forwards it to the next screen.
     */
    private String Action_type;
    LoginInfoDetail mDetailLogin;
    private LinearLayout Hui_yuan;
    private LinearLayout Gaoji_huiyuan;
    /**
     * false selects the first option (huiyuan) and true the second (gaojihuiyuan); it starts false
     * to match the highlighted background set in initView.
     */
    private Boolean isbut = false;
    /**
     * Holds the value of getType() from the login info; if getLogin() returns null it keeps its
     * previous value, 0 at first, and then no editor is opened.
     */
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionsaishitype);
        Action_type = getIntent().getStringExtra("Action_type");
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        Hui_yuan = (LinearLayout) findViewById(R.id.huiyuan);
        Gaoji_huiyuan = (LinearLayout) findViewById(R.id.gaojihuiyuan);
        Gaoji_huiyuan.setOnClickListener(this);
        Hui_yuan.setOnClickListener(this);
        // Marks the first option as selected at start, consistent with isbut being false.
        Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
        initToolbar();

    }

    @Override
    public void onClick(View v)
    {
        // BaseActivity's onClick runs before this switch for every click.
        super.onClick(v);
        switch (v.getId())
        {

            case R.id.huiyuan:
                isbut = false;
                Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
                Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbg);
                break;
            case R.id.gaojihuiyuan:
                isbut=true;
                Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
                Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbg);
                break;
            // isbut is read only when the server replies, so switching options after tapping but
            // before the reply changes where the user lands.
            case R.id.textview_right:
                getSereeData();
                break;
        }
    }

    public void initToolbar()
    {
        mTextView_center.setText(Action_type);
        mTextView.setText("下一步");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result)
        {
            super.onSuccess(result);
            TLog.log("onSuccess: 申请 活动 赛事 企业申请首先判断资料是否完整"+"  "+result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            JsonUtils.getStringFromJson(result,"resultMsg");
            if (isSuccess)
            {
                // The second option always goes to PerfectActionActivity, whatever Action_type is,
                // while the first option branches on the exact value.
                if(isbut){
                    Intent intent = new Intent(ApplyActionSaishiTypeActivity.this,PerfectActionActivity.class);
                    intent.putExtra("Action_type",Action_type);
                    startActivity(intent);
                }else {
                    // TYPE_ID "01" and "03" tell apart the two values that share
                    // ApplyActionActivity02; any Action_type other than the three listed opens
                    // nothing.
                    if(Action_type.equals("赛事")){
                        Intent mIntent = new Intent(ApplyActionSaishiTypeActivity.this, ApplyActionActivity02.class);
                        mIntent.putExtra(Contacts.TYPE_ID, "01");
                        mIntent.putExtra("ext","extnull");
                        startActivity(mIntent);
                    }else if(Action_type.equals("影展")){
                        Intent mIntent = new Intent(ApplyActionSaishiTypeActivity.this, ApplyActionActivityTwo.class);
                        mIntent.putExtra("ext","extnull");
                        startActivity(mIntent);
                    }else if(Action_type.equals("专场")){
                        Intent mIntent = new Intent(ApplyActionSaishiTypeActivity.this, ApplyActionActivity02.class);
                        mIntent.putExtra(Contacts.TYPE_ID, "03");
                        mIntent.putExtra("ext","extnull");
                        startActivity(mIntent);
                    }
                }


            }else {
                // Login info is read only on this branch; type 1 opens EditPersonalInfo and type 2
                // opens EditOrganizationDataActivity.
                mDetailLogin = getLogin();
                if(mDetailLogin != null) {
                    mUserId = mDetailLogin.getType();
                }
                // Type 2 is handled only when the second option is selected; with the first option
                // only type 1 leads anywhere. Both editors receive ApplyAction "Wanhanxinxi" plus
                // the current isbut and Action_type.
                if(isbut){
                    if(mUserId==1){
                        Intent intent = new Intent(ApplyActionSaishiTypeActivity.this,EditPersonalInfo.class);
                        // "userId" carries mUserId, which is the login type returned by getType().
                        intent.putExtra("userId",mUserId);
                        intent.putExtra("ApplyAction","Wanhanxinxi");
                        intent.putExtra("Action_type",Action_type);
                        intent.putExtra("ApplyActionisbut",isbut);
                        startActivity(intent);
                    }
                    if(mUserId ==2){
                        Intent intent2 = new Intent(ApplyActionSaishiTypeActivity.this, EditOrganizationDataActivity.class);
                        intent2.putExtra("userId",mUserId);
                        intent2.putExtra("ApplyAction","Wanhanxinxi");
                        intent2.putExtra("ApplyActionisbut",isbut);
                        intent2.putExtra("Action_type",Action_type);
                        startActivity(intent2);
                    }
                }else {
                    if(mUserId==1){
                        Intent intent = new Intent(ApplyActionSaishiTypeActivity.this,EditPersonalInfo.class);
                        intent.putExtra("userId",mUserId);
                        intent.putExtra("ApplyAction","Wanhanxinxi");
                        intent.putExtra("Action_type",Action_type);
                        intent.putExtra("ApplyActionisbut",isbut);
                        startActivity(intent);
                    }
                }


            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback)
        {
            super.onError(ex, isOnCallback);
            // After the base handling this override only logs, so no screen is opened on failure.
            TLog.log("onSuccess: 申请 活动 赛事 企业申请首先判断资料是否完整:  ", ex.toString());

        }
    };

    public void getSereeData()
    {
        // Sends the check; all navigation happens in Callback once the server replies.
        xUtilsParams.EtxAction(Callback);
    }

}
