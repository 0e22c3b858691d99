/*
 * Decides on each touch event whether the parent may intercept, comparing the drag so far with the
 * ACTION_DOWN point stored in mDownX and mDownY, then dispatches normally.
 */
package com.braletec.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A sideways list inside a vertical one: while it is dragged more across than down, the outer
 * list is asked not to take the gesture.
 */
public class HorizonalRecycleView extends RecyclerView {

    private float mDownX, mDownY;

    public HorizonalRecycleView(Context context) {
        super(context);
    }

    public HorizonalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocking the parent from the first event stops it from taking the early moves
                // before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The comparison uses the down point, not the last move: 30 px across and 10 px
                // down keeps the parent blocked, while 10 across and 30 down releases it.
                boolean sideways = Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
