/*
 * Flattens sections into one RecyclerView list by walking them in order; each section takes a
 * header row, its item rows and an optional footer row. Every count, type and bind recomputes this
 * layout from the subclass's counts, so those counts must match what was last notified. Row kind
 * and position within the section are decided here, and creating and binding are handed to the
 * subclass by kind.
 */
package com.braletec.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter in sections: each section shows a header, its items, and (when
 * hasFooterInSection says so) a footer. Subclasses give the counts and make and bind the three
 * kinds of rows; positions handed to them are within their section.
 */
public abstract class SectionForRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three row kinds; a subclass receives one of these as viewType in its create methods.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHodler(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position);

    /** Rows of a section: its header, its items and its footer if it has one. */
    private int rowsIn(int section) {
        // A section with no items still takes one row for its header; 3 items plus a footer give 1
        // + 3 + 1 = 5 rows.
        return 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Sums the rows of every section on each call, so the cost grows with the number of
        // sections.
        for (int s = 0; s < getSectionCount(); s++) {
            count += rowsIn(s);
        }
        return count;
    }

    /** {section, row within the section} of an adapter position. */
    private int[] locate(int position) {
        // Walks the sections while keeping each one's first adapter position: with sections of 5
        // and 3 rows, position 6 is not below 5, so it lands in section 1 at row 6 - 5 = 1.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int rows = rowsIn(s);
            if (position < start + rows) {
                return new int[]{s, position - start};
            }
            start += rows;
        }
        // A position past the last row fails here and never reaches a subclass.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] == 0) {
            return TYPE_HEADER;
        }
        // Rows 1 up to the item count are items, and the one row beyond them can only be the
        // footer: with 3 items, row 4 is the footer.
        return at[1] > getItemCountForSection(at[0]) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // locate has already found the row; getItemViewType walks the sections again to pick the
        // kind.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindSectionHeaderViewHodler(holder, at[0]);
        } else if (type == TYPE_FOOTER) {
            onBindSectionFooterViewHolder(holder, at[0]);
        } else {
            // Row 1 is the section's first item, so the position passed on is zero-based within
            // the section: row 3 becomes item 2.
            onBindItemViewHolder(holder, at[0], at[1] - 1);
        }
    }
}
