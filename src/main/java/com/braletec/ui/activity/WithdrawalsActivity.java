/*
 * Shows a withdrawals screen with two tabs, one fragment each, and passes both fragments the
 * userId from the launching intent. onCreate inflates the layout, initView finds the views and
 * sets up the toolbar, and initData builds the fragments with their arguments. initTableLayout
 * then binds the fragments and their titles to the ViewPager and tab strip. Titles and fragments
 * are added in matching order, so title i labels fragment i.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.ActivityWithdrawalsFragment;
import com.braletec.ui.fragment.ImageWithdrawalsFragment;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsActivity extends BaseActivity {
    private Context context;
    private Toolbar mToolbar;
    private TextView mTextView,mTextView_center;
    private MyTabLayout joinPersonTableLayout;
    private ViewPager joinPersonViewPager;
    List<String> list_title;
    List<Fragment> list_fragment;
    ActivityWithdrawalsFragment activityWithdrawalsFragment;
    ImageWithdrawalsFragment imageWithdrawalsFragment;
    /**
     * Falls back to 0 when the intent has no userId extra.
     */
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.withdrawalslyout);
        initView();
        initData();
    }



    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        // Click handling goes to the base activity, but initToolbar hides this view right after.
        mTextView.setOnClickListener(this);
        joinPersonTableLayout = (MyTabLayout) findViewById(R.id.join_person_tablayout);
        joinPersonViewPager = (ViewPager) findViewById(R.id.join_person_viewpager);
        initToolbar();
    }

    public void initToolbar() {
        mTextView_center.setText("提现");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        // The navigation icon closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public void initData() {
        super.initData();
        // Lists are created only when absent. initData runs once from onCreate, so they start
        // empty and the two tabs are not added twice.
        if (list_fragment == null) {
            list_fragment = new ArrayList<Fragment>();
        }
        if (list_title == null) {
            list_title = new ArrayList<String>();
        }
        userId = this.getIntent().getIntExtra("userId", 0);
        TLog.log("onSuccess: "+"我的收入列表"+" userId:  "+userId);
        // Each fragment gets its own Bundle carrying the same userId.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        imageWithdrawalsFragment = new ImageWithdrawalsFragment();
        activityWithdrawalsFragment = new ActivityWithdrawalsFragment();
        imageWithdrawalsFragment.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("userId", userId);
        activityWithdrawalsFragment.setArguments(bundle2);
        initTableLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTableLayout() {
        // Titles are added in the same order as the fragments below; swapping either pair would
        // mislabel the tabs.
        list_title.add("图片提现");
        list_title.add("活动提现");
        list_fragment.add(imageWithdrawalsFragment);
        list_fragment.add(activityWithdrawalsFragment);
        // Uses the framework FragmentManager because the fragments are android.app.Fragment.
        joinPersonViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        joinPersonTableLayout.setupWithViewPager(joinPersonViewPager);
        joinPersonTableLayout.setTabMode(MyTabLayout.MODE_FIXED);//设置tab模式
        // Converts 30 dp to pixels for this screen's density.
        float dip2px = DensityUtil.dip2px(this, 30);
        joinPersonTableLayout.setIndicatorLength(dip2px);// 设置指示器长度
        // Posted so the width change runs after the tab strip has been laid out.
        joinPersonTableLayout.post(new Runnable() {
            @Override
            public void run() {
                /*** 调整指示器宽度 **/
                Tablyout.setIndicator(joinPersonTableLayout, 40, 40);
            }
        });

        joinPersonTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
