/*
 * Tracks whether the keyboard is open over a root view and notifies any number of listeners when
 * that changes. The constructor registers the helper as a global layout listener. Every layout
 * measures how much of the root view's height lies below the visible frame, and the stored state
 * flips only when that amount crosses a quarter of the height. Each listener therefore hears one
 * open call or one close call per change.
 */
package com.braletec.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘开关监听: watches a root view's visible frame; when more than a quarter of the view is
 * covered the keyboard counts as open.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // This is the height below the visible frame's bottom: with a 2000 px root and a frame
        // ending at 1200, 800 px is covered.
        int covered = activityRootView.getRootView().getHeight() - r.bottom;
        // Integer quarter: 2000 / 4 = 500, so 800 covered counts as open. A status bar at the top
        // is not counted, because only the area below the frame is measured.
        boolean open = covered > activityRootView.getRootView().getHeight() / 4;
        if (open && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            // A copy is iterated so a listener can add listeners during the callback without
            // causing a ConcurrentModificationException.
            for (SoftKeyboardStateListener l : new ArrayList<>(listeners)) {
                l.onSoftKeyboardOpened(covered);
            }
        } else if (!open && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener l : new ArrayList<>(listeners)) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        listeners.add(listener);
    }
}
