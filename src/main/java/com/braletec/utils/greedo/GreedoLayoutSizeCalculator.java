/*
 * Lays out rows lazily: every query first calls computeUpTo or computeAll, which extend four
 * parallel lists one whole row at a time from the first position not yet laid out. Earlier rows
 * are never recomputed until invalidate clears them all. The setters for width, maximum height and
 * item count invalidate only when the value really changes. The lists stay in step: sizes and
 * rowOfPosition hold one entry per laid-out position, while rowFirstPosition and rowHeights hold
 * one entry per row.
 */
package com.braletec.utils.greedo;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs pictures of different aspect ratios into rows that fill the content width exactly.
 * Pictures are taken in order; a row is closed as soon as the pictures in it, scaled to one common
 * height, fill the width at a height no greater than the maximum row height. The pictures left
 * over at the end (too few to fill a row) keep the maximum row height and their own widths.
 */
public class GreedoLayoutSizeCalculator {

    /**
     * Tells the calculator the width / height ratio of each picture (e.g. 1.5 for 1200 x 800).
     */
    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    private final SizeCalculatorDelegate delegate;
    private int contentWidth;
    /**
     * Default cap of 600 until setMaxRowHeight changes it; contentWidth starts at 0, which
     * computeUpTo treats as 1.
     */
    private int maxRowHeight = 600;
    private int itemCount;

    /** Cell size of each position, laid out so far. */
    private final List<Size> sizes = new ArrayList<Size>();
    /** Row of each position. */
    private final List<Integer> rowOfPosition = new ArrayList<Integer>();
    /** First position and height of each row. */
    private final List<Integer> rowFirstPosition = new ArrayList<Integer>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();

    public GreedoLayoutSizeCalculator(SizeCalculatorDelegate delegate) {
        this.delegate = delegate;
    }

    void setContentWidth(int width) {
        if (width != contentWidth) {
            contentWidth = width;
            invalidate();
        }
    }

    int getContentWidth() {
        return contentWidth;
    }

    void setMaxRowHeight(int height) {
        if (height != maxRowHeight) {
            maxRowHeight = height;
            invalidate();
        }
    }

    void setItemCount(int count) {
        if (count != itemCount) {
            itemCount = count;
            invalidate();
        }
    }

    /** Forgets every row; they are worked out again when asked for (e.g. after the data changed). */
    void invalidate() {
        sizes.clear();
        rowOfPosition.clear();
        rowFirstPosition.clear();
        rowHeights.clear();
    }

    /**
     * The cell size of the picture at this position.
     */
    public Size sizeForChildAtPosition(int position) {
        // Raising the count goes through setItemCount, which clears every row, because the short
        // last row built under the old count may fill differently now.
        if (position >= itemCount) {
            // Asked before the layout manager told the count: take the list as ending here.
            setItemCount(position + 1);
        }
        computeUpTo(position);
        return sizes.get(position);
    }

    /** The row of a position, or -1 for a position past the list. */
    int rowForChildPosition(int position) {
        // The range check keeps computeUpTo from being asked for a position it never reaches,
        // since it stops at itemCount.
        if (position < 0 || position >= itemCount) {
            return -1;
        }
        computeUpTo(position);
        return rowOfPosition.get(position);
    }

    int firstChildPositionForRow(int row) {
        // Lays out the whole list even for row 0; row must lie in 0 to rowCount() - 1, or List.get
        // throws.
        computeAll();
        return rowFirstPosition.get(row);
    }

    int rowCount() {
        computeAll();
        return rowHeights.size();
    }

    int rowHeight(int row) {
        computeAll();
        return rowHeights.get(row);
    }

    private void computeAll() {
        // With no items nothing is laid out, so rowCount() is 0.
        if (itemCount > 0) {
            computeUpTo(itemCount - 1);
        }
    }

    private double ratioAt(int index) {
        // The delegate is asked again each time a row is rebuilt after invalidate; only the
        // resulting sizes are kept.
        double ratio = delegate.aspectRatioForIndex(index);
        // A picture without a usable size (0 height, NaN, ...) is shown square.
        if (Double.isNaN(ratio) || Double.isInfinite(ratio) || ratio <= 0) {
            return 1;
        }
        return ratio;
    }

    private void computeUpTo(int position) {
        // Both values are clamped to at least 1, so a zero width or height still gives positive
        // cell sizes.
        int width = Math.max(contentWidth, 1);
        int maxHeight = Math.max(maxRowHeight, 1);
        // Each pass builds exactly one row from the first unsized position; the loop stops once
        // the asked position is covered or the list runs out.
        while (sizes.size() <= position && sizes.size() < itemCount) {
            int first = sizes.size();
            List<Double> ratios = new ArrayList<Double>();
            double ratioSum = 0;
            boolean full = false;
            // Adds pictures until the row height width / ratioSum drops to maxHeight or below;
            // e.g. width 1000, max 600, ratios 1.5 then 1.0: 1000 / 1.5 ≈ 667 is too tall, but
            // 1000 / 2.5 = 400 fits, so the row holds two pictures.
            for (int i = first; i < itemCount; i++) {
                double ratio = ratioAt(i);
                ratios.add(ratio);
                ratioSum += ratio;
                if (width / ratioSum <= maxHeight) {
                    full = true;
                    break;
                }
            }
            int row = rowHeights.size();
            int height;
            if (full) {
                // The height is rounded once and shared by every cell of the row: 400 in the
                // example.
                height = Math.max(1, (int) Math.round(width / ratioSum));
                int used = 0;
                for (int i = 0; i < ratios.size(); i++) {
                    int cellWidth;
                    // The last cell takes whatever width is left, so rounding never leaves the row
                    // short or long: 600 for the 1.5 picture, then 1000 - 600 = 400.
                    if (i == ratios.size() - 1) {
                        cellWidth = width - used;
                    } else {
                        cellWidth = (int) Math.round(ratios.get(i) * width / ratioSum);
                    }
                    used += cellWidth;
                    sizes.add(new Size(Math.max(cellWidth, 1), height));
                    rowOfPosition.add(row);
                }
            } else {
                // The list ended before the row filled: cells keep maxHeight and get widths of
                // ratio * maxHeight, each capped at the content width; e.g. ratio 0.5 at 600 gives
                // 300.
                height = maxHeight;
                for (double ratio : ratios) {
                    int cellWidth = (int) Math.round(ratio * maxHeight);
                    sizes.add(new Size(Math.max(Math.min(cellWidth, width), 1), height));
                    rowOfPosition.add(row);
                }
            }
            // The row records are added after the row's cells, so the index stored in
            // rowOfPosition matches this row's index in rowFirstPosition and rowHeights.
            rowFirstPosition.add(first);
            rowHeights.add(height);
        }
    }
}
