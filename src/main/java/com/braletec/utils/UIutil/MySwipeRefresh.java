package com.braletec.utils.UIutil;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Refresh layout that skips a move mostly sideways, so horizontal drags are not consumed here.
 */
public class MySwipeRefresh extends SwipeRefreshLayout {

    float oldX, oldY, currentX, currentY;

    public MySwipeRefresh(Context context) {
        super(context);
    }

    public MySwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = ev.getX();
                oldY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();

                // mostly horizontal movement is not consumed here
                if (Math.abs(currentX - oldX) > Math.abs(currentY - oldY) + 5) {
                    return false;
                }

                break;
        }

        // Every other event, including moves the check does not reject, goes to the parent handling.
        return super.onTouchEvent(ev);
    }

}
