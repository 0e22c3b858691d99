/*
 * Shows the refund-rejected screen. Its confirm button opens RefundActivity again, passing on the
 * "activityID" and "joinPrice" extras this screen was started with so that the refund form shows
 * the same activity and amount.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * @description: 退款失败
 */
public class RefundFailedActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbarCenterTextView;
    TextView confirmTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_failed);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        confirmTextView = (TextView) findViewById(R.id.confirm_textview);
        confirmTextView.setOnClickListener(this);

        initToolbar();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        toolbarCenterTextView.setOnClickListener(this);
        // The title states that the refund review was not passed.
        toolbarCenterTextView.setText("退款审核未通过");
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // BaseActivity gets the click first, then the switch handles the confirm button.
        super.onClick(v);
        switch (v.getId()) {
            case  R.id.confirm_textview:
                // This screen stays open under the new form. Going back from the form returns
                // here.
                Intent intent = new Intent(this,RefundActivity.class);
                intent.putExtra("activityID",getIntent().getStringExtra("activityID"));
                // RefundActivity shows this string as both the requested and the refundable
                // amount, so it must be passed on unchanged.
                intent.putExtra("joinPrice",getIntent().getStringExtra("joinPrice"));
                startActivity(intent);
                break;

        }
    }

}
