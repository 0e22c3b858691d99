/*
 * Adds nothing to BaseAdapter: its constructor passes the Context and list straight up, so
 * subclasses get the same inflater.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 同 BaseAdapter（给子类一个 LayoutInflater），为 ImageAdapter1 所继承
 */
public abstract class BaseAdapter1<VH extends RecyclerView.ViewHolder> extends BaseAdapter<VH> {

    public BaseAdapter1(Context context, List<?> datas) {
        super(context, datas);
    }
}
