/*
 * Lists four VIP card tiers and opens ApplyVIPActivity with the chosen tier. Each tier row and the
 * back arrow share this activity as their click listener. onClick turns the tapped row into the
 * "vip" extra that ApplyVIPActivity reads to pick its price text.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * @desc 申请     欢迎成为我摄会员
 */

public class ApplyWOSheCard extends BaseActivity {
    private RelativeLayout rl_vip1,rl_vip2, rl_vip3, rl_vip4;

    /**
     * VIP类型标识
     */
    public final static int VIP1= 0x00;
    public final static int VIP2= 0x01;
    public final static int VIP3 = 0x02;
    public final static int VIP4 =  0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_woshe_card);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        rl_vip1 = (RelativeLayout) findViewById(R.id.rl_vip1);
        rl_vip2 = (RelativeLayout) findViewById(R.id.rl_vip2);
        rl_vip3 = (RelativeLayout) findViewById(R.id.rl_vip3);
        rl_vip4 = (RelativeLayout) findViewById(R.id.rl_vip4);
    }

    @Override
    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);
        rl_vip1.setOnClickListener(this);
        rl_vip2.setOnClickListener(this);
        rl_vip3.setOnClickListener(this);
        rl_vip4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built up front, so a click on any view not listed below still opens
        // ApplyVIPActivity, with no "vip" extra and therefore type -1.
        Intent intent = new Intent(this, ApplyVIPActivity.class);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                // Nulling the intent here is what stops the back arrow from also starting
                // ApplyVIPActivity after finish().
                intent = null;
                finish();
                break;
            case R.id.rl_vip1:
                intent.putExtra("vip", VIP1);
                break;
            case R.id.rl_vip2:
                intent.putExtra("vip", VIP2);
                break;
            case R.id.rl_vip3:
                intent.putExtra("vip", VIP3);
                break;
            case R.id.rl_vip4:
                intent.putExtra("vip", VIP4);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 填充actionbar的title 并且设置点击效果
     */
    private void initActionbarData() {
        setActionbarContentText(R.string.cancel, R.string.edit_personal_info2, R.string.finish);
        setActionbarIsVisible(0, 8, 8, 0, 8);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("申办沃摄影卡");
    }
}
