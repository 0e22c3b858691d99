/*
 * Finds the LoadingFooter among a HeaderAndFooterRecyclerViewAdapter's footers and sets its state
 * and click behaviour. The footer is created and added only when a state is set and none exists.
 * Two setters differ in when a missing footer is added: one applies a page-size rule, the other
 * needs a non-Normal state. Lists whose adapter is not the wrapper are logged and left alone.
 */
package com.braletec.ui.recyclerView;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braletec.utils.TLog;

/**
 * Sets and reads the state of the LoadingFooter of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The footer is added the first time a state is set.
 */
public class RecyclerViewStateUtils {

    /**
     * Sets the footer state. A list with fewer rows than one page has nothing more to load, so
     * it gets no footer (a footer it already has still takes the state).
     *
     * @param errorListener run when the footer is tapped in the NetWorkError state
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Delegates with showAlways false, so the page-size rule applies.
        setFooterViewState(instance, recyclerView, false, pageSize, state, errorListener);
    }

    /**
     * As {@link #setFooterViewState(Activity, RecyclerView, int, LoadingFooter.State, View.OnClickListener)};
     * with showAlways set the footer is shown however few rows the list has (e.g. NoData on an
     * empty list).
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, boolean showAlways,
                                          int pageSize, LoadingFooter.State state,
                                          View.OnClickListener errorListener) {
        // Does nothing for a missing or finishing activity, so no views are built for a screen
        // that is going away.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        if (adapter == null) {
            return;
        }
        LoadingFooter footer = footerOf(adapter);
        if (footer == null) {
            // Counts only the wrapped adapter's rows. With pageSize 20, a list of 12 rows gets no
            // footer, while a list of 20 rows gets one.
            if (!showAlways && adapter.getInnerAdapter().getItemCount() < pageSize) {
                return;
            }
            // The new footer is built with the activity as its context.
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        // Reached both for a footer found earlier and for one just added. Because a footer is
        // added only when footerOf finds none, the list never gets a second LoadingFooter.
        apply(footer, state, errorListener);
    }

    /**
     * Sets the footer state without a page rule; the footer is added when a state other than
     * Normal is set on a list that has none yet.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        if (adapter == null) {
            return;
        }
        LoadingFooter footer = footerOf(adapter);
        if (footer == null) {
            // Setting Normal, or null, on a list with no footer would show nothing, so no footer
            // is added.
            if (state == null || state == LoadingFooter.State.Normal) {
                return;
            }
            // Without an activity argument, the footer takes the list's own context.
            footer = new LoadingFooter(recyclerView.getContext());
            adapter.addFooterView(footer);
        }
        apply(footer, state, null);
    }

    /**
     * The footer state of the list; Normal when it has no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapperOf(recyclerView);
        LoadingFooter footer = adapter == null ? null : footerOf(adapter);
        // A list with no LoadingFooter reports Normal, the same as a footer in its initial state.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static void apply(LoadingFooter footer, LoadingFooter.State state, View.OnClickListener errorListener) {
        footer.setState(state);
        // Only NetWorkError with a listener makes the footer tappable. Every other state, and
        // NetWorkError without a listener, clears any earlier retry listener. This stops a tap
        // during Loading from starting another request.
        if (state == LoadingFooter.State.NetWorkError && errorListener != null) {
            footer.setOnClickListener(errorListener);
        } else {
            footer.setOnClickListener(null);
            // Setting a non-null click listener makes an Android view clickable, and clearing the
            // listener does not undo that, so clickability is switched off here explicitly.
            footer.setClickable(false);
        }
    }

    private static HeaderAndFooterRecyclerViewAdapter wrapperOf(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return (HeaderAndFooterRecyclerViewAdapter) adapter;
        }
        // A null list returns before this log; any other adapter is logged, and callers then
        // return without changes.
        TLog.log("RecyclerViewStateUtils: the list's adapter is not a HeaderAndFooterRecyclerViewAdapter");
        return null;
    }

    private static LoadingFooter footerOf(HeaderAndFooterRecyclerViewAdapter adapter) {
        // Returns the first LoadingFooter among the footers; any other footer views are skipped.
        for (View view : adapter.getFooterViews()) {
            if (view instanceof LoadingFooter) {
                return (LoadingFooter) view;
            }
        }
        return null;
    }
}
