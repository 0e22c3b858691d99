/*
 * Confirmation screen shown after a successful password reset. It sets the toolbar title and back
 * navigation, and attaches a click listener with an empty body to its button. Only the toolbar
 * navigation closes it.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * 找回密码  保存
 */

public class BackPasswordOKActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView Textview_center, Textview_right;
    Button btn_loginl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backshekuokpassword);
        initView();
        initData();
    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        // The toolbar is set up before the button lookup; the two steps touch different views, so
        // their order does not matter.
        initToolbar();
        btn_loginl = (Button) findViewById(R.id.btn_login);
        btn_loginl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Finishing here closes only this screen; the earlier recovery screens are still on the back
     * stack beneath it.
     */
    public void initToolbar() {
        Textview_center.setText("找回密码");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


}
