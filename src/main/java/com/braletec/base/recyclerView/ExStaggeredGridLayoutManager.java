/*
 * Staggered-grid layout manager that also carries a GridLayoutManager.SpanSizeLookup, so code that
 * works with span sizes can read one from this manager. The manager only stores the lookup;
 * nothing in this class consults it.
 */
package com.braletec.base.recyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid that takes a span lookup as a GridLayoutManager does. A staggered grid knows only
 * "one column" or "all columns": a row whose span size reaches the span count is laid out over the
 * whole width (HeaderAndFooterRecyclerViewAdapter applies this when it binds the row).
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Null until setSpanSizeLookup is called; getSpanSizeLookup returns it exactly as set, with no
     * default lookup.
     */
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }
}
