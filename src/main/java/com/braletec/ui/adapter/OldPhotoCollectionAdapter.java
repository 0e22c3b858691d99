/*
 * Shows one row per collection entry, with the entry's photo, the posting user's avatar, nickname
 * and fan count, and a follow button. onCreateViewHolder inflates the row and MyViewHolder looks
 * up its views once; onBindViewHolder then fills them from the entry at that position. Tapping the
 * follow button flips the entry's follow flag and its follower count in the bean itself, then
 * reports through onItemClick1. Tapping the row reports through onItemClick. Both go to the
 * listener given to setOnItemClickLitener. The adapter keeps the caller's list and reads it on
 * every bind, so a toggle shows on the row only when it is bound again.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class OldPhotoCollectionAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflager;
    private Context mContext;
    private List<OldPhotoCollectionBean.ResultListBean> lists;
    private OnItemClickListener1 mOnItemClickListener;
    /**
     * Stores the given list reference, so this adapter and its caller work on the same beans, and
     * the follow toggles change those beans directly.
     */
    public OldPhotoCollectionAdapter(Context context, List<OldPhotoCollectionBean.ResultListBean> data) {
        mContext = context;
        mInflager = LayoutInflater.from(mContext);
        lists = data;
    }

    public void setOnItemClickLitener(OnItemClickListener1 OnItemClickListener1) {
        mOnItemClickListener = OnItemClickListener1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element in the XML are not
        // applied.
        View view = mInflager.inflate(R.layout.item_old_photo_collection, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final OldPhotoCollectionBean.ResultListBean resultListBean = lists.get(position);

        // The main photo is centre-cropped. bg_photo is shown while it loads and again if loading
        // fails.
        Glide.with(mContext).load(resultListBean.getActivityUser().getAccessory().getXappUrl())
                .dontAnimate()
                .error(R.drawable.bg_photo)
                .placeholder(R.drawable.bg_photo)
                .centerCrop()
                .into(myViewHolder.iv_item_old_photo);

        // The avatar is loaded without centerCrop into the CircleImageView found by the holder.
        Glide.with(mContext).load(resultListBean.getActivityUser().getUser().getHead().getXxappUrl())
                .dontAnimate()
                .error(R.drawable.bg_photo)
                .placeholder(R.drawable.bg_photo)
                .into(myViewHolder.iv_item_old_head);
        myViewHolder.tv_item_old_name.setText(resultListBean.getActivityUser().getUser().getNickname());
        // The fan count is appended to a fixed label, so a count of 12 shows as that label
        // followed by 12.
        myViewHolder.tv_item_old_fans.setText("粉丝" + resultListBean.getActivityUser().getUser().getUserExt().getFollowSum());
        // One field shared by the whole adapter, overwritten on every bind. It only holds the flag
        // of the row bound most recently.
        mFollow = resultListBean.getIsFollow();
        // Only 0 gets the unfollowed text with orange styling. Every other value gets the followed
        // text with gray styling.
        if (mFollow == 0) {
            myViewHolder.btn_item_old_connection.setText("关注");
            myViewHolder.btn_item_old_connection.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_orange);
            myViewHolder.btn_item_old_connection.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            myViewHolder.btn_item_old_connection.setText("已关注");
            myViewHolder.btn_item_old_connection.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_gray);
            myViewHolder.btn_item_old_connection.setTextColor(mContext.getResources().getColor(R.color.action_name));
        }
        myViewHolder.btn_item_old_connection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero flag becomes 0 and 0 becomes 1. Example: flag 0 with followSum 12
                // becomes flag 1 with followSum 13, and a second tap returns it to 0 and 12.
                resultListBean.setIsFollow(resultListBean.getIsFollow() == 0 ? 1 : 0);
                if (resultListBean.getIsFollow() == 0) {
                    resultListBean.getActivityUser().getUser().getUserExt().setFollowSum(resultListBean.getActivityUser().getUser().getUserExt().getFollowSum() - 1);
                } else {
                    resultListBean.getActivityUser().getUser().getUserExt().setFollowSum(resultListBean.getActivityUser().getUser().getUserExt().getFollowSum() + 1);
                }
                // The button's text and colours are not changed here. They are only recalculated
                // from the updated flag the next time this row is bound.
                mOnItemClickListener.onItemClick1(myViewHolder.btn_item_old_connection, position);
            }
        });
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(myViewHolder.itemView, position);
            }
        });
    }

    /**
     * Written by onBindViewHolder on every bind; nothing else in this adapter reads it.
     */
    int mFollow;

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_old_photo;
        ImageView iv_item_old_head;
        TextView tv_item_old_name;
        TextView tv_item_old_fans;
        TextView btn_item_old_connection;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_item_old_photo = (ImageView) itemView.findViewById(R.id.iv_item_old_photo);
            // The view is cast to CircleImageView when it is looked up but stored as a plain
            // ImageView.
            iv_item_old_head = (CircleImageView) itemView.findViewById(R.id.iv_item_old_head);
            tv_item_old_name = (TextView) itemView.findViewById(R.id.tv_item_old_name);
            tv_item_old_fans = (TextView) itemView.findViewById(R.id.tv_item_old_fans);
            btn_item_old_connection = (TextView) itemView.findViewById(R.id.btn_item_old_connection);
        }
    }
}
