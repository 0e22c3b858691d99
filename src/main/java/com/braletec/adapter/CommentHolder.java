/*
 * View holder for one comment row. It looks up the avatar, name and comment views once, when the
 * row is created, so the adapter can fill them on every bind without searching the layout again.
 */
package com.braletec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;

/**
 * Holds the avatar, name and text views of recycler_detail_comment_item.
 */
class CommentHolder extends RecyclerView.ViewHolder {
    ImageView ivUserIcon;
    TextView tvName;
    TextView tvContent;

    public CommentHolder(View view) {
        super(view);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvContent = (TextView) view.findViewById(R.id.tv_comment);
    }
}
