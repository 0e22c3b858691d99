/*
 * Shares one list between the adapter and its caller: getData returns that same list, so any
 * change to it must be followed by a notify call before the RecyclerView redraws.
 */
package com.braletec.utils.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选下拉里列表的基类：持有 context 和数据，子类负责行的样子。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> mData;

    public BaseListAdapter(Context context) {
        // Without a list the adapter starts empty; its list is then filled through getData().
        this(context, new ArrayList<T>());
    }

    /** 直接用调用方的 list，不复制 */
    public BaseListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }
}
