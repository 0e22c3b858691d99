/*
 * Shows the activities the user applied for in four fixed-width tabs, each an
 * ActivityStateFragment. Each fragment receives its tab title as the "state" argument and, when
 * the launching intent carried one, the user info list under Contacts.USER_INFO.
 */
package com.braletec.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braletec.R;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.ActivityStateFragment;
import com.braletec.utils.Contacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我申请的活动
 */

public class MyApplyActActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<LoginInfoDate> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_act);
        // Unchecked cast; stays null when the extra is missing, and then the fragments get no user
        // info.
        list = (List<LoginInfoDate>) getIntent().getSerializableExtra(Contacts.USER_INFO);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        // The action bar's back image is wired to onClick, whose only handled id closes the
        // screen.
        initActionbarData();
        mViewPager = (ViewPager) findViewById(R.id.vp_activity);
    }

    @Override
    public void initData() {
        super.initData();
        setViewPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    private void setViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        titles.add("已通过");
        titles.add("已结束");
        titles.add("审核中");
        titles.add("驳回");

        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new ActivityStateFragment();
            Bundle bundle = new Bundle();
            // The title string itself is the state value, so renaming a tab changes what its
            // fragment receives.
            bundle.putString("state",titles.get(i));
            if (list != null) {
                bundle.putSerializable(Contacts.USER_INFO, (Serializable) list);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Titles and fragments are paired by index.
        mViewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getFragmentManager(), this));
        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabTextColors(getResources().getColor(R.color.gray_5), braletecApp.getResources().getColor(R.color
                .btn_pressed_background));
        // Fixed mode shows all four tabs at once with equal width instead of scrolling.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE,View.GONE,View.GONE,View.VISIBLE,View.GONE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("我申请的活动");
        actionbar_left_img.setOnClickListener(this);

    }
}
