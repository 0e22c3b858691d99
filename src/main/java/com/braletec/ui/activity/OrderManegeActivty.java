/*
 * Shows orders in two tabs, "待付款" and "已付款", inside a ViewPager. initView finds the views and then
 * calls initToolbar, initControls and initTableLayout in that order, because the adapter built in
 * initTableLayout needs the fragment and title lists that initControls fills. initData adds
 * nothing beyond the base class.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.Daipayment;
import com.braletec.ui.fragment.Yipayment;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

//订单管理：包含1、待付款 2.已付款
public class OrderManegeActivty extends BaseActivity {
    private Toolbar mToolbar;
    TextView TextViewer;
    /**
     * Matched to list_fragment by position; TabFragmentAdapter pairs them index by index.
     */
    List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();
    private MyTabLayout mTableLayout;
    private ViewPager mViewPager;
    Daipayment daipayment;
    Yipayment yipayment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_manage_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextViewer = (TextView) findViewById(R.id.textview_center);
        mTableLayout = (MyTabLayout) findViewById(R.id.tablayout);
        mViewPager =(ViewPager)findViewById(R.id.viewPager);
        initToolbar();
        initControls();
        initTableLayout();
    }

    @Override
    public void initData() {
        super.initData();
    }


    public void initToolbar() {
        TextViewer.setText("订单管理");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);// 设置返回箭头

        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));// 设置Title颜色

        // 设置左标题的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the activity directly.
                OrderManegeActivty.this.finish();
            }
        });

    }

    private void initControls() {
        // Clears the titles first so repeated calls do not stack duplicate tab names.
        list_title.clear();
        list_title.add("待付款");
        list_title.add("已付款");
        daipayment = new Daipayment();
        yipayment = new Yipayment();
        list_fragment.add(daipayment);
        list_fragment.add(yipayment);
    }

    private void initTableLayout() {
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), OrderManegeActivty.this));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);// 固定模式
        // 20dp converted to pixels as a float for the indicator length.
        float wight = (float) DensityUtil.dip2px(OrderManegeActivty.this, 20);
        mTableLayout.setIndicatorLength(wight);
        // Posting delays Tablyout.setIndicator(mTableLayout, 50, 50) until the tab layout has been
        // laid out, after the tabs are created.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 50, 50);
            }
        });
        // The first color is for unselected tab text and the second for the selected tab.
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
