/*
 * Shows a toolbar and a fixed tab strip bound to a ViewPager, with five tabs that each hold a
 * CommodityMageFragment built from a code string. onCreate calls initView first, which looks up
 * the views and sets up the toolbar. It then calls initData, which fills the title, code and
 * fragment lists in initControls and then passes them to the adapter in initTableLayout. The lists
 * must be filled before initTableLayout runs, because the adapter receives them when it is built.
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
import com.braletec.ui.fragment.CommodityMageFragment;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

public class CommodityManageActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView_center;
    private TextView mTextView;
    private MyTabLayout mTableLayout;
    private ViewPager mViewPager;

    /**
     * list_title, list_fragment and index are parallel lists: entry i of each belongs to the same
     * tab.
     */
    List<String> list_title=new ArrayList<>();
    private List<Fragment> list_fragment=new ArrayList<>();
    List<String> index=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_manage);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        mTextView= (TextView) findViewById(R.id.textview_right);
        mTextView_center= (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mTableLayout= (MyTabLayout) findViewById(R.id.tablayout);
        mViewPager= (ViewPager) findViewById(R.id.viewPager);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        initControls();
        initTableLayout();
    }
    /**
     * The right-hand text view is hidden on this screen, and the navigation icon closes the
     * activity.
     */
    public void initToolbar(){
        mTextView_center.setText("商品管理");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The lists are cleared first, so a second call rebuilds the five tabs rather than adding five
     * more.
     */
    void initControls() {
        list_fragment.clear();
        list_title.clear();
        list_title.add("展示");//展示
        list_title.add("特价");//特价
        list_title.add("平价");//平价
        list_title.add("竞价");//竞价
        list_title.add("无偿");//无偿

        // Codes pair with titles by position: the first title gets "4", the second "2", and so on
        // down to "0". The loop below is bounded by the title count, so index needs at least as
        // many entries as list_title.
        index.clear();
        index.add("4");
        index.add("2");
        index.add("1");
        index.add("3");
        index.add("0");

        for (int i = 0; i < (list_title.size()); i++) {
            String indexS = index.get(i);
            CommodityMageFragment fragment = new CommodityMageFragment();
            // newInstance is called on an instance and its return value replaces the fragment, so
            // the object created on the line above is not kept.
            fragment=fragment.newInstance(indexS);
            list_fragment.add(fragment);
        }
    }
    void initTableLayout() {

        // The adapter gets the filled lists, so the tab order and titles follow initControls.
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(),this));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);

        // A length of 30 dp is converted to pixels for this screen's density before it is used as
        // the indicator length.
        float fRawPxInterval = DensityUtil.dip2px(this, 30);
        mTableLayout.setIndicatorLength(fRawPxInterval);
        // The indicator adjustment is posted to the tab layout's message queue, so it runs after
        // setupWithViewPager has created the tabs.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 13, 13);
            }
        });
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
