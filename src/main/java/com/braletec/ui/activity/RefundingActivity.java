/*
 * Shows a fixed refund-review screen whose only actions close it. onCreate inflates the layout,
 * then initView binds the confirm button and calls initToolbar. Both the toolbar back arrow and
 * the confirm button end the activity with finish().
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * Memo:退款审核页面
 */

public class RefundingActivity extends BaseActivity {

    Toolbar toolbar;                //toolbar
    TextView toolbarCenterTextView; //toolbar的中间标题TextView
    TextView confirmTextView;       //确定按钮 finish()

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunding);
        initView();
        initData();
    }


    @Override
    public void initView() {
        super.initView();

        confirmTextView= (TextView) findViewById(R.id.confirm_textview);
        // The activity is the listener, so the click reaches onClick below after the base class
        // has handled it.
        confirmTextView.setOnClickListener(this);

        initToolbar();

    }

    public void initToolbar() {
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbarCenterTextView= (TextView) findViewById(R.id.textview_center);
        // The title view is also routed to onClick, but no case there matches its id, so tapping
        // it runs only the base handler.
        toolbarCenterTextView.setOnClickListener(this);
        toolbarCenterTextView.setText("退款审核");

        toolbar.setNavigationIcon(R.mipmap.icon_return);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundingActivity.this.finish();
            }
        });

    }



    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.confirm_textview:
                finish();
                break;
        }

    }


}
