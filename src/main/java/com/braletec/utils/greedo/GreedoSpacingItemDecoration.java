/*
 * Computes each cell's gap by asking the layout manager's GreedoLayoutSizeCalculator which row the
 * position is in and whether it opens that row. With any other layout manager, every cell just
 * gets the gap on its right and below.
 */
package com.braletec.utils.greedo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the picture cells of a GreedoLayoutManager list: left of every cell but the first
 * of its row, and above every row but the first.
 */
public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    /**
     * @param spacing the gap, in pixels
     */
    public GreedoSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from zero, so a view with no adapter position gets no gap at all.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (!(parent.getLayoutManager() instanceof GreedoLayoutManager)) {
            outRect.right = spacing;
            outRect.bottom = spacing;
            return;
        }
        GreedoLayoutSizeCalculator calculator = ((GreedoLayoutManager) parent.getLayoutManager()).getSizeCalculator();
        // The calculator returns -1 for positions past its item count; such a cell gets no gap.
        int row = calculator.rowForChildPosition(position);
        if (row < 0) {
            return;
        }
        // This call lays out every row of the calculator once; later calls reuse those rows until
        // the calculator is invalidated.
        if (calculator.firstChildPositionForRow(row) != position) {
            outRect.left = spacing;
        }
        if (row > 0) {
            outRect.top = spacing;
        }
    }
}
