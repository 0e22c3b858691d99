/*
 * Walks a view tree and clears the drawable of each ImageView whose id matches.
 */
package com.braletec.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 释放图片: drops the pictures held by the image views with the given id under a view, so that
 * their bitmaps can be collected once the screen is gone.
 */
public class ViewUtils {

    public static void unbindDrawables(View view, int imageViewId) {
        if (view == null) {
            return;
        }
        // Both the id and the type must match; a view that is not an ImageView but has the id is
        // left alone.
        if (view.getId() == imageViewId && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        // Recursion continues after a match, so every image view sharing the id, e.g. in list
        // rows, is cleared.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i), imageViewId);
            }
        }
    }
}
