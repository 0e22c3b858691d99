/*
 * A vertical LinearLayout whose first child is the collapsible top. closeTopView only hides that
 * child, and touchMode decides whether the layout may intercept touches at all.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 上下两块的布局: 第一个子 View 是可收起的顶部, 其余是内容。closeTopView 收起顶部;
 * setTouchMode(false) 时本布局不拦截触摸, 全部交给内容。
 */
public class DragTopLayout extends LinearLayout {

    private boolean touchMode = true;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    /** 收起顶部 (没有动画, anim 只为与调用方一致) */
    public void closeTopView(boolean anim) {
        // With a single child there is no content below, so nothing is hidden.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touchMode is false, super is never consulted and every touch reaches the children.
        return touchMode && super.onInterceptTouchEvent(ev);
    }
}
