/*
 * Adds load-more to SwipeRefreshLayout: it becomes the scroll listener of its ListView child and
 * fires OnLoadListener from onScroll. isLoading is the lock between pages. onScroll sets it before
 * calling onLoad, and only the caller's setLoading(false) opens it again, so each time the bottom
 * is reached only one page is asked for.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-down refresh over a ListView that also asks for the next page: when the list is scrolled
 * to its last row, canLoad is true and no page is loading, the OnLoadListener is called.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /** Whether a further page may be asked for; the screen clears it after the last page. */
    public boolean canLoad = true;
    private boolean isLoading;
    private ListView mListView;
    private OnLoadListener mOnLoadListener;

    public interface OnLoadListener {
        void onLoad();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is looked up among the direct children until one is found; hooking it
        // replaces any scroll listener the list already had.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom means the last visible index reaches the count, e.g. first 10 plus 5 visible is
        // at least 15 rows; an empty list never counts.
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // No load starts while a pull-down refresh is running.
        if (atBottom && canLoad && !isLoading && !isRefreshing() && mOnLoadListener != null) {
            isLoading = true;
            mOnLoadListener.onLoad();
        }
    }
}
