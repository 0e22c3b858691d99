/*
 * Builds a three-page tabbed screen: a ViewPager holds two ActionImageFragment pages (built with 0
 * and 5) on either side of an InfoFragment, and the pager is bound to a MyTabLayout. onCreateView
 * runs initView, which finds the views and wires the add icon, and then initData, which calls
 * setData to build the adapter and tab bar before selecting the middle tab. A tab listener hides
 * the apply-action panel on positions 1 and 2 and records the selected position. Clicking the add
 * icon asks the hosting MainActivity to run actionShow.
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

/**
 * 闻听首页
 */
public class PhotoListenFragment extends BaseFragment {
    private ViewPager mViewPager;
    MyTabLayout tablayout;
    private ImageView iv_photo_listen_add;
    LinearLayout ll_photo_listen_apply_action;
    /**
     * Page list handed to TabFragmentAdapter; its order (0, 1, 2) must match the titles list built
     * in setData.
     */
    List<Fragment> fragments=new ArrayList<>();

    boolean isSeleced=true;
    /**
     * Position of the most recently selected tab; reset to 0 in initView and updated by the
     * listener added in setData.
     */
    int currentPosition;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field and reused when the fragment's
        // view is created again, but initView and initData still run on every call.
        if (view == null) {
            view = inflater.inflate (R.layout.photo_listen_fragment, null);
        }
        initView ();
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setData();
        // getTabAt needs tablayout, which setData looks up and binds to the pager, so this must
        // come after setData(); a null tab is skipped instead of failing.
        MyTabLayout.Tab tab = tablayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        iv_photo_listen_add= (ImageView) view.findViewById(R.id.iv_photo_listen_add);
        ll_photo_listen_apply_action= (LinearLayout) view.findViewById(R.id.ll_photo_listen_apply_action);
        iv_photo_listen_add.setOnClickListener(this);
        currentPosition=0;
    }
    private void setData() {
        // Cleared first so a second pass through initData rebuilds three pages instead of
        // appending three more.
        fragments.clear();
        List<String> titles = new ArrayList<>();
        titles.add("活动");
        titles.add("新闻");
        titles.add("旅拍");
        ActionImageFragment actionImageFragment=new ActionImageFragment(0);
        fragments.add(actionImageFragment);

        InfoFragment helpMsgFragment=new InfoFragment();
        fragments.add(helpMsgFragment);

        ActionImageFragment actionImageFragment1=new ActionImageFragment(5);
        fragments.add(actionImageFragment1);

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabFragmentAdapter myFragmentStatePagerAdapter = new TabFragmentAdapter(fragments, titles, getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(myFragmentStatePagerAdapter);
        // The tab bar is looked up here rather than in initView, so no code may touch tablayout
        // before setData has run.
        tablayout = (MyTabLayout) view.findViewById(R.id.tablayout_photo_listen);
        tablayout.setupWithViewPager(mViewPager);

        float width = DensityUtil.dip2px(getContext(), 20);
        tablayout.setIndicatorLength(width);


        tablayout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                // Only position 0 shows the apply-action panel: selecting position 2 sets it GONE,
                // and selecting position 0 sets it VISIBLE.
                if (tab.getPosition()==2||tab.getPosition()==1){
                    ll_photo_listen_apply_action.setVisibility(View.GONE);
                }else {
                    ll_photo_listen_apply_action.setVisibility(View.VISIBLE);
                }
                currentPosition=tab.getPosition();
            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {

            }
        });
        tablayout.setTabMode(MyTabLayout.MODE_FIXED);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_photo_listen_add:
                // The add icon only acts when the host is MainActivity; in any other activity the
                // click does nothing.
                if (getActivity() instanceof MainActivity){
                    MainActivity main= (MainActivity) getActivity();
                    main.actionShow();
                }
                break;
            default:
                break;
        }
    }
}
