/*
 * Shows comments from a prize result as rows of "nickname: content" beside a circular avatar
 * loaded by xUtils. It has the same setter-fed list and null-as-empty count as CommentAdapter,
 * over GetPrizeBean comment entries. Here bg_photo serves as both the loading and the failure
 * image. Binding indexes the list by the holder's adapter position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.GetPrizeBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentAdapterTwo extends RecyclerView.Adapter {

    /**
     * Null until the setter runs; `getItemCount` then reports 0 rows.
     */
    private List<GetPrizeBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> createActivityComments;
    Context context;
    ImageOptions optionss;

    public CommentAdapterTwo(Context context) {
        this.context = context;
        // Avatars are cropped to circles and kept at ARGB_8888 so the area outside the circle
        // stays transparent.
        optionss = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    public List<GetPrizeBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> getCreateActivityComments() {
        return createActivityComments;
    }

    /**
     * Replaces the list reference without notifying; the caller must notify the RecyclerView for
     * visible rows to change.
     */
    public void setCreateActivityComments(List<GetPrizeBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> createActivityComments) {
        this.createActivityComments = createActivityComments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Builds "nickname: content" into the nickname view, e.g. "user1" and "thanks" give
        // "user1: thanks"; each entry's user must be non-null.
        myViewHolder.nickNameTextView.setText(createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getNickname()+": "+createActivityComments.get(myViewHolder.getAdapterPosition()).getContent());
        // A user without an avatar is bound with no url, so the placeholder is shown.
        x.image().bind(myViewHolder.headImageView,createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getHead() == null ? null : createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getHead().getUrl(),optionss);
    }

    @Override
    public int getItemCount() {
        return createActivityComments == null ? 0 : createActivityComments.size();
    }

    /**
     * Holds the three views of item_comment; the separate comment view is never written by this
     * adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView headImageView;
        TextView nickNameTextView;
        TextView commentTextView;


        public MyViewHolder(View itemView) {
            super(itemView);
            headImageView = (ImageView) itemView.findViewById(R.id.comment_head_imageviews);
            nickNameTextView = (TextView) itemView.findViewById(R.id.comment_nickname_textview);
            commentTextView = (TextView) itemView.findViewById(R.id.comment_comment_textview);
        }
    }
}
