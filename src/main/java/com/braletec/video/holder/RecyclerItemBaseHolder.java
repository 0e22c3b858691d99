/*
 * Common parent for the video list's row holders; it only passes the row view to
 * RecyclerView.ViewHolder.
 */
package com.braletec.video.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 视频列表各行 holder 的父类。
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }
}
