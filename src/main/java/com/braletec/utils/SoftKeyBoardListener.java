/*
 * Watches an activity's window for the on-screen keyboard. setListener creates an instance that
 * registers a global layout listener on the decor view. On each layout, that listener compares the
 * visible frame height with the last height it settled on. The first layout only records this
 * baseline; later jumps larger than the threshold are reported and become the new baseline. The
 * instance stays reachable only through the registered layout listener.
 */
package com.braletec.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听: compares the visible height of the activity's window between layouts; a
 * drop of more than 200 px means the keyboard came up, a rise of as much that it went down.
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The visible frame excludes the area covered by the keyboard, so its height
                // shrinks when the keyboard appears.
                int height = r.height();
                // 0 means not measured yet. The first layout sets the baseline without a callback,
                // so a keyboard that is already open at that moment is not reported.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                if (listener == null || visibleHeight == height) {
                    return;
                }
                // Smaller changes leave the baseline alone. With a baseline of 1800 px, a drop to
                // 1700 (100 px) is ignored, while a drop to 1000 reports keyBoardShow(800).
                if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener field is set right after the constructor has registered the layout
        // listener.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
