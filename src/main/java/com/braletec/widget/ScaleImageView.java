/*
 * An image view that, when its height isn't fixed, measures its height from its width and the
 * drawable's aspect ratio.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比缩放的 ImageView: 高度不定（wrap_content）时按宽度和图片的比例定高。
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Falls back to normal measuring when there is no drawable, when the intrinsic width isn't
        // positive (color drawables report -1, and 0 would divide by zero), or when the height is
        // exact.
        if (d != null && d.getIntrinsicWidth() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses integer math: width 1080 and an 800×600 image give 1080·600/800 = 810.
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
