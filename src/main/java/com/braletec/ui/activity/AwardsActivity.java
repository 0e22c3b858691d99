/*
 * Opens a screen with a back-navigating toolbar, a centre title, a right-hand label and a
 * RecyclerView. The label's clicks go to onClick, which takes no action for any view id.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class AwardsActivity extends BaseActivity {
    private Toolbar mToolbar;
    RecyclerView awardsRecyclerView;
    TextView toolbarRightTextView;
    TextView toolbarCenterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        awardsRecyclerView = (RecyclerView) findViewById(R.id.awards_recyclerview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar texts are set inside initToolbar, which runs only after the toolbar has been
        // found.
        initToolbar();
    }

    public void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarRightTextView = (TextView) findViewById(R.id.textview_right);
        toolbarRightTextView.setText("\u786e\u5b9a");
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        toolbarCenterTextView.setText("\u7ed9TA\u8bc4\u5956");
        // Clicks on the label go to this activity's onClick.
        toolbarRightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }
    @Override
    public void onClick(View v) {
        // Both the label's id and every other id fall through to break with no action.
        switch (v.getId()) {
            case R.id.textview_right:
                break;
            default:
                break;
        }
    }

}
