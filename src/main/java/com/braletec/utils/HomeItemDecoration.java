/*
 * Gives every RecyclerView tile the same padding on all four sides and adds extra margins at the
 * list's edges for the first row and the outer columns. The constructor turns the gap into
 * half-gap pixels once. setMagin converts the edge margins with the same density, so call it
 * before the list lays out. getItemOffsets reads these fields on every layout pass and finds the
 * tile's column from a grid or staggered layout manager; any other manager is treated as a single
 * column.
 */
package com.braletec.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the tiles of a grid or staggered list: every tile gets half the space on each
 * side, so two neighbouring tiles are one space apart.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;
    private final float density;
    private int top, left, right;

    /**
     * @param spaceDp the gap between two tiles, in dp
     */
    public HomeItemDecoration(int spaceDp, Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // The value is halved before rounding: a 5 dp gap at density 3 gives 7.5, which rounds to
        // 8 px per side, so neighbouring tiles end up 16 px apart.
        this.halfSpace = Math.round(spaceDp * density / 2f);
    }

    /**
     * Extra space, in dp, between the list's edges and the tiles of its first row (top) and of
     * its first and last columns (left, right).
     */
    public void setMagin(int topDp, int leftDp, int rightDp) {
        top = Math.round(topDp * density);
        left = Math.round(leftDp * density);
        right = Math.round(rightDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every tile starts with halfSpace on all sides, so the list's outer edges also get
        // halfSpace on top of any margin from setMagin.
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
        int position = parent.getChildAdapterPosition(view);
        // These defaults apply to a linear or unknown manager: one column, so every tile is both
        // the first and the last column and gets both side margins.
        int spans = 1, column = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) lm).getSpanCount();
            // A negative position (a view no longer bound to the adapter) falls back to column 0
            // instead of being passed to the span lookup.
            column = position < 0 ? 0 : ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, spans);
        } else if (lm instanceof StaggeredGridLayoutManager && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            spans = ((StaggeredGridLayoutManager) lm).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The first row is taken to be the first `spans` positions: with 3 spans, positions 0, 1
        // and 2 get the top margin.
        if (position >= 0 && position < spans) outRect.top += top;
        if (column == 0) outRect.left += left;
        if (column == spans - 1) outRect.right += right;
    }
}
