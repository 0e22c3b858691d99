/*
 * Only interception is overridden; paging and all other touch handling stay as in ViewPager.
 */
package com.braletec.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures (PhotoView pages): a pinch on a page can hand the pager a
 * pointer index it no longer knows, which ViewPager answers with an IllegalArgumentException;
 * such a touch is simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the page instead of letting the exception
            // propagate out of touch dispatch.
            return false;
        }
    }
}
