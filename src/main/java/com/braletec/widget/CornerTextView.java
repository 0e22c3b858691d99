/*
 * TextView that paints a single-colour rounded rectangle behind its text. The text is drawn first
 * by super.onDraw. The fill is then composited underneath it with DST_OVER, using one radius for
 * all four corners.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CornerTextView extends TextView {

    private Context context;
    private int mHeight;
    private int mWidth;

    private int mLeft_Top_Radius;
    private int mLeft_Bottom_Radius;
    private int mRight_Top_Radius;
    private int mRight_Bottom_Radius;
    private int mDefaultRadius = 0;
    /**
     * Alpha is 0, so the default background is fully transparent.
     */
    private int mdefaultBackcolor = 0x00FFFFFF;
    /**
     * -1 marks "not set"; the constructor turns it into the transparent default through
     * getCornerBackColor.
     */
    private int selecedBackcolor=-1;
    public CornerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selecedBackcolor=getCornerBackColor();
        initPaint();
    }

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private Paint mLeft_Paint;
    private Paint mCornerPaint;

    private void initPaint() {
        mLeft_Paint = new Paint();
        mLeft_Paint.setAntiAlias(true);
        mLeft_Paint.setStyle(Paint.Style.FILL);
        // DST_OVER puts this paint behind pixels already on the canvas, which keeps the text
        // visible on top.
        mLeft_Paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mLeft_Paint.setColor(selecedBackcolor);
        RectF rf1 = new RectF(0, 0, getWidth(), getHeight());
        // The radius is in pixels; with the default of 0 the corners are square.
        canvas.drawRoundRect(rf1, mDefaultRadius, mDefaultRadius, mLeft_Paint);
    }

    /**
     * 设置圆角背景色
     *
     * @param corner
     */
    public void setCornerBackColor(int corner) {
        // No invalidate is called, so the new colour shows only at the next redraw.
        selecedBackcolor = corner;
    }

    public int getCornerBackColor() {
        return selecedBackcolor==-1?mdefaultBackcolor:selecedBackcolor;
    }

    public void setRadius(int radius) {
        mDefaultRadius = radius;
    }
}
