/*
 * A Scroller that keeps the start and distance of every scroll but always runs it for
 * SCROLL_DURATION ms.
 */
package com.braletec.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * 引导页滑动速度: a Scroller that ViewPager uses (set by reflection on its mScroller field) to
 * turn pages slower than its default, always in SCROLL_DURATION ms.
 */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded, so a short flick and a full page turn both take 800
        // ms.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
