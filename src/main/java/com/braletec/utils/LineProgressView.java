/*
 * Draws a horizontal bar: a full-width rounded background in one colour and, over it, a rounded
 * fill from the left whose width is firstProgress / maxProgress of the content width. Every setter
 * stores its value and calls invalidate, so onDraw repaints from the new state. onDraw reads only
 * these fields plus the view's size and padding. One Paint and one RectF are reused for every
 * draw, so onDraw allocates nothing.
 */
package com.braletec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横条进度（图库容量）：整条用底色画满，已用的部分按 firstProgress / maxProgress 的比例从左边画起，两端圆角。
 */
public class LineProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mFirstProgress;
    private int mMaxProgressColor = Color.LTGRAY;
    private int mFirstProgressColor = Color.DKGRAY;
    /**
     * Corner radii in pixels; they stay 0 until setRadius is called, which gives square corners.
     */
    private float mRadiusX;
    private float mRadiusY;

    public LineProgressView(Context context) {
        super(context);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /** 超出 0..maxProgress 的值按两端算 */
    public void setFirstProgress(int firstProgress) {
        mFirstProgress = firstProgress;
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        mMaxProgressColor = color;
        invalidate();
    }

    public void setFirstProgressColor(int color) {
        mFirstProgressColor = color;
        invalidate();
    }

    /** 圆角半径，单位 dp */
    public void setRadius(float radiusX, float radiusY) {
        float density = getResources().getDisplayMetrics().density;
        mRadiusX = radiusX * density;
        mRadiusY = radiusY * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar fills the content area inside the padding on all four sides.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float left = getPaddingLeft();
        mPaint.setColor(mMaxProgressColor);
        mRect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(mRect, mRadiusX, mRadiusY, mPaint);
        // Only the background is drawn when the progress is 0 or below, or when the max is 0 or
        // below; this check also keeps the next line from dividing by zero.
        if (mMaxProgress <= 0 || mFirstProgress <= 0) {
            return;
        }
        // The ratio is capped at 1 so a value above the max fills the bar exactly: 150 of 100
        // gives 1, and 30 of 100 on a 200 px bar gives a 60 px fill.
        float ratio = Math.min(1f, (float) mFirstProgress / mMaxProgress);
        mPaint.setColor(mFirstProgressColor);
        mRect.set(left, top, left + width * ratio, bottom);
        canvas.drawRoundRect(mRect, mRadiusX, mRadiusY, mPaint);
    }
}
