/*
 * Shows the signed-in user's income figures and routes to the withdrawal, bank card and income
 * detail screens. The login record cached as a string in SharedPreferences is parsed into list,
 * and its first entry supplies the user id and the bank account fields. initData replays a login
 * request with the stored username and password; gteLoginDataBack keeps the returned card number,
 * bank name and user name, which showMyCard prefers over the cached record. getSData runs from
 * initData and again from every onResume, and getUserInfoBack writes the two displayed amounts, so
 * they are refreshed whenever the screen comes back to the foreground.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AuthorInfo;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.WithdrawBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;

public class MyInComeActivity extends BaseActivity {
    private TextView sumOfBusiness;
    private Button withdraw;
    private TextView withdrawNum;
    private String password;
    private String username;
    private LinearLayout mybankcard;
    private LinearLayout imcome_detail;
    private String mycardNum;
    private String mybankName;
    private String myusername;
    private String withdrawAmount;
    private String acountBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches click listeners to the
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_in_come);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        sumOfBusiness = (TextView) findViewById(R.id.sumOfBusiness);//总营业额
        withdraw = (Button) findViewById(R.id.withdraw);//提现申请
        withdrawNum = (TextView) findViewById(R.id.withdrawNum);//可提现金额
        mybankcard = (LinearLayout) findViewById(R.id.mybankcard);//个人银行卡
        imcome_detail = (LinearLayout) findViewById(R.id.imcome_detail);//收益明细
    }

    @Override
    public void initData() {
        super.initData();
        SharedPreferences sharedPrefs = getSharedPreferences(
                Contacts.PREF_NAME_LOGIN, 0);
        // Every later use reads list.get(0), so the cached login string must parse to at least one
        // entry.
        list = braletecApp.String2SceneList(sharedPrefs.getString(Contacts.PREF_NAME_LOGIN, null));
        withdrawAmount = list.get(0).getPpuWithdrawalAmount()+"";
        acountBalance = list.get(0).getPpuAccountBalance()+"";
        withdraw.setOnClickListener(this);
        mybankcard.setOnClickListener(this);
        imcome_detail.setOnClickListener(this);
        actionbar_left_img.setOnClickListener(this);
        username = sharedPrefs.getString("my_login_username","");
        password = sharedPrefs.getString("my_login_password","");
        // Fetches fresh bank card details for showMyCard without touching the cached login record.
        xUtilsParams.userLogin(username,password,gteLoginDataBack);
        getSData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first creation this is a second request after the one from initData; on later resumes
        // it is the only refresh, for example after WithdrawActivity returns.
        getSData();

    }

    private void getSData() {
        // The request is keyed by the user id of the first cached login entry, and the reply
        // arrives in getUserInfoBack.
        xUtilsParams.SpecifiedPhoneUserInfoReq(getUserInfoBack, list.get(0).getPpuId());
    }

    List<LoginInfoDate> list;
    private Callback.CacheCallback getUserInfoBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            authorInfos = gson.fromJson(result,AuthorInfo.class);
            if (authorInfos.isSuccess()) {
                authorInfo = authorInfos.getData();
                // The total field is filled from the account balance, and the withdrawable field
                // from the withdrawal amount.
                sumOfBusiness.setText(""+authorInfo.getPpuAccountBalance());
                withdrawNum.setText(""+authorInfo.getPpuWithdrawalAmount());
            }else {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null to the toast.
                showshortToast(""+authorInfos.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures go only to the superclass handler, so the amounts keep whatever they last
            // showed.
            super.onError(ex, isOnCallback);
        }
    };
    private AuthorInfo authorInfos;

    private void initActionbarData() {
        setActionbarIsVisible(0,8,
                8,0,8);

        setActionbarContent(R.drawable.login_fanhui_android,
                R.string.income,R.string.empty);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.withdraw://提现申请
                // The cache is read again here so a bank card bound since initData ran is taken
                // into account.
                SharedPreferences sharedPrefs = getSharedPreferences(
                        Contacts.PREF_NAME_LOGIN, 0);
                list = braletecApp
                        .String2SceneList(sharedPrefs.getString(Contacts.PREF_NAME_LOGIN,
                                null));
                // Without a bank account, intent stays null, so only the card screen opened by
                // showMyCard is started.
                if (list.get(0).getPpuBankAccount() == null) {
                    showMyCard();
                } else {
                    intent = new Intent(this, WithdrawActivity.class);
                }

                break;
            case R.id.mybankcard:
                showMyCard();
                break;
            case R.id.imcome_detail://收益明细
                intent = new Intent(this, BillDetailActivity.class);
                break;
            default:
                break;
        }
        if (intent != null){
            // The cast requires the list built by String2SceneList to be Serializable at runtime;
            // the receiving screen gets every cached entry.
            intent.putExtra(Contacts.USER_INFO, (Serializable) list);
            startActivity(intent);
        }
    }

    /**
     * Chooses between binding a card and showing the bound one. With no bank account in the cached
     * record, MyCardActivity opens with isChange set to false; otherwise ShowBindCardActivity
     * receives the card number, bank name and user name.
     */
    private void showMyCard() {
        String bankAccount = list.get(0).getPpuBankAccount();
        list.get(0).getPpuWhichBank();
        TLog.log("which" + bankAccount);
        if (bankAccount == null) {
            Intent cardIntent = new Intent(this, MyCardActivity.class);
            cardIntent.putExtra("isChange",false);
            if (cardIntent != null) {
                startActivity(cardIntent);
            }
        } else {
            Intent showBindCard = new Intent(this, ShowBindCardActivity.class);
            getSharedPreferences(
                    Contacts.PREF_NAME_LOGIN, 0);
            // The login reply values are used only when all three arrived; if any is null, all
            // three come from the cached record, so the extras never mix sources.
            if (mycardNum != null && mybankName != null && myusername != null){
                showBindCard.putExtra("mycardNum",mycardNum);
                showBindCard.putExtra("mybankName",mybankName);
                showBindCard.putExtra("myusername",myusername);
            }else {
                showBindCard.putExtra("mycardNum", list.get(0).getPpuBankAccount());
                showBindCard.putExtra("mybankName",list.get(0).getPpuWhichBank());
                showBindCard.putExtra("myusername",list.get(0).getPpuName());
            }

            if (showBindCard != null) {
                startActivity(showBindCard);
            }
        }
    }

    private Callback.CacheCallback gteLoginDataBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("---" + result);
            Gson gson = new Gson();
            try {
                LoginInfo obj = gson.fromJson(result, LoginInfo.class);
                // A parse failure is caught below and only logged, leaving the three fields null
                // so showMyCard falls back to the cache.
                if (obj.isSuccess()) {
                    LoginInfoDate LoginInfoDate = obj.getData();//登录成功
                    mycardNum = LoginInfoDate.getPpuBankAccount();
                    mybankName = LoginInfoDate.getPpuWhichBank();
                    myusername = LoginInfoDate.getPpuName();
                } else {
                    showshortToast(obj.getMsg());
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }

    };

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("---" + result);
            Gson gson = new Gson();
            try {
                // Only a failed reply is reported; a successful reply changes nothing on screen.
                WithdrawBean obj = gson.fromJson(result, WithdrawBean.class);
                if (!obj.isSuccess()) {
                    showshortToast(R.string.failure_request);
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }

    };
    private AuthorInfo.DataEntity authorInfo;

    private void getData() {
        // The network check runs before the request, so an offline device shows a toast and no
        // request is made.
        if (braletecApp.checkNetworkAvailable()) {
            xUtilsParams.AccountDetailReq(getDataCallback,list.get(0).getPpuId());
        }else {
            showshortToast(R.string.no_network);
        }
    }
}
