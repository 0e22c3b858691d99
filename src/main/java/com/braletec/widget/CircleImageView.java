/*
 * Clips ImageView's normal drawing to a circle whose path is rebuilt whenever the view's size
 * changes.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 scaleType 画出后裁成内切圆。
 */
public class CircleImageView extends ImageView {

    private final Path mCircle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircle.reset();
        // The radius is half the shorter side and the circle is centred, so a 100 by 60 view gets
        // radius 30 at (50, 30).
        mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved and restored so the clip covers only the image drawing.
        int save = canvas.save();
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
