/*
 * Thin helpers that find the HeaderAndFooterRecyclerViewAdapter on a list and add header or footer
 * views to it, or remove footer views from it. Every call goes through wrapperOf, so a null list
 * or any other adapter only produces a log line.
 */
package com.braletec.ui.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braletec.utils.TLog;

/**
 * Header and footer views of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 * On any other adapter these do nothing.
 */
public class RecyclerViewUtils {

    /** Adds the view above the rows (once). */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        if (adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    /** Adds the view below the rows (once). */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        if (adapter != null) {
            adapter.addFooterView(view);
        }
    }

    /** Takes every footer view, the loading footer included, off the list. */
    public static void removeFooterView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        if (adapter != null) {
            // Goes through every footer view, not only LoadingFooter. Afterwards
            // RecyclerViewStateUtils finds no footer and adds a new one the next time a state is
            // set under its rules.
            for (View footer : adapter.getFooterViews()) {
                adapter.removeFooterView(footer);
            }
        }
    }

    private static HeaderAndFooterRecyclerViewAdapter wrapperOf(RecyclerView recyclerView) {
        // Both a null list and an adapter of another type reach the log below.
        if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            return (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        }
        TLog.log("RecyclerViewUtils: the list's adapter is not a HeaderAndFooterRecyclerViewAdapter");
        return null;
    }
}
