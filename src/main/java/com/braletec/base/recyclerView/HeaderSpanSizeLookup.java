/*
 * Grid span lookup that asks the adapter whether a position is a header or footer.
 */
package com.braletec.base.recyclerView;

import android.support.v7.widget.GridLayoutManager;

import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;

    /**
     * Should equal the GridLayoutManager span count. With 3, a header returns 3 and fills its row,
     * while items sit three to a row. A value above the span count makes the grid throw.
     */
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer rows take all spans; the other rows one.
        return (adapter.isHeader(position) || adapter.isFooter(position)) ? mSpanSize : 1;
    }
}
