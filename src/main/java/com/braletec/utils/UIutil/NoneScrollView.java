/*
 * A ScrollView subclass that adds no behaviour of its own; its constructors pass straight through
 * to ScrollView.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoneScrollView extends ScrollView {

    private Context context;

    public NoneScrollView(Context context) {
        super(context, null);
        // Only this single-argument constructor stores the context; the other two leave the field
        // null.
        this.context = context;
    }

    public NoneScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoneScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

}
