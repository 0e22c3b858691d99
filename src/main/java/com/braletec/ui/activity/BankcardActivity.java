/*
 * Shows the logged-in user's bound bank cards in a RecyclerView and lets cards be added or
 * deleted. getData calls xUtilsParams.WBanIamgeRequest with the user id. Callback refills the
 * shared listcare list in place and notifies MYBankAdapter, which holds that same list. Deleting
 * an item opens a LemonHello confirmation. On confirm, getdeleteData sends the card id, and
 * deleteCallback reloads the list when the server reports success. The list is fetched from
 * initData and again on each onResume, so it refreshes after returning from MyCardActivity.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MYBankAdapter;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

/**
 * 我的银行卡
 */

public class BankcardActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll. Reassigning it would leave the adapter showing an old list.
     */
    List<BankBean.ResultListBean> listcare;
    /**
     * Set only when getLogin returns non-null; otherwise it stays null and both requests are sent
     * with a null id.
     */
    private String mUserId;

    LoginInfoDetail mDetailLogin;
    LinearLayout addbank;
    private Toolbar mToolbar;
    private TextView mTextView;
    private MYBankAdapter mYmoengyAdapter;
    private ImageView imageView_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcardactivity);
        // The login is read before initView and initData, because the first fetch in initData
        // already uses mUserId.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = mDetailLogin.getId() + "";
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
        // Tapping the add row opens MyCardActivity. The new card appears when onResume fetches the
        // list again.
        addbank.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        initToolbar();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addbank:
                startActivity(new Intent(BankcardActivity.this, MyCardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * onResume also runs right after onCreate, so on first open getData is called twice: once from
     * initData and once here.
     */
    @Override
    protected void onResume() {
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
        // The null check keeps an existing list, so the adapter and the callbacks keep sharing one
        // object.
        if (listcare == null) {
            listcare = new ArrayList<>();
        }

        getData();
        // The adapter receives the same list that Callback later fills, and the delete listener is
        // attached before the adapter is set.
        mYmoengyAdapter = new MYBankAdapter(this, listcare);
        mYmoengyAdapter.setOnItemdeleteListener(new OnItemListener());
        mRecyclerView.setAdapter(mYmoengyAdapter);
        // A one-column GridLayoutManager lays the cards out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    private void getData() {

        xUtilsParams.WBanIamgeRequest(Callback,mUserId);

    }

    private void getdeleteData(String bankId) {

        xUtilsParams.deleteBankRequest(deleteCallback,mUserId,bankId);

    }


    /**
     * The reply is JSON: "resultMsg" is always toasted, and optString gives "" if it is missing.
     * getBoolean throws JSONException when "result" is missing or not a boolean, which leads to
     * the "删除失败" (delete failed) toast.
     */
    private CacheCallback deleteCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();

            try {
                JSONObject object = new JSONObject(result);
                String resultMsg = object.optString("resultMsg");
                showshortToast(resultMsg);
                boolean result1 = object.getBoolean("result");
                // After a successful delete, the whole list is fetched again rather than the row
                // being removed locally.
                if (result1) {
                    getData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showshortToast("删除失败");
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onError: 删除用户的绑定银行卡列表:  " + ex.toString());
        }
    };

    private CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // The list is cleared before parsing, so a reply with no cards leaves it empty instead
            // of keeping old rows.
            listcare.clear();
            TLog.log("onSuccess: 查询用户的绑定银行卡列表:  " + result);
            // Gson returns null for an empty reply body, which the null check on the next line
            // handles.
            BankBean bankBean = gson.fromJson(result, BankBean.class);
            List<BankBean.ResultListBean> bean = bankBean == null ? null : bankBean.getResultList();
            // If the server returns no "resultList", the list stays cleared and shows no cards.
            if (bean != null) {
                listcare.addAll(bean);
            }
            // The adapter is notified after the list is refilled so it redraws from the same
            // object.
            mYmoengyAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 查询用户的绑定银行卡列表:  " + ex.toString());
        }
    };


    /**
     * The adapter calls this through setOnItemdeleteListener, and position is an index into
     * listcare.
     */
    private class OnItemListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, final int position) {
            // "取消" (cancel) only hides the dialog; only "确定" (confirm) sends the delete request.
            LemonHello.getInformationHello("提示", "您确认删除该卡么")
                    .setContentFontSize(14)
                    .setCornerRadius(DensityUtil.dip2px(BankcardActivity.this.getApplicationContext(), 5.0F))
                    .setButtonFontSize(14)
                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            // The card id is read from listcare when confirm is pressed, not when
                            // the dialog opens. If a reload changed the list in between, position
                            // refers to the current contents.
                            getdeleteData(listcare.get(position).getId() + "");
                        }
                    }))
                    .show(BankcardActivity.this);


        }
    }

}
