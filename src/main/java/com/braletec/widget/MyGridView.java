/*
 * Adds only the two standard constructors to CustomGridView, so it measures and behaves exactly as
 * that class does.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在列表头、对话框等可滚动处的网格，量法同 CustomGridView：按全部格子的高度量出自己。
 */
public class MyGridView extends CustomGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
