/*
 * Gives RecyclerView adapters a LayoutInflater built once from the Context passed in. Subclasses
 * create and bind their own view holders and report their own item count.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 列表适配器的基类：给子类一个 LayoutInflater；子类建立、绑定自己的 ViewHolder 并给出条数
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final LayoutInflater mInflater;

    public BaseAdapter(Context context, List<?> datas) {
        this.mInflater = LayoutInflater.from(context);
    }

    /** 基类不绑定什么，子类先调用它再填自己的控件 */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
