package com.braletec.ui.recyclerView;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span lookup for a grid whose adapter has header and footer rows.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;
    
    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter , int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    /**
     * Every position, header, footer or item, gets a span size of 2; mSpanSize is not consulted
     * here.
     */
    @Override
    public int getSpanSize(int position) {
        if (adapter.isHeader(position) || adapter.isFooter(position)) {
        }
        return 2;
    }

}
