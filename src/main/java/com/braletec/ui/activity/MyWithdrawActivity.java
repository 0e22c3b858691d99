/*
 * Shows income figures fetched by WithdrawIamgeRequest into getApplyCallback: the number of bound
 * bank cards, the balance left after withdrawals and the amount withdrawn. Its rows open the
 * withdraw, bank card and income detail screens. Data is requested in initData and again in every
 * onResume, so the figures reload after the user returns from those screens. On creation both
 * calls run, so two requests go out.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.WithBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.text.DecimalFormat;

public class MyWithdrawActivity extends BaseActivity {

    private TextView mTextView_center;
    private Toolbar mToolbar;
    TextView Withdrawal_amount;
    TextView Amount;
    TextView Banklist;
    private TextView mTextView;
    /**
     * Number of bound bank cards from the last response, used only to build the label.
     */
    private int Contion=0;
    private TextView Tixian;
    private EmptyLayout mEmptyLayout;
    LinearLayout myshourumingxi;
    LinearLayout  Withdrawals;
    LinearLayout yinghangka;
    private String mDataJson;
    /**
     * Stays 0 when getLogin returns null, and that 0 is then passed to WithdrawalsActivity.
     */
    private int mUserId;
    private String AmountS;
    LoginInfoDetail mDetailLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withdraw);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        myshourumingxi = (LinearLayout) findViewById(R.id.myshourumingxi);
        Withdrawals = (LinearLayout) findViewById(R.id.withdrawals);
        yinghangka = (LinearLayout) findViewById(R.id.yinghangka);
        myshourumingxi.setOnClickListener(this);
        yinghangka.setOnClickListener(this);
        Withdrawals.setOnClickListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        Tixian = (TextView) findViewById(R.id.tixian);
        Tixian.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.textview_right);
        Withdrawal_amount = (TextView) findViewById(R.id.withdrawal_amount);
        Amount = (TextView) findViewById(R.id.amount);
        Banklist  = (TextView) findViewById(R.id.banklist);
        mTextView.setOnClickListener(this);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Refetches every time the screen comes back to the front, for example after a
            // withdrawal screen closes.
            getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each clickable row maps to one screen. Only the withdraw button passes an extra, userId,
        // taken from the current login.
        switch (v.getId()){
            case R.id.tixian:
                Intent intents = new Intent(this,WithdrawalsActivity.class);
                mDetailLogin = getLogin();
                if(mDetailLogin!=null){
                    mUserId  = mDetailLogin.getId();
                }
                intents.putExtra("userId",mUserId);
                startActivity(intents);
                break;
            case R.id.yinghangka:
                Intent intent2 = new Intent(this,BankcardActivity.class);
                startActivity(intent2);
                break;
            case R.id.myshourumingxi:
                Intent intent = new Intent(this,MyMoenyDetailedActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void initData() {
        super.initData();

        // Type 2 is set while the first request is out. If the network check fails, type 1 is set
        // and nothing is sent.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    public void initToolbar() {
        mTextView_center.setText("我的收入");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The response goes to getApplyCallback, and no parameters are sent beyond the callback.
     */
    private void getData(){
        xUtilsParams.WithdrawIamgeRequest(getApplyCallback);
    }
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson  = new Gson();
            TLog.log("onSuccess: 请求我的收入:  "+ result);
            WithBean withBean = gson.fromJson(result,WithBean.class);
            // A null bank list and an empty bank list both show the unbound text. Otherwise the
            // label shows the card count.
            if (withBean.getUser().getBanklist()==null||withBean.getUser().getBanklist().size()==0){
                Banklist.setText("未绑定");
            }else {
                Contion = withBean.getUser().getBanklist().size();
                Banklist.setText("已绑定"+Contion+"张银行卡");
            }
          double Amounts = withBean.getUser().getUserExt().getAmount();
          double WithdrawalAmount = withBean.getUser().getUserExt().getWithdrawalAmount();
            TLog.log("onSuccess: 请求我的收入: Amounts: "+Amounts);
            TLog.log("onSuccess: 请求我的收入: WithdrawalAmount: "+WithdrawalAmount);
            TLog.log("onSuccess: 请求我的收入:  "+(Amounts-WithdrawalAmount));
            // The balance shown is Amount minus WithdrawalAmount, formatted to two decimals. For
            // example, 150.5 and 50.25 give 100.25, shown as "100.25元".
            Amount.setText(new DecimalFormat("0.00").format(Amounts-WithdrawalAmount)+"元");
            // The withdrawn amount is appended as a raw double, so 50.0 shows as "50.0元" with no
            // two-decimal formatting.
            Withdrawal_amount.setText(WithdrawalAmount+"元");
             // The error view is cleared only when the data arrives. onError shows the error
             // view instead, which retries on click.
             mEmptyLayout.setErrorType(-1);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess  : 请求我的收入:  "+ ex .toString());
            // Any request failure sets type 1, and a click on the layout then retries when the
            // network check passes.
            mEmptyLayout.setErrorType(1);

        }
    };
}
