/*
 * Shared flow-layout arithmetic for the word-wrap containers. measure sizes each visible child and
 * sums the rows. layout places the children with the same wrapping test, so the rows match. Both
 * skip GONE children and read only the width and height params, so margins play no part.
 */
package com.braletec.utils.UIutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行排列的量法与摆法（WordWrapView、WordWrapViewForTags 共用）：子 view 从左往右排，
 * 一行放不下就换到下一行；横竖间距相同。
 */
final class WordWrapMeasure {

    private WordWrapMeasure() {
    }

    /** 量好所有子 view，返回 {宽, 高}（含 padding） */
    static int[] measure(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec, int spacing) {
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is nothing to wrap against: all children go on one row,
        // and the width becomes that row's width plus padding.
        boolean unbounded = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
        int innerWidth = maxWidth - parent.getPaddingLeft() - parent.getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children are measured with padding 0 against the inner width, so both WRAP_CONTENT
            // and MATCH_PARENT children are capped at it.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    unbounded ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            : View.MeasureSpec.makeMeasureSpec(innerWidth, View.MeasureSpec.AT_MOST),
                    0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            // x > 0 lets a child wider than the row sit alone on a row instead of leaving an empty
            // row. E.g. inner width 300, spacing 20, widths 120, 120, 100: x goes to 140, then
            // 280, and 280 + 100 > 300 moves the third child down.
            if (x > 0 && !unbounded && x + w > innerWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing after each child, so it is taken off again to get the
            // row's real width.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + parent.getPaddingTop() + parent.getPaddingBottom();
        // When bounded, the group always takes the full offered width, even if its rows are
        // narrower.
        int width = unbounded ? widest + parent.getPaddingLeft() + parent.getPaddingRight() : maxWidth;
        return new int[]{width, View.resolveSize(height, heightMeasureSpec)};
    }

    /** 按 measure 的规则摆放子 view */
    static void layout(ViewGroup parent, int width, int spacing) {
        int right = width - parent.getPaddingRight();
        int x = parent.getPaddingLeft();
        int y = parent.getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as measure, with x offset by the left padding.
            if (x > parent.getPaddingLeft() && x + w > right) {
                x = parent.getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
