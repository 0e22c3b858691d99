/*
 * Lays out RecyclerView items in rows whose item sizes and row heights come from a
 * GreedoLayoutSizeCalculator built on the given delegate. The only scroll state is scrollY, an
 * offset into the stacked rows. onLayoutChildren and scrollVerticallyBy both clamp it and call
 * fill, which rebuilds the views of every row that meets the window. Rows have no gaps, because a
 * row's top is the sum of the heights above it. Adapter callbacks only invalidate the calculator;
 * onLayoutChildren then gives it the width and item count before any row is asked for.
 */
package com.braletec.utils.greedo;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of picture rows: each row is filled edge to edge with pictures of different aspect
 * ratios, sized by a GreedoLayoutSizeCalculator over the adapter that reports the ratios.
 * Only the rows on screen hold views.
 */
public class GreedoLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final GreedoLayoutSizeCalculator sizeCalculator;
    /** How far the content is scrolled up, in pixels. */
    private int scrollY;
    /** Position asked for by scrollToPosition, applied at the next layout. */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private final Rect decorInsets = new Rect();

    public GreedoLayoutManager(GreedoLayoutSizeCalculator.SizeCalculatorDelegate delegate) {
        sizeCalculator = new GreedoLayoutSizeCalculator(delegate);
    }

    /** The greatest height of a row, in pixels. */
    public void setMaxRowHeight(int maxRowHeight) {
        sizeCalculator.setMaxRowHeight(maxRowHeight);
        // Row heights change, so a new layout pass runs fill again with them.
        requestLayout();
    }

    public GreedoLayoutSizeCalculator getSizeCalculator() {
        return sizeCalculator;
    }

    /** Position of the first picture on screen, or RecyclerView.NO_POSITION when none is. */
    public int findFirstVisibleItemPosition() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child counts if any part lies inside the padded area; one whose bottom edge is
            // exactly at the top padding does not.
            if (getDecoratedBottom(child) <= getPaddingTop()
                    || getDecoratedTop(child) >= getHeight() - getPaddingBottom()) {
                continue;
            }
            int position = getPosition(child);
            if (first == RecyclerView.NO_POSITION || position < first) {
                first = position;
            }
        }
        return first;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // Any item change only marks the sizes stale; they are rebuilt in the next
        // onLayoutChildren.
        sizeCalculator.invalidate();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        sizeCalculator.invalidate();
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        sizeCalculator.invalidate();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        sizeCalculator.invalidate();
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        sizeCalculator.invalidate();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        sizeCalculator.invalidate();
        // The old offset does not apply to a new adapter's rows, so the list goes back to the top.
        scrollY = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollY = 0;
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the view has a width there is nothing to size rows against, so this pass leaves
        // the views as they are.
        if (contentWidth <= 0) {
            return;
        }
        // Width and count go to the calculator before any row query below.
        sizeCalculator.setContentWidth(contentWidth);
        sizeCalculator.setItemCount(state.getItemCount());
        if (pendingPosition != RecyclerView.NO_POSITION) {
            int row = sizeCalculator.rowForChildPosition(pendingPosition);
            // The asked-for item's row is put at the top of the window; a position with no row
            // keeps the old offset.
            scrollY = row < 0 ? scrollY : rowTop(row);
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamping also pulls the offset back after items are removed or rows become shorter; e.g.
        // content 2400 high in a 1000 window keeps scrollY within 0..1400.
        scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        fill(recycler);
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int contentHeight() {
        // Rows are stacked with no gap, so the total is the plain sum of the row heights; this
        // walks every row on each call.
        int height = 0;
        int rows = sizeCalculator.rowCount();
        for (int row = 0; row < rows; row++) {
            height += sizeCalculator.rowHeight(row);
        }
        return height;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - visibleHeight());
    }

    private int rowTop(int row) {
        // Sum of the heights of all rows above; row 0 starts at 0.
        int top = 0;
        for (int r = 0; r < row; r++) {
            top += sizeCalculator.rowHeight(r);
        }
        return top;
    }

    /** Lays out the rows that meet the screen at the current scroll; the other views are recycled. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first; getViewForPosition takes back a scrapped view
        // for the same position before binding a new one.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int rows = sizeCalculator.rowCount();
        int windowTop = scrollY;
        int windowBottom = scrollY + visibleHeight();
        int top = 0;
        // Stops at the first row that starts at or below the window bottom. E.g. rows 300 high,
        // scrollY 450, window 500: rows 1 to 3 (tops 300, 600, 900) are laid out, and row 0, which
        // ends at 300, is skipped.
        for (int row = 0; row < rows && top < windowBottom; row++) {
            int height = sizeCalculator.rowHeight(row);
            if (top + height > windowTop) {
                int first = sizeCalculator.firstChildPositionForRow(row);
                // A row runs from its first position up to the next row's first position, and the
                // last row runs to the item count.
                int end = row + 1 < rows ? sizeCalculator.firstChildPositionForRow(row + 1) : itemCount;
                int left = getPaddingLeft();
                for (int position = first; position < end; position++) {
                    Size size = sizeCalculator.sizeForChildAtPosition(position);
                    View view = recycler.getViewForPosition(position);
                    addView(view);
                    calculateItemDecorationsForChild(view, decorInsets);
                    // Insets are taken off before measuring, so the decorated bounds come out
                    // exactly at the calculator's size.
                    int childWidth = Math.max(0, size.getWidth() - decorInsets.left - decorInsets.right);
                    int childHeight = Math.max(0, size.getHeight() - decorInsets.top - decorInsets.bottom);
                    view.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
                    int childTop = getPaddingTop() + top - scrollY;
                    layoutDecorated(view, left, childTop, left + size.getWidth(), childTop + size.getHeight());
                    left += size.getWidth();
                }
            }
            top += height;
        }
        // Scrap views not taken back belong to rows that left the window; the list is copied
        // because removing views changes the scrap list.
        List<RecyclerView.ViewHolder> leftOver = new ArrayList<RecyclerView.ViewHolder>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : leftOver) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        // Returns only the distance actually moved: scrollY 1300, maxScroll 1400 and dy 250 move
        // 100, and the shortfall tells RecyclerView the edge was hit.
        int target = Math.max(0, Math.min(scrollY + dy, maxScroll()));
        int consumed = target - scrollY;
        if (consumed == 0) {
            return 0;
        }
        scrollY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Only stored here; it takes effect in onLayoutChildren, after the calculator has the
        // width and count.
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller asks computeScrollVectorForPosition for a direction until the target view
        // is laid out.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int row = sizeCalculator.rowForChildPosition(targetPosition);
        if (row < 0) {
            return null;
        }
        // Up (-1) when the target row starts above the current offset, otherwise down (1),
        // including a row whose top equals scrollY.
        return new PointF(0, rowTop(row) < scrollY ? -1 : 1);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // At least the extent, so a short list gives a scrollbar range equal to the window.
        return Math.max(contentHeight(), visibleHeight());
    }
}
