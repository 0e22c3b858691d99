/*
 * Shows a horizontally scrolling row of tab views over a ViewPager and keeps one tab marked as
 * current. Page changes reported by the pager and taps on a tab both go through select. select
 * stores the index in selected, flips setSelected on every tab, scrolls the row toward that tab
 * and invalidates, so onDraw paints the underline under it. selected is kept even before a pager
 * is set, so addTab and setViewPager may be called in either order.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row of tabs above a ViewPager (used by base/BaseViewPagerAdapter): tapping a tab shows its page,
 * and the tab of the page on screen is selected (setSelected, so the tab's own selectors apply)
 * and underlined. Tabs share the width when they fit; otherwise the row scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int INDICATOR_COLOR = Color.parseColor("#FFE53935");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to this view's width, so the weight-1 tabs can split the whole
        // width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll view skips onDraw by default; without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The underline is 2dp rounded to pixels; for example, density 3.0 gives 6 px.
        indicatorHeight = Math.round(2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /** Follows the pages of this pager; tabs may be added before or after. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs with the page already showing, because onPageSelected only reports later changes.
        select(pager.getCurrentItem());
    }

    /** Adds a tab view at the end; its index is the page it opens. */
    public void addTab(View tab) {
        // Read before the tab is added, so the first tab gets 0 and the next gets 1; the click
        // handler keeps this index for good.
        final int index = tabsContainer.getChildCount();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap still moves the selection when no pager has been set yet.
                if (pager != null) {
                    pager.setCurrentItem(index);
                }
                select(index);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the spare width.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // Marks a tab at once when it lands on the index already chosen; for example, setViewPager
        // ran first on page 2 and this is the third tab.
        tab.setSelected(index == selected);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Aims to center the tab: left 600, width 200 and strip width 1000 give 600 − 400 =
            // 200. Math.max keeps the first tabs from asking for a negative scroll, and an index
            // past the last tab skips the scroll.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        // Triggers onDraw so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // Uses the tab's left and right inside the container, so the bar follows the tabs as
            // the row scrolls, across the bottom indicatorHeight pixels.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                    indicatorPaint);
        }
    }
}
