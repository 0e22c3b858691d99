/*
 * ImageView that is always measured as a square a quarter of the screen width, after 20 dp is
 * taken off.
 */
package com.braletec.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 固定四宫格图片比例
 */
@SuppressLint("AppCompatCustomView")
public class FourImageView extends ImageView {
    private int initWidth;
    private int initHeight;

    public FourImageView(Context context) {
        this(context,null);
    }

    public FourImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored. On a 1080 px screen where 20 dp is 60 px, width = (1080
        // - 60) / 4 = 255.
        int width=(DensityUtil.getScreenWidthPix(getContext().getApplicationContext())- DensityUtil.dip2px(getContext().getApplicationContext(),20))/4;

        setMeasuredDimension(width,width);
    }
}
