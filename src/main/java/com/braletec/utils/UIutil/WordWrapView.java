/*
 * A RadioGroup whose LinearLayout arrangement is replaced by WordWrapMeasure's wrapping rows,
 * while RadioGroup still keeps its direct RadioButton children exclusive.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 自动换行的单选组（图片分类）：放进来的 RadioButton 一行排不下就换行，单选和
 * setOnCheckedChangeListener 照 RadioGroup 的规矩。
 */
public class WordWrapView extends RadioGroup {

    private final int mSpacing;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp between children and between rows, e.g. 20 px at density 2.
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = WordWrapMeasure.measure(this, widthMeasureSpec, heightMeasureSpec, mSpacing);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children keep the sizes set in onMeasure; only their positions are decided here, from
        // the width given as r - l.
        WordWrapMeasure.layout(this, r - l, mSpacing);
    }
}
