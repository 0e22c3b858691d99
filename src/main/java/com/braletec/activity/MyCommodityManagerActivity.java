/*
 * Hosts ShiChangJiaoYiFragment in this screen's container under a back-arrow action bar, and loads
 * the stored login list from shared preferences. onClick closes the screen on the back arrow, and
 * it starts another screen only when both a non-zero type and an intent are set.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.ShiChangJiaoYiFragment;
import com.braletec.utils.Contacts;

import java.io.Serializable;
import java.util.List;

public class MyCommodityManagerActivity extends BaseActivity {
    /**
     * Login records decoded from the string saved under PREF_NAME_LOGIN in the preferences file of
     * the same name.
     */
    List<LoginInfoDate> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commodity_manager);
        initView();
        initData();
        setStatuBar(2);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction can then be lost.
        getFragmentManager().beginTransaction().replace(R.id.my_fl_container, new ShiChangJiaoYiFragment()).commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();

    }
    @Override
    public void initData() {
        super.initData();
        SharedPreferences sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        // When nothing is stored, null is passed to String2SceneList.
        list = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        actionbar_left_img.setOnClickListener(this);
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.goodsManager,R.string.empty);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int type = 0;
        Intent intent = null;
        switch (v.getId()){
            case R.id.actionbar_left_img:
               finish();
                break;
        }

        // Forwarding attaches the stored login list as USER_INFO; it needs both a non-zero type
        // and an intent.
        if(type != 0){
            intent.putExtra(Contacts.USER_INFO, (Serializable) list);
            startActivity(intent);
        }
    }
}
