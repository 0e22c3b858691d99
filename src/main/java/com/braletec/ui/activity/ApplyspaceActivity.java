/*
 * Lists the storage options returned by Woshekatype in a one-column grid and acts on taps by
 * position. Position 0 claims free storage after a confirm dialog, unless the saved
 * CreateImageStorage flag is 1. Positions 1 and 2 open ApplyspaceLaoActivity, and positions 3 and
 * 4 open Applyspace1Activity as tier "1" or "2". After a successful claim, the flag is stored in
 * the preferences and in the saved login, then CreateImageHomeActivity opens and this screen
 * closes. isOccureEofe limits the claim request to one retry after an EOFException.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Userbena;
import com.braletec.bean.WohekaNewType;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.WoshekaAdapter;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SpUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.SelfDialog;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CacheCallback;

/**
 * 描述：申请空间
 */
public class ApplyspaceActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView, mTextView_center;
    RecyclerView mRecyclerView;
    WoshekaAdapter adapter;
    List<WohekaNewType.ResultListBean> resultListBeen;
    /**
     * Position of the last tapped item; it selects which action onItemClick takes.
     */
    int mposition = 0;
    int CreateGallery = 0;
    /**
     * 1 means the free space was already claimed; read once in initView from the "remember_login"
     * preferences, default 0.
     */
    int CreateImageStorage = 0;
    private SelfDialog selfDialog;
    private Userbena mUser;
    private int mUserId;
    private Gson gson;
    private String mDataJson;
    LoginInfoDetail mDetailLogin;
    private String idss;
    /**
     * Set after the first EOF retry or after a successful claim, so at most one automatic retry
     * happens per activity instance.
     */
    private boolean isOccureEofe = false;
    private LinearLayout Woshe_ka;
    private LinearLayout Woshe_gaojika;
    private LinearLayout Shekuhuiyuan;
    private LinearLayout Shekugaojihuiyuan;
    private LinearLayout Mi_mainfei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyspacelayout);
        // mUserId stays 0 when there is no saved login.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = mDetailLogin.getId();
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initToolbar();
        SharedPreferences share = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
        CreateImageStorage = share.getInt("CreateImageStorage", 0);
    }

    @Override
    public void initData() {
        super.initData();
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        // With no network the list is never requested and stays empty, so nothing can be tapped.
        if (BraletecApp.checkNetworkAvailable()) {
            getData();
        }
        // getData is issued before the adapter exists; getCallback's onSuccess calls
        // notifyDataSetChanged on it, so it must be assigned by the time the reply is handled.
        adapter = new WoshekaAdapter(this, resultListBeen);
        mRecyclerView.setAdapter(adapter);
        // Span count 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickLitener(new MyItemClicks());
    }

    public void initToolbar() {
        mTextView_center.setText("申请空间");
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

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Actions depend on fixed positions, so the server list order decides what each row
            // does, e.g. the row at index 3 opens the basic tier.
            mposition = position;
            if (mposition == 0) {//免费空间
                // The flag is only read at startup, so a claim made elsewhere during this screen's
                // life is not seen here.
                if (CreateImageStorage == 1) {
                    LemonHello.getErrorHello("", "您已经领取10G免费空间，请勿重复领取").addAction(new
                            LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    })).show(ApplyspaceActivity.this);
                } else {
                    // Stored in idss so a retry in SaveOneCallback.onError can resend the same
                    // item ID.
                    idss = resultListBeen.get(mposition).getId() + "";
                    selfDialog = new SelfDialog(ApplyspaceActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("     确定创建图库并领取 \n免费会员10G与储存空间吗?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            gson = new Gson();
                            mUser = new Userbena();
                            mUser.setId(mUserId);
                            mUser.setCreateImageStorage(1);
                            mDataJson = gson.toJson(mUser);
                            // The claim request carries only the item ID; the callback handles the
                            // reply.
                            xUtilsParams.openFreeAction(SaveOneCallback, idss);
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }

            }
            if (mposition == 1) {
                Intent intent = new Intent(ApplyspaceActivity.this, ApplyspaceLaoActivity.class);
                startActivity(intent);
            }
            if (mposition == 2) {
                Intent intent = new Intent(ApplyspaceActivity.this, ApplyspaceLaoActivity.class);
                startActivity(intent);
            }
            // The tapped item's ID goes along as "Type", and "Yunpan" picks the tier that
            // Applyspace1Activity highlights.
            if (mposition == 3) {//摄库会员
                String Typess = resultListBeen.get(position).getId() + "";
                Intent intent = new Intent(ApplyspaceActivity.this, Applyspace1Activity.class);
                intent.putExtra("Yunpan", "1");
                intent.putExtra("Type", Typess);
                startActivity(intent);
            }
            if (mposition == 4) {//摄库高级会员
                String Typess = resultListBeen.get(position).getId() + "";
                Intent intent = new Intent(ApplyspaceActivity.this, Applyspace1Activity.class);
                intent.putExtra("Yunpan", "2");
                intent.putExtra("Type", Typess);
                startActivity(intent);
            }
        }
    }

    /**
     * 建库免费
     */
    Callback.CacheCallback SaveOneCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log("onSuccess: 保存数据成功回调:  " + result);
            // Reads the "result" flag and "resultMsg" text straight from the JSON reply rather
            // than mapping it to a bean.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // Marks the request as done so a later EOFException does not trigger a retry.
                isOccureEofe = true;
                // Persists the claim so the next visit takes the "already claimed" branch at
                // position 0.
                SpUtils.putInt(ApplyspaceActivity.this, "remember_login", "CreateImageStorage", 1);
                // getLogin may return null, in which case there is no saved login to update.
                LoginInfoDetail mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    mDetailLogin.setCreateImageStorage(1);
                    saveLogin(mDetailLogin);
                }
                startActivity(new Intent(ApplyspaceActivity.this, CreateImageHomeActivity.class));
                finish();
            }
            // The server message is shown whether or not the claim succeeded.
            Toast.makeText(ApplyspaceActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Example: a first EOFException resends openFreeAction with the same idss and sets the
            // flag; a second EOFException, or any other error, is only logged.
            if (ex instanceof EOFException && !isOccureEofe) {
                xUtilsParams.openFreeAction(SaveOneCallback, idss);
                isOccureEofe = true;
            } else {
                TLog.log("onSuccess:  onError 保存数据成功回调:  " + ex.toString());
            }
        }
    };

    private void getData() {
        xUtilsParams.Woshekatype(getCallback);
    }

    private CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess 申请空间 : " + result);
            WohekaNewType obj = gson.fromJson(result, WohekaNewType.class);
            if (obj.isResult()) {
                // A false result keeps the current list; on success the list is replaced whole and
                // the adapter refreshed.
                resultListBeen.clear();
                resultListBeen.addAll(obj.getResultList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
}
