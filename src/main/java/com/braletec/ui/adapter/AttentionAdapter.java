/*
 * Shows the photographers the user follows, each row with a circular avatar, nickname, signature
 * and a follow button styled from the item's isFollow flag. Binding reads the item from the
 * caller's list, sets the button's text, background and text color, then loads the avatar through
 * xUtils with the shared ImageOptions. Clicks on a row's container go to an OnItemClickListener,
 * which must be set before binding, since handlers are only attached when one is present. The
 * button only shows the flag; no handler is set on it here.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.PhotographerBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述：我的关注
 */

public class AttentionAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;
    private List<PhotographerBean.ResultListBean> mResultList;
    /**
     * Scratch value overwritten on every bind and read only within that bind; it holds no per-row
     * state.
     */
    private  int isFollow;
    Context mContext;
    public void setOnItemClickLitener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public AttentionAdapter(Context context, List<PhotographerBean.ResultListBean> resultList) {
        mLayoutInflater=LayoutInflater.from(context.getApplicationContext());
        mResultList=resultList;
        // The application context is used only to resolve color resources during binding.
        mContext=context.getApplicationContext();
        options=new ImageOptions.Builder()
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

        View view=mLayoutInflater.inflate(R.layout.attention_item_layout,null);
        AttentionViewHolder mAttentionViewHolder=new AttentionViewHolder(view);
        return  mAttentionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AttentionViewHolder mViewHolder= (AttentionViewHolder) holder;
        PhotographerBean.ResultListBean mBean=mResultList.get(position);
        // A null item is skipped entirely: no text, image or click handler is set for that row.
        if (mBean!=null){
            isFollow=mResultList.get(position).getIsFollow();
            // Only 0 counts as not followed; any other value, such as 1 or 2, gets the followed
            // text, the alternate background and orange text.
            if (isFollow==0){
                mViewHolder.AttentionButton.setText("关注");
                mViewHolder.AttentionButton.setBackgroundResource(R.mipmap. icon_bg_dianzan);
                mViewHolder.AttentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                mViewHolder.AttentionButton.setText("已关注");
                mViewHolder.AttentionButton.setBackgroundResource(R.mipmap. icon_bg_dianzan_no);
                mViewHolder.AttentionButton.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
            // getUser() must be non-null for any non-null item, as it is read without a check.
            mViewHolder.mNameTextView.setText(mBean.getUser().getNickname());
            mViewHolder.mSignTextView.setText(mBean.getUser().getSign());
            // Checks for a missing head object before reading its URL, and passes null as the URL
            // when there is none.
            x.image().bind(mViewHolder.mImageView,mBean.getUser().getHead()!=null?mBean.getUser().getHead().getUrl():null,options);
            if (mOnItemClickListener != null){
                mViewHolder.Liners.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the container view and the position captured at bind time.
                        mOnItemClickListener.onItemClick(mViewHolder.Liners, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }
    /**
     * Public holder caching the avatar, text views, follow button and clickable container of one
     * row.
     */
    public  class AttentionViewHolder extends  RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView mNameTextView;
        TextView mSignTextView;
        Button AttentionButton;
        RelativeLayout Liners;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            mImageView= (ImageView) itemView.findViewById(R.id.user_img);
            mNameTextView= (TextView) itemView.findViewById(R.id.user_name);
            mSignTextView= (TextView) itemView.findViewById(R.id.user_sign);
            AttentionButton = (Button) itemView.findViewById(R.id.btn_attention);
            Liners= (RelativeLayout) itemView.findViewById(R.id.liners);
        }
    }
}
