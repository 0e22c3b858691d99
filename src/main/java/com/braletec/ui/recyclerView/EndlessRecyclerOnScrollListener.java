package com.braletec.ui.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when the list comes to rest with its last row on screen, or (a vertical list) with a
 * last row of no height, as a LoadingFooter in its Normal state, on its end edge. Callers override
 * onLoadNextPage and check the footer state (RecyclerViewStateUtils) before asking for a page.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
        implements OnListLoadNextPageListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int count = itemCount(recyclerView);
        if (count > 0 && (lastVisiblePosition(layoutManager) >= count - 1 || emptyOnEndEdge(layoutManager, count - 1))) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * The rows the end is counted against: all rows of the list, header and footer rows included.
     */
    protected int itemCount(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getItemCount();
    }

    /**
     * @param view the list that reached its end
     */
    @Override
    public void onLoadNextPage(View view) {
    }

    /**
     * Whether the row at the position is laid out with no height right on the end edge of a vertical list, where
     * the list rests at its end: the layout managers count such a row as not visible.
     */
    static boolean emptyOnEndEdge(RecyclerView.LayoutManager layoutManager, int position) {
        View row = layoutManager.findViewByPosition(position);
        return row != null && layoutManager.canScrollVertically()
                && layoutManager.getDecoratedTop(row) == layoutManager.getDecoratedBottom(row)
                && layoutManager.getDecoratedBottom(row) == layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                last = Math.max(last, layoutManager.getPosition(child));
            }
        }
        return last;
    }
}
