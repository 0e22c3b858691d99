/*
 * Gives one activity's works three tabs; each bundle comes from a digit "0", "1" or "2" put before
 * the "paId" argument, e.g. paId 42 gives "042".
 */
package com.braletec.fragment;

import android.os.Bundle;

import com.braletec.base.BaseViewPagerAdapter;
import com.braletec.base.BaseViewPagerFragment;

/**
 * 我的活动作品分区fragment
 */
public class MyWorkActFragment extends BaseViewPagerFragment {
    private String paid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paid =  getArguments().getString("paId");
    }

    @Override
    public void setupAdapter(BaseViewPagerAdapter adapter) {
        // paid is read in onCreate, which runs before the adapter is set up.
        adapter.addTab("人气排名", ActWorkFragment.class, getBundle("0"+paid));
        adapter.addTab("全部作品",ActWorkFragment.class, getBundle("1"+paid));
        adapter.addTab("个人作品",MyPersonalActFragment.class, getBundle("2"+paid));
    }

}
