/*
 * Replaces TabLayout's full-width selection indicator with a fixed-length bar centred under the
 * selected tab. setIndicatorLength stores the length and zeroes the built-in indicator height.
 * dispatchDraw then paints the bar after the children, and a selection listener invalidates the
 * view so the bar follows the newly selected tab. Until a positive length is set, nothing extra is
 * drawn.
 */
package com.braletec.utils.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout，指示条可以定长：setIndicatorLength 之后，选中的 tab 下面画一条这么长、居中的线
 * （颜色取选中 tab 的字色），代替铺满整个 tab 宽的原指示条。
 */
public class MyTabLayout extends TabLayout {

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private float mIndicatorLength;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bar thickness is 2 dp converted to pixels, e.g. 6 px at density 3.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                invalidate();
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** 指示条的长度，单位 px */
    public void setIndicatorLength(float length) {
        mIndicatorLength = length;
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int selected = getSelectedTabPosition();
        // Skips drawing when no length is set, no tab is selected, or the tab strip does not exist
        // yet.
        if (mIndicatorLength <= 0 || selected < 0 || getChildCount() == 0) {
            return;
        }
        // The first child is taken as the strip holding one view per tab. Tab positions are offset
        // by the strip's own left and top to get coordinates in this view.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (selected >= strip.getChildCount()) {
            return;
        }
        View tab = strip.getChildAt(selected);
        // Example: with strip left 0, tab left 200, tab width 100 and length 60, the center is 250
        // and the bar spans 220 to 280.
        float center = strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        float bottom = strip.getTop() + tab.getBottom();
        ColorStateList colors = getTabTextColors();
        // Uses the selected-state text color, or the default text color if none is set for that
        // state, or dark gray if there are no tab text colors at all.
        mIndicatorPaint.setColor(colors == null ? Color.DKGRAY
                : colors.getColorForState(SELECTED_STATE_SET, colors.getDefaultColor()));
        canvas.drawRect(center - mIndicatorLength / 2, bottom - mIndicatorHeight,
                center + mIndicatorLength / 2, bottom, mIndicatorPaint);
    }
}
