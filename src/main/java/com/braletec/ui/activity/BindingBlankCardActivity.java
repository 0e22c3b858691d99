/*
 * Shows the bank-card binding screen, with a toolbar title, a right-hand "完成" label and a back
 * arrow that finishes the activity. The window pans instead of resizing when the keyboard opens.
 * initData only delegates to the base class.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class BindingBlankCardActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the pan mode applies from the first layout. The focused
        // field is kept visible by shifting the window instead of shrinking the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_binding_blank_card);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);

        initToolbar();

    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initToolbar() {
        mToolbar.setTitle("绑定银行卡");
        mTextView.setText("完成");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        // Colours the toolbar's own title set above, not the right-hand label.
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
