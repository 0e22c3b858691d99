/*
 * Pager adapter whose pages are views the caller builds in advance; the pager only attaches and
 * detaches them and never inflates anything. A click on a page goes to the OnItemClickLitener with
 * that page's position.
 */
package com.braletec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.inter.OnItemClickLitener;

import java.util.List;

/**
 * Pager over ready-made page views (the splash and banner pictures); a click on a page is handed
 * to the listener with the page's position.
 */
public class HomeViewpagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private OnItemClickLitener mOnItemClickLitener;

    public HomeViewpagerAdapter(List<View> views) {
        this.mViews = views;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mViews.get(position);
        // addView throws when a view already has a parent, so the page is first detached from any
        // container it is still attached to.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The listener must be set before pages are instantiated. A page created earlier gets it
        // only when it is instantiated again.
        if (mOnItemClickLitener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 页面列表会在数据返回后重建，刷新时全部重新生成
        return POSITION_NONE;
    }
}
