/*
 * An EditText that reports taps on its left or right compound drawable to registered listeners. On
 * a finger lift, onTouchEvent tests the right drawable first, then the left. A hit calls that
 * listener and consumes the event; otherwise the event gets EditText's normal handling.
 */
package com.braletec.utils.UIutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.braletec.app.BraletecApp;

public class XEditText extends EditText {

    /**
     * Indices into the array from getCompoundDrawables, which is ordered left, top, right, bottom.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    private DrawableLeftListener mLeftListener;
    private DrawableRightListener mRightListener;

    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public XEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Tolerance for the right-drawable hit test: the value dip2px returns for 12, recomputed on
     * each call.
     */
    private int getDistance() {
        BraletecApp.newInstance();
        int distance = BraletecApp.dip2px(12);
        return distance;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays true when a listener fires, so the consumed lift is reported as handled.
        boolean x = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mRightListener != null) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // A hit is a rawX within the tolerance of getRight() minus the drawable width.
                    // For example, getRight() 1000, width 60 and tolerance 36 accept rawX from 904
                    // to 976.
                    if (drawableRight != null && ((event.getRawX() - (getRight() - drawableRight.getBounds().width())) <= getDistance() && (event.getRawX() - (getRight() - drawableRight.getBounds().width())) >= -getDistance()) ) {
                        mRightListener.onDrawableRightClick(this);
                        break;
                    }
                }
                if (mLeftListener != null) {
                    Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                    // The left test has no tolerance: any rawX up to getLeft() plus the drawable
                    // width counts as a hit.
                    if (drawableLeft != null && event.getRawX() <= (getLeft() + drawableLeft.getBounds().width())) {
                        mLeftListener.onDrawableLeftClick(this);
                        break;
                    }
                }
                // no drawable hit: fall through to the default handling
            default:
                x = super.onTouchEvent(event);
                break;
        }

        return x;
    }
}
