/*
 * Shows the deposit notice page with a title and a back arrow. initActionbarData sets the title
 * bar and wires the arrow to finish(); the other hooks only call the base class.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * @desc 保证金须知
 */

public class BaoZhengJin extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baozhengjin);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
    }

    /**
     * 填充actionbar的title 并且设置点击效果
     */
    private void initActionbarData() {
        setActionbarIsVisible(0, 8, 8,
                0, 8);
        actionbar_center_text.setText("保证金须知");
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_left_img.setOnClickListener(this);
        // setOnClickListener replaces the listener set on the line above, so the back arrow calls
        // finish() directly and never reaches this class's onClick.
        actionbar_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Only the base class handles clicks here; the back arrow has its own listener.
        super.onClick(v);
    }
}
