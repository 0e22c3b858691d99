/*
 * A RadioButton that sets its own centred text and padding in code, so instances look alike
 * whether made in code or from XML.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 图片分类用的单选按钮：不显示圆点，文字居中，四周留白，放在 WordWrapView 里自动换行。
 */
public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context) {
        this(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp converted by density; at density 2 this gives 12 px top and bottom and 24 px at the
        // sides.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setGravity(Gravity.CENTER);
    }
}
