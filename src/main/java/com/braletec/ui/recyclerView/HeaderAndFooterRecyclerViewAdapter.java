/*
 * Places a wrapped adapter's rows between fixed header and footer views: positions below the
 * header count are headers, then the inner rows, then the footers. Each header or footer view gets
 * a view type of its own from a counter, kept in two maps so getItemViewType and
 * onCreateViewHolder can find the view again. Every other type, holder and lifecycle call goes to
 * the inner adapter with positions shifted back by the header count. An observer on the inner
 * adapter forwards its change notices shifted forward. On grid and staggered grid managers, header
 * and footer rows are made to span the full width.
 */
package com.braletec.ui.recyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.base.recyclerView.ExStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a list adapter and shows header views above its rows and footer views below them.
 * Positions handed to the inner adapter are its own (header rows are not counted), and its
 * change notifications are passed on shifted by the header count.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of header/footer views come from here down, far from any adapter's own types. */
    private static final int FIRST_VIEW_TYPE = Integer.MIN_VALUE;

    /**
     * Never null: the constructor rejects null and registers mInnerObserver on it.
     */
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFooterViews = new ArrayList<View>();
    /** Each header or footer view gets a view type of its own, so its holder is never reused for another view. */
    private final Map<View, Integer> mViewTypes = new HashMap<View, Integer>();
    /**
     * Reverse of mViewTypes: onCreateViewHolder uses it to tell the wrapper's own types from the
     * inner adapter's and to find the view.
     */
    private final Map<Integer, View> mViewsByType = new HashMap<Integer, View>();
    /**
     * Only ever incremented, so a type is not handed out twice; the first view gets
     * Integer.MIN_VALUE and the next one Integer.MIN_VALUE + 1. A removed view keeps its entry in
     * both maps.
     */
    private int mNextViewType = FIRST_VIEW_TYPE;
    /**
     * Set while attached; the span fitting reaches the layout manager through it.
     */
    private RecyclerView mRecyclerView;

    private final RecyclerView.AdapterDataObserver mInnerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position 0 is wrapper position getHeaderViewsCount(): with 2 headers, an inner
            // change at 3 is reported at 5.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = getHeaderViewsCount();
            // notifyItemMoved moves a single row, so a block of itemCount rows is sent one row at
            // a time, each keeping its offset within the block.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
            }
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        if (innerAdapter == null) {
            throw new IllegalArgumentException("the wrapped adapter must not be null");
        }
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mInnerObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        // A null view or one already in the header list is ignored, so a header cannot appear
        // twice.
        if (header == null || mHeaderViews.contains(header)) {
            return;
        }
        // Gives the view its type now; getItemViewType would also assign one on first use.
        typeOf(header);
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        // Notifies only when the view was actually a header; the view keeps its type in the maps.
        if (mHeaderViews.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footer == null || mFooterViews.contains(footer)) {
            return;
        }
        typeOf(footer);
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (mFooterViews.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /** The footer views, first to last (a copy). */
    public List<View> getFooterViews() {
        // Changing the returned list does not change the footers shown.
        return new ArrayList<View>(mFooterViews);
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // Footers start after headers and inner rows: 1 header and 10 inner rows put the first
        // footer at position 11.
        int firstFooter = mHeaderViews.size() + mInnerAdapter.getItemCount();
        return position >= firstFooter && position < firstFooter + mFooterViews.size();
    }

    private int typeOf(View view) {
        Integer type = mViewTypes.get(view);
        if (type == null) {
            // Post-increment: this view gets the current counter value and the next new view the
            // one after.
            type = mNextViewType++;
            mViewTypes.put(view, type);
            mViewsByType.put(type, view);
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Runs on every count so that a grid set after this adapter still gets full-width header
        // and footer rows.
        fitGridSpans();
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return typeOf(mHeaderViews.get(position));
        }
        int inner = mInnerAdapter.getItemCount();
        if (position < headers + inner) {
            // Inner rows keep the inner adapter's own types, which must not fall among the
            // wrapper's types counted up from Integer.MIN_VALUE.
            return mInnerAdapter.getItemViewType(position - headers);
        }
        return typeOf(mFooterViews.get(position - headers - inner));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type found in mViewsByType is a header or footer: the holder wraps that very view
        // instead of inflating a new one.
        View view = mViewsByType.get(viewType);
        if (view != null) {
            // A header/footer view may still hang in its old list when it is shown again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        // Header and footer rows need no binding: their view is already complete.
        boolean own = isHeader(position) || isFooter(position);
        if (!own) {
            mInnerAdapter.onBindViewHolder(holder, position - headers);
        }
        // The span is fitted after binding, so params the inner adapter set are adjusted in place
        // where they are already staggered params.
        fitStaggeredSpan(holder.itemView, position, own);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payloads, or a header or footer row, falls back to the full bind.
        if (payloads == null || payloads.isEmpty() || isHeader(position) || isFooter(position)) {
            onBindViewHolder(holder, position);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        fitStaggeredSpan(holder.itemView, position, false);
    }

    private boolean isOwnHolder(RecyclerView.ViewHolder holder) {
        // A holder is the wrapper's own when its type is in mViewsByType; only other holders reach
        // the inner adapter's recycle and attach callbacks.
        return mViewsByType.containsKey(holder.getItemViewType());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwnHolder(holder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnHolder(holder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnHolder(holder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept for the span fitting, then passed on so the inner adapter sees the same attach.
        mRecyclerView = recyclerView;
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared only when it is the list this wrapper was attached to.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * In a grid whose span lookup is still the default one, header and footer rows take the
     * whole width. Checked on every count, as callers often set the layout manager after the
     * adapter.
     */
    private void fitGridSpans() {
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // A lookup the caller set is left alone, and once this method installs its own, later
        // calls return here too.
        if (!(grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup)) {
            return;
        }
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Inner rows take one span each; on a 3-span grid a header takes all 3.
                return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
            }
        });
    }

    /**
     * In a staggered grid header and footer rows take the whole width; under an
     * ExStaggeredGridLayoutManager with a span lookup, every row that the lookup gives all spans
     * does.
     */
    private void fitStaggeredSpan(View itemView, int position, boolean own) {
        if (mRecyclerView == null
                || !(mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // Outside a staggered grid, a header or footer view with no layout params gets full
            // width and wrapped height, so it has params when the list lays it out.
            if (own && itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = null;
        // Only an ExStaggeredGridLayoutManager carries a span lookup; a plain staggered grid
        // leaves it null.
        if (staggered instanceof ExStaggeredGridLayoutManager) {
            lookup = ((ExStaggeredGridLayoutManager) staggered).getSpanSizeLookup();
        }
        boolean fullSpan;
        if (lookup != null) {
            // With a lookup, every row is decided by it, inner rows included: a row is full span
            // when the lookup asks for at least the span count, such as 2 of 2 spans.
            fullSpan = lookup.getSpanSize(position) >= staggered.getSpanCount();
        } else if (own) {
            fullSpan = true;
        } else {
            // With no lookup, inner rows keep whatever params they have.
            return;
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Existing staggered params are set in place, which also turns full span off again for a
        // holder reused at a narrow row.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(fullSpan);
        } else if (fullSpan) {
            // Other params are replaced only when full span is needed, at full width and keeping
            // the old height, or wrapped height when there were none.
            StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            full.setFullSpan(true);
            itemView.setLayoutParams(full);
        }
    }
}
