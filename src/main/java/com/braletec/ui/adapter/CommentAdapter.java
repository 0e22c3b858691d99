/*
 * Shows an activity's comments as rows of "nickname: content" beside a circular avatar loaded by
 * xUtils. The comment list is handed in through a setter rather than the constructor, and a null
 * list counts as zero rows. Binding reads the holder's adapter position and, for each row, indexes
 * the list several times at that position.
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
import com.braletec.bean.ActionPaimingBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until the setter is called; `getItemCount` reports 0 for null.
     */
    private List<ActionPaimingBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> createActivityComments;
    Context context;
    ImageOptions optionss;

    public CommentAdapter(Context context) {
        this.context = context;
        // Circular ARGB_8888 avatars use the lodingsz drawable both while loading and on failure.
        optionss = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.lodingsz)
                .setFailureDrawableId(R.drawable.lodingsz)
                .build();
    }

    public List<ActionPaimingBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> getCreateActivityComments() {
        return createActivityComments;
    }

    /**
     * Only swaps the reference; RecyclerView redraws only after the caller notifies it of the
     * change.
     */
    public void setCreateActivityComments(List<ActionPaimingBean.ResultListBean.ActivityUserBean.CreateActivityCommentsBean> createActivityComments) {
        this.createActivityComments = createActivityComments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Nickname and content go into the one text view, e.g. nickname "user1" and content
        // "great" show as "user1: great"; `getUser()` must be non-null.
        myViewHolder.nickNameTextView.setText(createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getNickname()+": "+createActivityComments.get(myViewHolder.getAdapterPosition()).getContent());
        // A user without a head image gets a null url, which shows the failure drawable.
        String headUrl = createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getHead() == null ? null : createActivityComments.get(myViewHolder.getAdapterPosition()).getUser().getHead().getUrl();
        x.image().bind(myViewHolder.headImageView,headUrl,optionss);
    }

    @Override
    public int getItemCount() {
        return createActivityComments == null ? 0 : createActivityComments.size();
    }

    /**
     * `commentTextView` is looked up, but binding writes the combined text into `nickNameTextView`
     * only.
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
