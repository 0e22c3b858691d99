/*
 * Base for pagers whose pages are plain views. destroyItem puts each removed page into a pool, and
 * instantiateItem passes the most recently pooled one to getView, which the subclass fills for the
 * new position.
 */
package com.braletec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that builds its pages the way a list adapter builds rows: getView gets a page view
 * that has left the pager (or null) to fill again, so only a few page views are ever made.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Views here have already been removed from the container, so they can be added again without
     * a parent conflict.
     */
    private final List<View> recycled = new ArrayList<View>();

    /**
     * The view of a page.
     *
     * @param convertView a page view no longer shown, to be filled again; null when there is none
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With an empty pool getView receives null and has to inflate a new page.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are made again after a data change, so a changed list is shown at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
