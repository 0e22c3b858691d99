/*
 * Shows the withdrawal-request screen. onCreate sets the layout, then calls initView, which sets
 * up the action bar, and then initData, which sends taps on the left action-bar image to onClick.
 * In onClick, the left image's id finishes the activity.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class WithdrawApplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();

    }

    @Override
    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);

    }

    /**
     * 初始化标题栏
     */
    private void initActionbarData(){
        // Passes five flags to BaseActivity. Their values equal View.VISIBLE (0) and View.GONE
        // (8). A back drawable and the title go in the slots that are left visible.
        setActionbarIsVisible(0,8,8,0,8);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.withdraw_apply_title,R.string.empty);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent=null;
        boolean is=false;
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
            default:
                break;
        }
        if (is){
            startActivity(intent);
        }
    }

}
