/*
 * A row of step labels configured by chained setters. The setters only store values; nothing
 * changes on screen until drawView. drawView drops the old children and adds one equal-width
 * TextView per label. Steps up to completedPosition get labelColor text on progressColor, and the
 * others get barColor text on a faded barColor.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 步骤条: 一排步骤名, 已完成的(序号不大于 completedPosition)用进度色, 其余用底色
 */
public class StepsView extends LinearLayout {

    /**
     * The empty default lets drawView run before setLabels and simply add nothing.
     */
    private String[] labels = new String[0];
    /**
     * The default of 0 marks the first step as done; a negative value marks none, because the test
     * is i <= completedPosition.
     */
    private int completedPosition;
    private int barColor;
    private int progressColor;
    private int labelColor;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        this.barColor = color;
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        this.progressColor = color;
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        this.labelColor = color;
        return this;
    }

    /** 按当前的步骤与颜色重画 */
    public void drawView() {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView step = new TextView(getContext());
            step.setText(labels[i]);
            step.setGravity(Gravity.CENTER);
            step.setTextColor(i <= completedPosition ? labelColor : barColor);
            // The mask keeps the RGB bits and ANDs the alpha byte with 0x33, so an opaque barColor
            // becomes alpha 0x33, about 20 %.
            step.setBackgroundColor(i <= completedPosition ? progressColor : barColor & 0x33FFFFFF);
            // Width 0 with weight 1 gives each step an equal share of the row.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
