/*
 * Binds comments into a RecyclerView, each row showing the commenter's photo, name and text from
 * one Comment entry. The photo URL is host plus the entry's photo path, so setHost must be called
 * before rows bind.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.bean.Comment;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {
    private List<Comment> mData;
    private LayoutInflater mInflater;
    private ImageOptions options;
    private Context context;
    private String host;

    public CommentAdapter(Context context, List<Comment> list) {
        this.mData = list;
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .build();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int i) {
        // While host is unset, the URL begins with the text null, because string concatenation
        // prints a null reference that way.
        x.image().bind(holder.ivUserIcon, host + mData.get(i).getPpcoObserverPhoto());
        holder.tvName.setText(mData.get(i).getPpcoObserverName());
        holder.tvContent.setText(mData.get(i).getPpcoContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<Comment> getData() {
        return mData;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void setData(List<Comment> data) {
        this.mData = data;
    }
}
