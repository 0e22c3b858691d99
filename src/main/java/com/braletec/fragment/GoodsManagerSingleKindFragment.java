/*
 * Sets up a view pager with two ShiYongQuanFragment tabs for the goods kind read from the
 * arguments.
 */
package com.braletec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.base.BaseViewPagerAdapter;
import com.braletec.base.BaseViewPagerFragment;

public class GoodsManagerSingleKindFragment extends BaseViewPagerFragment{
    private int kind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before delegating to the base view creation. The arguments must be set; a missing
        // key gives 0.
        kind= getArguments().getInt("kind");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupAdapter(BaseViewPagerAdapter adapter) {
            // The codes are built by string concatenation, not addition: kind 1 gives "13" for
            // this tab and "12" for the next.
            adapter.addTab("使用权", ShiYongQuanFragment.class, getBundle(""+kind+3));
            adapter.addTab("版权", ShiYongQuanFragment.class, getBundle(""+kind+2));
    }
}
