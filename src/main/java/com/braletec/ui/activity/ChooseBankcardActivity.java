/*
 * Shows the signed-in user's bound bank cards in a single-column list and hands the chosen card
 * back to the caller. The login id is read in onCreate, and getData requests the card list for it.
 * Callback then refills the shared listcare list that the adapter displays. Item clicks reach
 * onClick through the adapter's listener, and the addbank row opens MyCardActivity; returning from
 * there fires onResume, which fetches the list again.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.MyCardActivity;
import com.braletec.base.BaseActivity;
import com.braletec.bean.BankBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ChooseMYBankAdapter;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's bound bank cards. Tapping one returns its name, number and id to the caller with
 * result code 2.
 */
public class ChooseBankcardActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private ImageView imageView_right;
    private ChooseMYBankAdapter mYmoengyAdapter;

    //获取登录的用户信息
    LoginInfoDetail mDetailLogin;
    /**
     * User id as a string; for example, id 42 becomes "42". It stays null when there is no login.
     */
    private String mUserId;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<BankBean.ResultListBean> listcare;

    LinearLayout addbank;

    private Toolbar mToolbar;
    private TextView mTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcardactivity);

        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = "" + mDetailLogin.getId();
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);

        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        addbank = (LinearLayout) findViewById(R.id.addbank);

        addbank.setOnClickListener(this);
        mTextView.setOnClickListener(this);

        initToolbar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bank_account_ll:
                Intent intent = new Intent();
                // Each item's tag must hold "name===number===id", splitting into three parts;
                // strs[2] throws otherwise.
                String[] strs = v.getTag().toString().split("===");
                intent.putExtra("Bankname", strs[0]);
                intent.putExtra("Bankkahao", strs[1]);
                intent.putExtra("BankID", strs[2]);
                // Backing out through the toolbar finishes without setting a result, so only a tap
                // on a card returns data.
                setResult(2, intent);
                finish();
                break;
            case R.id.addbank:
                // Returning from MyCardActivity fires onResume, which reloads the list so a newly
                // added card appears.
                startActivity(new Intent(this, MyCardActivity.class));
                break;

        }
    }


    @Override
    protected void onResume() {
        // Reloads on every return to the screen; on first start this runs in addition to the
        // request made in initData.
        super.onResume();
        getData();
    }

    public void initToolbar() {
        mTextView.setText("我的银行卡");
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
        if (listcare == null) {
            listcare = new ArrayList<>();
        }
        getData();
        mYmoengyAdapter = new ChooseMYBankAdapter(this, listcare);
        mRecyclerView.setAdapter(mYmoengyAdapter);
        // A single span makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Item clicks come back to this activity's onClick, where the item view's id selects the
        // card branch.
        mYmoengyAdapter.setOnClickListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    private void getData() {
        xUtilsParams.WBanIamgeRequest(Callback, mUserId);
        //查询用户的已绑定银行卡列表
    }

    private CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();

            // Old entries are cleared before parsing, so a reply without resultList leaves the
            // list empty rather than stale.
            listcare.clear();
            TLog.log("onSuccess: " + "查询用户的绑定银行卡列表:  " + result);
            BankBean imgSort = gson.fromJson(result, BankBean.class);
            // A null parse result and a missing resultList are both treated as no cards.
            List<BankBean.ResultListBean> bean = imgSort == null ? null : imgSort.getResultList();
            if (bean != null) {
                listcare.addAll(bean);
            }
            mYmoengyAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On error, the list and the adapter keep their previous contents.
            TLog.log("onSuccess: " + "查询用户的绑定银行卡列表:  " + ex.toString());
        }
    };


}
