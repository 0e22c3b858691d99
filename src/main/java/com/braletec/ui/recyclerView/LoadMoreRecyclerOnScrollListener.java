/*
 * Lets a subclass report its own count of loaded rows, which itemCount passes to the base listener
 * instead of a count read from the RecyclerView.
 */
package com.braletec.ui.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling measured against the caller's own data size rather than the adapter's row
 * count: onLoadNextPage comes when the row at getDataSize() - 1 is on screen and the list is at
 * rest.
 */
public abstract class LoadMoreRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

    /** Number of data rows loaded so far. */
    public abstract int getDataSize();

    @Override
    protected int itemCount(RecyclerView recyclerView) {
        // The recyclerView argument is ignored, so the count comes only from getDataSize.
        return getDataSize();
    }
}
