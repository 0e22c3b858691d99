/*
 * Shows the user's activity applications in four swipeable tabs, each a fragment given a type code
 * through its arguments. onCreate binds the toolbar, tab strip and pager, then initData fills the
 * index-aligned title and fragment lists and only after that builds the pager adapter from them.
 * The tab strip is linked to the pager so tabs follow swipes, with a fixed tab mode and a custom
 * indicator.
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
import com.braletec.ui.fragment.MyApplyActionFragment;
import com.braletec.ui.fragment.MyApplyActionFragment1;
import com.braletec.ui.fragment.MyApplyActionFragment2;
import com.braletec.ui.fragment.MyApplyActionFragment3;
import com.braletec.utils.Contacts;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

public class MyApplyActionActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView, mTextView_center;
    private MyTabLayout mTableLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_action);
        initView();
        initData();
    }


    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mTableLayout = (MyTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        initControls();
        initTableLayout();

    }

    public void initToolbar() {
        mTextView_center.setText("我申请的活动");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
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
     * Tab titles; position i here must match position i in list_fragment, since both go to the
     * adapter together.
     */
    List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();

    void initControls() {
        // Both lists are cleared first so a repeated call rebuilds four tabs instead of appending
        // four more.
        list_fragment.clear();
        list_title.clear();
        list_title.add("已通过");
        list_title.add("已结束");
        list_title.add("审核中");
        list_title.add("驳回");
        // Tab order and type codes differ: tabs 0 to 3 carry types "1", "3", "0" and "2", each
        // with its own fragment class.
        for (int i = 0; i < list_title.size(); i++) {

            if (i == 0) {
                MyApplyActionFragment1 myapplyactionfragment = new MyApplyActionFragment1();
                Bundle bundle = new Bundle();
                bundle.putString(Contacts.FRAGMENT_TYPE, "1");
                myapplyactionfragment.setArguments(bundle);
                list_fragment.add(myapplyactionfragment);
            }
            if (i == 1) {//已结束
                MyApplyActionFragment3 myapplyactionfragment3 = new MyApplyActionFragment3();
                Bundle bundle = new Bundle();
                bundle.putString(Contacts.FRAGMENT_TYPE, "3");
                myapplyactionfragment3.setArguments(bundle);
                list_fragment.add(myapplyactionfragment3);
            }
            if (i == 2) {
                MyApplyActionFragment myapplyactionfragment = new MyApplyActionFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Contacts.FRAGMENT_TYPE, "0");
                myapplyactionfragment.setArguments(bundle);
                list_fragment.add(myapplyactionfragment);
            }
            if (i == 3) {
                MyApplyActionFragment2 myapplyactionfragment2 = new MyApplyActionFragment2();
                Bundle bundle = new Bundle();
                bundle.putString(Contacts.FRAGMENT_TYPE, "2");
                myapplyactionfragment2.setArguments(bundle);
                list_fragment.add(myapplyactionfragment2);
            }
        }

    }

    void initTableLayout() {
        // The adapter reads both lists as they are now, so initControls must have run first.
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // An indicator length of 20 dp is converted to pixels for the current screen density.
        float f = DensityUtil.dip2px(this, 20);
        mTableLayout.setIndicatorLength(f);
        // The indicator adjustment is posted so it runs after the current UI work, when the tabs
        // made by setupWithViewPager are already in place.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 13, 13);
            }
        });
        // The first color is for unselected tab text and the second for the selected tab.
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
