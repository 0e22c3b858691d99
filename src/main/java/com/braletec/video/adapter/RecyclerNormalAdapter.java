/*
 * Binds a list of VideoModel items to RecyclerView rows, each inflated from list_video_item_normal
 * and wrapped in a RecyclerItemNormalHolder. Six click listeners are given once at construction
 * and handed to every holder as it is created. The comment listener is optional and is passed on
 * each bind instead, so setting it after rows exist reaches them at their next bind. The data list
 * is kept by reference, so the caller changes it and notifies the adapter itself.
 */
package com.braletec.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.video.holder.RecyclerItemNormalHolder;
import com.braletec.video.model.VideoModel;

import java.util.List;

/**
 * 短视频列表：每行一个可播放的视频（RecyclerItemNormalHolder），行内的点击交给构造时给的监听。
 */
public class RecyclerNormalAdapter extends RecyclerView.Adapter {

    /**
     * Used only to inflate rows and build holders.
     */
    private Context context;
    /**
     * Shared with the caller and not copied; getItemCount and onBindViewHolder read it live.
     */
    private List<VideoModel> itemDataList;
    private RecyclerItemNormalHolder.OnShareClickListener shareClickListener;
    private RecyclerItemNormalHolder.OnLikesClickListener likesClickListener;
    private RecyclerItemNormalHolder.OnPayClickListener payClickListener;
    private RecyclerItemNormalHolder.OnRechargeClickListener rechargeClickListener;
    private RecyclerItemNormalHolder.OnItemClickListener itemClickListener;
    private RecyclerItemNormalHolder.OnPlayVideoClickListener playVideoClickListener;
    /**
     * Stays null until setOnCommentClick is called, and bound holders receive null until then.
     */
    private RecyclerItemNormalHolder.OnCommentClickListener commentClickListener;

    public RecyclerNormalAdapter(Context context, List<VideoModel> itemDataList,
                                 RecyclerItemNormalHolder.OnShareClickListener shareClickListener,
                                 RecyclerItemNormalHolder.OnLikesClickListener likesClickListener,
                                 RecyclerItemNormalHolder.OnPayClickListener payClickListener,
                                 RecyclerItemNormalHolder.OnRechargeClickListener rechargeClickListener,
                                 RecyclerItemNormalHolder.OnItemClickListener itemClickListener,
                                 RecyclerItemNormalHolder.OnPlayVideoClickListener playVideoClickListener) {
        this.context = context;
        this.itemDataList = itemDataList;
        this.shareClickListener = shareClickListener;
        this.likesClickListener = likesClickListener;
        this.payClickListener = payClickListener;
        this.rechargeClickListener = rechargeClickListener;
        this.itemClickListener = itemClickListener;
        this.playVideoClickListener = playVideoClickListener;
    }

    /** 评论按钮的监听（可不设） */
    public void setOnCommentClick(RecyclerItemNormalHolder.OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal, parent, false);
        return new RecyclerItemNormalHolder(context, v, shareClickListener, likesClickListener, payClickListener,
                rechargeClickListener, itemClickListener, playVideoClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only creates RecyclerItemNormalHolder
        // and there is a single view type.
        RecyclerItemNormalHolder recyclerItemViewHolder = (RecyclerItemNormalHolder) holder;
        // Set before onBind so the holder already has the current comment listener when it binds
        // the row.
        recyclerItemViewHolder.setOnCommentClick(commentClickListener);
        recyclerItemViewHolder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }
}
