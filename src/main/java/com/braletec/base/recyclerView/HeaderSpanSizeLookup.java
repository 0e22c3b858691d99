package com.braletec.base.recyclerView;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;

    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // This check and mSpanSize have no effect; every position gets a span of 2.
        if (!adapter.isHeader(position) && !adapter.isFooter(position)) {
        }
        return 2;
    }
}
