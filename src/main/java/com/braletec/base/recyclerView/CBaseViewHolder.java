/*
 * Minimal RecyclerView holder that only passes the item view to the base class.
 */
package com.braletec.base.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CBaseViewHolder extends RecyclerView.ViewHolder {

    public CBaseViewHolder(View view) {
    	super(view);
    }
}
