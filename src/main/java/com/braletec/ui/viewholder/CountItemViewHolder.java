/*
 * Holds a list row whose container layout forwards clicks, with the row's section and position, to
 * the AllSerchAdapter.OnItemClickLiestener given at construction.
 */
package com.braletec.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.braletec.R;
import com.braletec.ui.adapter.AllSerchAdapter;

public class CountItemViewHolder extends RecyclerView.ViewHolder {

    LinearLayout containerView;

    private AllSerchAdapter.OnItemClickLiestener itemClickListener;

    public CountItemViewHolder(View itemView, final AllSerchAdapter.OnItemClickLiestener itemClickListener) {
        super(itemView);
        containerView = (LinearLayout) itemView.findViewById(R.id.container);
        this.itemClickListener = itemClickListener;
    }

    public void render(String title) {


    }

    /**
     * Each call captures section and position in a new click handler, so it must run again
     * whenever the row shows another item; with a null listener no handler is attached.
     */
    public void setupClick(final int section, final int position) {
        if (itemClickListener != null) {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, section, position);
                }
            });
        }
    }
}
