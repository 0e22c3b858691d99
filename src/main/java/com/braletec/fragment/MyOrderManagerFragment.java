/*
 * Sets up a two-tab order pager: an unpaid-orders tab built with getBundle("0") and a paid-orders
 * tab built with getBundle("1").
 */
package com.braletec.fragment;

import com.braletec.base.BaseViewPagerAdapter;
import com.braletec.base.BaseViewPagerFragment;

public class MyOrderManagerFragment extends BaseViewPagerFragment {

    @Override
    public void setupAdapter(BaseViewPagerAdapter adapter) {
        adapter.addTab("待付款", UnPaidOrderFragment.class, getBundle("0"));// 待付款 0
        adapter.addTab("已付款", PaidFragment.class, getBundle("1"));// 已付款  1
    }

}
