/*
 * Screen for the income records: an action bar with a back button above a container that holds one
 * BillDetailFragment.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.BillDetailFragment;

/**
 * 收益明细: 放一个 BillDetailFragment(当前登录用户的收入记录)
 */
public class BillDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        // 0 and 8 are View.VISIBLE and View.GONE, so two of the five action bar parts are shown.
        setActionbarIsVisible(0, 8, 8, 0, 8);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.bill_detail, R.string.empty);
    }

    @Override
    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);
        // After a restore the fragment manager has already brought the fragment back. Adding only
        // when the container is empty keeps it at one fragment instead of two.
        if (getFragmentManager().findFragmentById(R.id.bill_detail_container) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.bill_detail_container, new BillDetailFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.actionbar_left_img) {
            finish();
        }
    }
}
