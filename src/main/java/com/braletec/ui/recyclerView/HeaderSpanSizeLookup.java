/*
 * Tells a GridLayoutManager how many columns each position spans, asking the wrapped
 * HeaderAndFooterRecyclerViewAdapter whether that position is a header or footer.
 */
package com.braletec.ui.recyclerView;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;
    
    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter , int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    /**
     * Header and footer rows take all spans; the other rows one.
     */
    @Override
    public int getSpanSize(int position) {
        // Example: built with spanSize 3, a header position returns 3 and fills a whole row, while
        // a data item returns 1.
        return (adapter.isHeader(position) || adapter.isFooter(position)) ? mSpanSize : 1;
    }

}
