/*
 * Darkens the image with a translucent black filter while it is pressed, and removes any color
 * filter on release, so a filter set elsewhere is cleared too.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时蒙上一层灰的 ImageView（上传图片格子里的图片和“加号”），松开后恢复。
 */
public class FilterImageView extends ImageView {

    private static final int PRESSED_MASK = Color.argb(0x55, 0, 0, 0);

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // SRC_ATOP paints the mask only where the image is opaque, leaving transparent areas
            // untouched.
            setColorFilter(PRESSED_MASK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
