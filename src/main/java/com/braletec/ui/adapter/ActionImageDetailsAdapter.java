/*
 * Binds ranking entries into vote cards: each row shows the entry's photo, the author's round
 * avatar, nickname and vote count, plus a vote icon and label. Whether the entry allows joining
 * picks orange or black styling for the count, icon and label. Taps on the icon or label go to the
 * item listener with the tapped view and the position, and taps on the photo go to the image
 * listener with a list holding that photo's URL. Both listeners must be set before rows bind,
 * since binding attaches click handlers only for listeners already present.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private ImageOptions options;
    private ImageOptions optionss;
    private ArrayList<String> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnImageClickListener mOnImageClickListener;

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public ActionImageDetailsAdapter(Context context, List<ActionPaimingBean.ResultListBean> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;
        // Photo options: no memory cache, center crop and RGB_565, which stores two bytes per
        // pixel instead of four.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // Avatar options: circular and ARGB_8888, which keeps an alpha channel so the area outside
        // the circle can be transparent.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Both images load through xUtils with the options built in the constructor, photo first
        // and then avatar.
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getUrl(), optionss);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        mPopwindowViewHolder.category.setText(mLists.get(position).getActivityUser().getVoteSum()+"");
       // Holders are reused, so both branches set the count color, icon and label color on each
       // bind.
       if(mLists.get(position).isEnableJoin()){
           mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
           mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
           mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#ff6801"));
       }else{
           mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
           mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
           mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#000000"));
       }

        if (mOnItemClickListener != null) {
            // Icon and label report through the same listener; the first argument tells the caller
            // which of the two was tapped.
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category, position);
                }
            });
            mPopwindowViewHolder.touPiaoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.touPiaoTextView, position);
                }
            });
        }
    
        if (mOnImageClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This passes a list holding only this row's URL.
                    ArrayList<String> urls = new ArrayList<>();
                    // The list is read at tap time, at the position captured when the row was
                    // bound.
                    urls.add(mLists.get(position).getActivityUser().getUrl());
                    mOnImageClickListener.onItemClick(urls, position);
                }
            });
        }
        // The label text is set on every bind, after the click handlers.
        mPopwindowViewHolder.touPiaoTextView.setText("投票");
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView Action_imageView;
        ImageView imagecommon;
        TextView category;
        TextView Action_brief;
        TextView common;
        TextView Action_text_title;
        TextView touPiaoTextView;
        ImageView iagme_category;

        public ViewHolder(View itemView) {
            super(itemView);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
            touPiaoTextView = (TextView) itemView.findViewById(R.id.toupiao_textview);

        }
    }
}
