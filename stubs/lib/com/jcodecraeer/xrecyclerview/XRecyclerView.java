// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), a RecyclerView with
// pull-to-refresh and load-more. Written from this app's callers; the real library is not served.
// The app's adapter is wrapped: row 0 is always the refresh header (callers count it: "position
// - 1"), then the views given to addHeaderView, then the app's rows, then, while load-more is on,
// the LoadingMoreFooter. A pull down at the top (or refresh()) starts onRefresh; reaching the last
// row starts onLoadMore, once at a time, until setNoMore(true).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -10000;
    private static final int TYPE_FOOTER = -10001;
    private static final int TYPE_HEADER_FIRST = -20000;

    private final List<View> headerViews = new ArrayList<>();
    private RefreshHeader refreshHeader;
    private LoadingMoreFooter footer;
    private WrapAdapter wrapAdapter;
    private Adapter innerAdapter;
    private final AdapterDataObserver observer = new ForwardingObserver();
    private LoadingListener loadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    private float lastTouchY = -1;
    private float pullDistance;

    public XRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (this.loadingMoreEnabled == enabled) {
            return;
        }
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The spinner style of the refresh header; this stand-in draws one plain spinner for all. */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    /** The spinner style of the footer; this stand-in draws one plain spinner for all. */
    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    /** Adds a row above the app's rows (below the refresh header). */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Starts a refresh as a pull would: shows the header and calls onRefresh. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            startRefresh();
        }
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setRefreshing(true);
        loadingListener.onRefresh();
    }

    /** The refresh has ended; the list may load more again. */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setRefreshing(false);
        setNoMore(false);
    }

    /** The page asked for by onLoadMore has arrived. */
    public void loadMoreComplete() {
        loadingData = false;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** true: the last page is loaded; the footer says so and onLoadMore is not called. */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(observer);
        giveSpecialRowsFullSpan();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        giveSpecialRowsFullSpan();
    }

    /** In a grid the header and footer rows take the whole width. */
    private void giveSpecialRowsFullSpan() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            if (!(grid.getSpanSizeLookup() instanceof FullSpanLookup)) {
                grid.setSpanSizeLookup(new FullSpanLookup(grid, grid.getSpanSizeLookup()));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    /**
     * The library checks only when scrolling comes to rest, and also waits until the rows overflow
     * the screen. This stub checks on rest and on every downward scroll, and starts onLoadMore
     * even when every row fits.
     */
    private void loadMoreIfAtEnd() {
        if (loadingListener == null || !loadingMoreEnabled || loadingData || noMore || refreshing
                || wrapAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        int last = -1;
        if (layout instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingData = true;
            footer.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastTouchY == -1) {
                    lastTouchY = e.getRawY();
                }
                float dy = e.getRawY() - lastTouchY;
                lastTouchY = e.getRawY();
                if (!canScrollVertically(-1)) {
                    pullDistance += dy;
                }
                break;
            default: // up or cancel
                // The library's refresh header grows with the finger and shows pull and release
                // hints. Here the pull is only summed while the list is at its top, and releasing
                // after more than 60 dp of it starts a refresh (120 px at density 2).
                boolean pulled = pullDistance > 60 * getResources().getDisplayMetrics().density;
                lastTouchY = -1;
                pullDistance = 0;
                if (pulled && !canScrollVertically(-1) && pullRefreshEnabled && !refreshing
                        && loadingListener != null) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private int headerOffset() {
        return 1 + headerViews.size();
    }

    /** The refresh header row: empty and of no height unless refreshing. */
    private static class RefreshHeader extends LinearLayout {

        private final ProgressBar progressBar;
        private final TextView text;
        private final int pad;

        /**
         * The library's header has an arrow, hint texts and the last refresh time. This one shows
         * a spinner and text only while refreshing, and nothing otherwise.
         */
        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progressBar);
            text = new TextView(context);
            text.setText("正在刷新...");
            text.setTextColor(0xff999999);
            text.setPadding(pad, 0, 0, 0);
            addView(text);
            setRefreshing(false);
        }

        void setRefreshing(boolean refreshing) {
            progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            text.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            if (refreshing) {
                setPadding(pad, pad, pad, pad);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
    }

    private static class SpecialHolder extends ViewHolder {
        SpecialHolder(View itemView) {
            super(itemView);
        }
    }

    private boolean isSpecialType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER
                || (viewType <= TYPE_HEADER_FIRST && viewType > TYPE_HEADER_FIRST - headerViews.size());
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
        }

        boolean isSpecial(int position) {
            return position < headerOffset() || position >= headerOffset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerOffset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerOffset()) {
                return TYPE_HEADER_FIRST - (position - 1);
            }
            int inner = position - headerOffset();
            if (inner < adapter.getItemCount()) {
                // The library throws when an app's row type falls in its reserved range. Here the
                // type passes unchecked, so an app type equal to one of the negative values above
                // is built as a special row.
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isSpecial(position)) {
                return getItemViewType(position);
            }
            return adapter.getItemId(position - headerOffset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View special = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                special = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                special = footer;
            } else if (isSpecialType(viewType)) {
                special = headerViews.get(TYPE_HEADER_FIRST - viewType);
            }
            if (special == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            ViewParent oldParent = special.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(special);
            }
            return new SpecialHolder(special);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerOffset());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - headerOffset(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SpecialHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (!(holder instanceof SpecialHolder)) {
                return adapter.onFailedToRecycleView(holder);
            }
            return false;
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof SpecialHolder) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SpecialHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Hands the app adapter's changes on to the wrapper, moved past the header rows. */
    private class ForwardingObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + headerOffset(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemMoved(fromPosition + headerOffset(), toPosition + headerOffset());
            }
        }
    }

    /** Whole-width header and footer rows; the app's rows keep the span the grid gave them. */
    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup appLookup;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup appLookup) {
            this.grid = grid;
            this.appLookup = appLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null) {
                return 1;
            }
            if (wrapAdapter.isSpecial(position)) {
                return grid.getSpanCount();
            }
            // The library gives each app row one span. This stub asks the lookup the grid had
            // before, at the position counted without the header rows.
            return appLookup.getSpanSize(position - headerOffset());
        }
    }
}
