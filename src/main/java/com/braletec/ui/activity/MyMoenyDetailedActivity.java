/*
 * Shows income details in two tabs, one for picture income and one for activity income, each a
 * fragment inside a ViewPager. onCreate reads the logged-in user's id before initView and initData
 * run. initData gives each fragment that id in its own Bundle, and initTableLayout adds titles and
 * fragments in matching order and binds the tab layout to the pager. When there is no login,
 * userId stays 0 and the fragments receive 0.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.ActivitystreamFragment;
import com.braletec.ui.fragment.PicturestreamFragment;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

public class MyMoenyDetailedActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView_center;
    private ImageView ImageView_right;
    LoginInfoDetail mDetailLogin;
    private MyTabLayout joinPersonTableLayout;
    private ViewPager joinPersonViewPager;
    /**
     * Parallel lists: the title at each index labels the fragment at the same index.
     */
    List<Fragment> list_fragment;
    List<String> list_title;
    int userId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read before initData so that the fragment Bundles carry the id.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            userId = mDetailLogin.getId();
        }
        setContentView(R.layout.moenydeta_layout);
        initView();
        initData();
    }

    PicturestreamFragment picturestreamFragment;
    ActivitystreamFragment activityWithdrawalsFragment;

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView_right = (ImageView) findViewById(R.id.imageView_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        joinPersonTableLayout = (MyTabLayout) findViewById(R.id.join_person_tablayout);
        joinPersonViewPager = (ViewPager) findViewById(R.id.join_person_viewpager);
        initToolbar();
    }

    public void initToolbar() {
        mTextView_center.setText("收入明细");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        ImageView_right.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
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
        if (list_fragment == null) {
            list_fragment = new ArrayList<Fragment>();
        }
        if (list_title == null) {
            list_title = new ArrayList<String>();
        }
        // Each fragment gets its own Bundle holding the same userId key.
        Bundle bundleone = new Bundle();
        bundleone.putInt("userId", userId);
        picturestreamFragment = new PicturestreamFragment();
        activityWithdrawalsFragment = new ActivitystreamFragment();
        picturestreamFragment.setArguments(bundleone);
        Bundle bundletwo = new Bundle();
        bundletwo.putInt("userId", userId);
        activityWithdrawalsFragment.setArguments(bundletwo);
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
        // Titles and fragments are added in the same order, so the first tab is picture income and
        // the second is activity income.
        list_title.add("图片收入明细");
        list_title.add("活动收入明细");
        list_fragment.add(picturestreamFragment);
        list_fragment.add(activityWithdrawalsFragment);
        // The fragments are android.app.Fragment, so the pager adapter uses the framework
        // getFragmentManager.
        joinPersonViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        joinPersonTableLayout.setupWithViewPager(joinPersonViewPager);
        // 1: fixed tab mode
        joinPersonTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // The indicator length is 40dp converted to pixels for this screen's density.
        float indicator_width = DensityUtil.dip2px(this, 40);
        joinPersonTableLayout.setIndicatorLength(indicator_width);
        // post runs this after initTableLayout returns, once setupWithViewPager has created the
        // tabs that Tablyout.setIndicator adjusts.
        joinPersonTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(joinPersonTableLayout, 40, 40);
            }
        });
        // The first color is for unselected tab text and the second for the selected tab.
        joinPersonTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
