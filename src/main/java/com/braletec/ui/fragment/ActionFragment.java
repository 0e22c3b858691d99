/*
 * Shows a screen with three tabs: a ViewPager holds three child fragments, and MyTabLayout is tied
 * to that pager in fixed mode. An add icon asks the hosting MainActivity to show its action view.
 * onCreateView inflates the layout only once into the inherited view field, then calls initView
 * and then initData. That order matters because setData needs mViewPager and the root view to be
 * ready.
 */
package com.braletec.ui.fragment;

import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.activity.MainActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionFragment extends BaseFragment {

    private ViewPager mViewPager;
    private ImageView iv_action_add;

    /**
     * The pages handed to TabFragmentAdapter. They pair with the titles by index, so the order of
     * adds in setData must match the order of titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    MyTabLayout tablayout;
    /**
     * Reset to 0 each time initView runs.
     */
    int currentPosition;
    boolean isSeleced = true;
    LinearLayout ll_action_all_apply_action;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when onCreateView is called again. It is inflated
        // with no parent, so the container gives it no layout params.
        if (view == null) {
            view = inflater.inflate(R.layout.action_all_fragment, null);
        }
        initView();
        // initData calls setData, which rebuilds fragments each time, so the list stays at three
        // entries to match titles.
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setData();
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        iv_action_add = (ImageView) view.findViewById(R.id.iv_action_add);
        ll_action_all_apply_action = (LinearLayout) view.findViewById(R.id.ll_action_all_apply_action);
        iv_action_add.setOnClickListener(this);
        currentPosition = 0;
    }

    /**
     * Builds the three titles and three fragments in matching order, then binds them through a new
     * adapter. The adapter uses getChildFragmentManager, so the pages belong to this fragment and
     * not to the activity.
     */
    private void setData() {
        List<String> titles = new ArrayList<>();
        titles.add("贵宾室");
        titles.add("大讲堂");
        titles.add("V视");
        fragments.clear();
        Related_PhotographersFragment fragment = new Related_PhotographersFragment();
        fragments.add(fragment);
        RecycleViewFragment fragment2 = new RecycleViewFragment();
        fragments.add(fragment2);
        ListVideoFragment fragment3 = new ListVideoFragment();
        fragments.add(fragment3);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(fragments, titles, getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(tabFragmentAdapter);

        tablayout = (MyTabLayout) view.findViewById(R.id.tablayout_action);
        tablayout.setupWithViewPager(mViewPager);
        // tablayout 的滑动线调整
        float dip2px = DensityUtil.dip2px(getContext(), 20.0F);
        // DensityUtil turns 20dp into pixels for the current screen density before the value is
        // used as the indicator length.
        tablayout.setIndicatorLength(dip2px);
        tablayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {

            }
        });
        // Fixed mode spreads the three tabs across the full width instead of letting them scroll.
        tablayout.setTabMode(MyTabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_action_add:
                // The cast happens only when the host really is MainActivity, so another host
                // would just ignore the click.
                if (getActivity() instanceof MainActivity) {
                    MainActivity main = (MainActivity) getActivity();
                    main.actionShow();
                }
                break;
        }
    }
}
