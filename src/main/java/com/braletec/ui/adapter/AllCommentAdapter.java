/*
 * Binds a list of comment records to a RecyclerView, one row per comment showing the time, the
 * creator's nickname, the decoded content and a circular avatar. The constructor keeps the
 * caller's list by reference and builds one ImageOptions that every row reuses. The holder looks
 * up its four views once, so onBindViewHolder only copies data into them. Row count follows the
 * list size, so the caller must notify the adapter after changing that list.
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
import com.braletec.bean.LiabilityCommit;
import com.braletec.utils.EnCode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述：全部评论
 */

public class AllCommentAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    /**
     * The empty list from the initializer is replaced in the constructor by the caller's list, so
     * the adapter counts and reads that same list.
     */
    private List<LiabilityCommit.ResultListBean> mDatas=new ArrayList<LiabilityCommit.ResultListBean>();
    /**
     * Built once and shared by every bind; the circular flag crops avatars to a circle, and the
     * avatar icon shows while loading and on failure.
     */
    private ImageOptions options;

    public AllCommentAdapter(Context context, List<LiabilityCommit.ResultListBean> mData) {
        mLayoutInflater=LayoutInflater.from(context.getApplicationContext());
        mDatas=mData;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        View view =mLayoutInflater.inflate(R.layout.image_detail_item_layout,null);
        AllCommentViewHolder mAllCommentViewHolder =  new AllCommentViewHolder(view);
        return  mAllCommentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllCommentViewHolder mHolder= (AllCommentViewHolder) holder;
        mHolder.mTVTime.setText(mDatas.get(position).getInsertTime());
        mHolder.mTVName.setText(mDatas.get(position).getCreator().getNickname());
        // The stored content goes through EnCode.URLDecode before display, so the text view gets
        // the decoded form, not the raw value.
        String Message=EnCode.URLDecode(mDatas.get(position).getContent());//调用中文转码方法
        mHolder.mTVContent.setText(Message);
        // Holders are recycled, so the branch without a head sets the default icon explicitly;
        // without it a reused row would keep the previous user's avatar.
        if (mDatas.get(position).getCreator().getHead()!=null){
            x.image().bind(mHolder.imageView,mDatas.get(position).getCreator().getHead().getUrl(),options);
        } else {
            mHolder.imageView.setImageResource(R.mipmap.nav_icon_avatar);
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the avatar, content, name and time views by id so binding does no lookups.
     */
    class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView mTVName;
        TextView mTVContent;
        TextView mTVTime;
        ImageView imageView;//头像

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.user_img);
            mTVContent= (TextView) itemView.findViewById(R.id.content);
            mTVName= (TextView) itemView.findViewById(R.id.user_name);
            mTVTime= (TextView) itemView.findViewById(R.id.user_time);

        }
    }





}
