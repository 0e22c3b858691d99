/*
 * A plain ViewGroup that places its children in wrapping rows through WordWrapMeasure and has no
 * selection rules, so children such as CheckBoxes keep their own checked state independently.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 自动换行的标签区：放进来的标签（CheckBox）一行排不下就换行，可多选。
 */
public class WordWrapViewForTags extends ViewGroup {

    private final int mSpacing;

    public WordWrapViewForTags(Context context) {
        this(context, null);
    }

    public WordWrapViewForTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same 10 dp spacing as WordWrapView, so both containers look alike.
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = WordWrapMeasure.measure(this, widthMeasureSpec, heightMeasureSpec, mSpacing);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        WordWrapMeasure.layout(this, r - l, mSpacing);
    }
}
