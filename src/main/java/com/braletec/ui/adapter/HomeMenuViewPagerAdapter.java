/*
 * Pages a ViewPager through views built beforehand. Each page adds its prepared view to the
 * container when the pager asks for it and removes it when destroyed, and the view itself is the
 * key the pager matches pages by. A null list gives no pages.
 */
package com.braletec.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页菜单的分页: one page a ready-made grid of menu entries.
 */
public class HomeMenuViewPagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public HomeMenuViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages are rebuilt when the menu is, so every refresh redraws them.
        return POSITION_NONE;
    }
}
