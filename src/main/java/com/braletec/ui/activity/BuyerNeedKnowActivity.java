/*
 * Shows a static deposit-rules screen. It sets the centre title, hides the right-hand label and
 * finishes on back navigation.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class BuyerNeedKnowActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView,mTextView_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_need_know);
        // Unlike the sibling screens it never calls initData, because nothing is loaded.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();

    }

    public void initToolbar() {
        mTextView_center.setText("保证金须知");
        // Because the label is GONE, the click listener registered next cannot be triggered by the
        // user.
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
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
