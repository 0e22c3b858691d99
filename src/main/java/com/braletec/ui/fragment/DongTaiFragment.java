/*
 * Hosts three child fragments in a ViewPager with a fixed tab strip, and sets up a title bar whose
 * buttons toggle MainActivity's sliding menu or show its bottom sheet. Each time the view is
 * created, the child fragments are rebuilt, and the title and fragment lists are refilled in
 * matching order before the pager adapter is set. A broadcast receiver, registered in onCreateView
 * and unregistered in onDestroy, calls onRefresh on all three children when either of two actions
 * arrives, but only while a login exists.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.config.TitleUtil;
import com.braletec.activity.MainActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DongTaiFragment extends BaseFragment {
    /**
     * Titles are matched to list_fragment by index, and both lists go to the same adapter.
     */
    List<String> list_title = new ArrayList<>();
    private   List<Fragment> list_fragment = new ArrayList<>();
    private MyTabLayout mTableLayout;
    private ViewPager mViewPager;
    private ShaituFragment mShaituFragment;//晒图
    public GroupFragment mGroupFragment;
    public MessageFragment mMessageFragment;
    TitleUtil titleUtil;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused across recreation, and initControls rebuilds the three fragments
        // each time.
        if (view == null) {
            view=inflater.inflate(R.layout.dongtai_all_fragment,container,false);
        }
        titleUtil = new TitleUtil(view);
        initView();
        initData();
        registerReceiver();
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        mTableLayout = (MyTabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // New child instances are made on every initView call, replacing any earlier ones.
        mShaituFragment = new ShaituFragment();

        mGroupFragment = new GroupFragment();
        mMessageFragment = new MessageFragment();
        // setCommuActionbar casts the host to MainActivity, so this fragment only works inside
        // that activity.
        setCommuActionbar();
    }

    @Override
    public void initData() {
        super.initData();
        initControls();
        initTableLayout();
    }

    private void initControls() {
        // Titles and fragments are both cleared before being added again, so the two lists stay
        // the same size on repeated creation.
        list_title.clear();
        list_fragment.clear();
        list_title.add("晒图");
        list_title.add("圈子");
        list_title.add("消息");
        list_fragment.add(mShaituFragment);
        list_fragment.add(mGroupFragment);
        list_fragment.add(mMessageFragment);

    }

    private void initTableLayout() {
        // The child fragment manager makes this fragment the owner of the pages.
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment , list_title, getChildFragmentManager(), getActivity()));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // A 20dp indicator length is converted to pixels for the screen's density.
        float dip2px = DensityUtil.dip2px(getContext(), 20);
        mTableLayout.setIndicatorLength(dip2px);
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }


    public void onRefreash() {
        // Each child is checked for null before it is refreshed.
        if (mShaituFragment != null) {
            mShaituFragment.onRefresh();
        }
        if (mGroupFragment != null) {
            mGroupFragment.onRefresh();
        }
        if (mMessageFragment != null) {
            mMessageFragment.onRefresh();
        }
    }

    //注册广播
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DongTaiFragment_Refreash");
        intentFilter.addAction("User_Location_Refresh");
        getContext().registerReceiver(mReceiver, intentFilter);

    }
    //注销广播
    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                // Both actions fall through to the same refresh.
                case "DongTaiFragment_Refreash":
                case "User_Location_Refresh":
                    if (getLogin1() != null) {
                        onRefreash();
                    }
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver that onCreateView registered on the same context.
        unRegisterReceiver();
    }





    private void setCommuActionbar() {

        // The activity is captured once here, and both click handlers below use it.
        final MainActivity activity = (MainActivity) getActivity();
        titleUtil
                .setTitleName("部落")
                .setLeftImage(R.mipmap.nav_personal1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TLog.log("onSuccess: runningService.get(i).service.getClassName(): MainCame   == null       //打开侧滑菜单");
                        activity.mSlidingMenu.toggle();
                        activity.isExistence();

                    }
                })
                .setRightImage(R.mipmap.icon_photo1)
                .setRight2ImageGONE();

        // The right icon gets its listener directly, and BottomOptimize prepares the sheet before
        // it is shown.
        titleUtil.rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             BottomOptimize.initiaLization( activity.mCustomBottomSheet);
                activity.mCustomBottomSheet.show();
            }
        });

    }


}
