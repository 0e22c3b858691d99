/*
 * Makes smooth scrolling to a position run at an adjustable speed. Each smoothScrollToPosition
 * builds a new scroller whose time per pixel comes from msPerInch at that moment, so setSpeedSlow
 * affects every later smooth scroll.
 */
package com.braletec.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scrolling to a position can be slowed down (setSpeedSlow).
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /** Milliseconds to scroll one inch at normal speed (the platform's own value). */
    private static final float NORMAL_MS_PER_INCH = 25f;

    private float msPerInch = NORMAL_MS_PER_INCH;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Smooth scrolls take four times as long as normal ones. */
    public void setSpeedSlow() {
        // Stays in effect for all later smooth scrolls on this manager: 100 ms per inch.
        msPerInch = NORMAL_MS_PER_INCH * 4;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi, normal speed is 25/480 ≈ 0.052 ms per pixel and slow speed is
                // 100/480 ≈ 0.208.
                return msPerInch / displayMetrics.densityDpi;
            }
        };
        // The scroller finds its direction by asking this manager for
        // computeScrollVectorForPosition, which LinearLayoutManager provides.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
