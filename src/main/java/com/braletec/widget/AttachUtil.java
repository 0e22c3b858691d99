/*
 * Reports whether a RecyclerView is at its top, so an enclosing view can decide to take the scroll
 * gesture.
 */
package com.braletec.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 列表是否在顶部: posted to the enclosing view, which then takes over the scroll gesture.
 */
public class AttachUtil {

    /** true when the list is empty or its first row sits fully at the top */
    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        // A null or empty list counts as being at the top.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return true;
        }
        // canScrollVertically(-1) is false when the content cannot scroll any further up.
        return !recyclerView.canScrollVertically(-1);
    }
}
