/*
 * Shows one ActionPaimingBean.ResultListBean per row of R.layout.action_layout_item_three: photo,
 * round avatar, nickname, vote count, a nested list of comments and a reward icon. Vote
 * highlighting follows isEnableJoin, and both the thumb icon and the vote label forward taps to
 * one item listener with the row position. The reward icon checks the activity's end time at tap
 * time and then either opens RewardActivity with the stored activityId or shows a toast. Listeners
 * and activityId have to be set before rows are bound or tapped for them to take effect.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.ui.activity.RewardActivity;
import com.braletec.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapterThree extends RecyclerView.Adapter {

    private Context mContext;
    private ImageOptions options,optionss;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private ArrayList<String> mDatas =new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnImageClickListener mOnImageClickListener;

    /**
     * Sent as the "activityId" extra when the reward screen opens; it stays an empty string unless
     * setActivityId is called first.
     */
    String activityId="";


    public ActionImageDetailsAdapterThree(Context context, List<ActionPaimingBean.ResultListBean> mList) {
        mContext = context;
        this.mLists = mList;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)//凭借框大小拉伸
                .setFadeIn(true)//淡入
                .setUseMemCache(false)//不使用内存缓存
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//改成你想要的ImageView的ScaleType。(FIT_CENTER是图片太小不会拉伸)
                .setConfig(Bitmap.Config.RGB_565)//因为不带透明度。RGB_565压缩
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示的图片
                .build();
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//凭借框大小拉伸
                .setFadeIn(true)//淡入
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)//因为带透明度。ARGB_8888获取最佳质量显示
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示的图片
                .build();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }



    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item_three, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Cleared and refilled on each bind; the photo click below builds its own one-item list
        // rather than reading this shared one, which the next bind overwrites.
        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);
        // The avatar URL here comes from getHead().getUrl() and is loaded with the circular
        // ARGB_8888 options.
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getUrl(), optionss);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        // The empty-string concatenation hands the vote count to setText as text, not as a
        // resource id.
        mPopwindowViewHolder.category.setText(""+mLists.get(position).getActivityUser().getVoteSum());
        // Both branches set the icon and both text colours, so a recycled row always reflects its
        // current entry.
        if(mLists.get(position).isEnableJoin()){
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#ff6801"));
        }else{
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#000000"));
        }
        // The thumb icon and the vote label report to the same callback, each passing itself as
        // the view so the host can tell which one was tapped. Without a listener at bind time
        // neither view reacts.
        if (mOnItemClickListener!=null){
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category,position);
                }
            });

            mPopwindowViewHolder.touPiaoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.touPiaoTextView,position);
                }
            });
        }
        if (mOnImageClickListener!=null){
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives a list holding this row's image URL.
                    ArrayList<String> rowDatas = new ArrayList<>();
                    rowDatas.add(mLists.get(position).getActivityUser().getUrl());
                    mOnImageClickListener.onItemClick(rowDatas,position);
                }
            });
        }
        // Set on every bind.
        mPopwindowViewHolder.touPiaoTextView.setText("票数");

        // The professor comment label is hidden when the entry has a null or empty comment list.
        // Otherwise it is made visible again.
        if (mLists.get(mPopwindowViewHolder.getAdapterPosition()).getActivityUser().getCreateActivityComments() == null
                || mLists.get(mPopwindowViewHolder.getAdapterPosition()).getActivityUser().getCreateActivityComments().size() == 0) {
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.INVISIBLE);
        } else {
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.VISIBLE);
        }

        // A fresh adapter per bind keeps the nested list from showing comments of the entry the
        // recycled row held before.
        final CommentAdapter commentAdapter = new CommentAdapter(mContext);
        mPopwindowViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPopwindowViewHolder.commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setCreateActivityComments(mLists.get(mPopwindowViewHolder.getAdapterPosition()).getActivityUser().getCreateActivityComments());
        // Notified after the comments are set so the nested list redraws.
        commentAdapter.notifyDataSetChanged();

        // Always attached, and the time check runs at tap time, so the same row toasts before the
        // end time and opens RewardActivity after it. The end time goes through
        // StringUtils.timedate and Long.parseLong before the comparison with
        // System.currentTimeMillis(); a result that is not a decimal number makes parseLong throw
        // NumberFormatException. The comparison is strict, so a tap in the exact end millisecond
        // still toasts.
        mPopwindowViewHolder.rewardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Awards can only be given once the activity has ended
                if(System.currentTimeMillis()>Long.parseLong(StringUtils.timedate(mLists.get(position).getActivityUser().getActivity().getEndTime()))){
                    // Extras: activityId from setActivityId, and the entry's activity user id as
                    // the String extra "ctype".
                    Intent intent=new Intent(mContext, RewardActivity.class);
                    intent.putExtra("activityId",activityId);
                    intent.putExtra("ctype",""+mLists.get(position).getActivityUser().getId());
                    mContext.startActivity(intent);
                }else{
                    Toast.makeText(mContext,"活动未结束不能评奖",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
* 将俩个图片合成一个
* @param firstBitmap 第一个图片
* @param secondBitmap 第二个图片
*/
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // The result has the first bitmap's size and config; the second is drawn over it from
        // (0,0) and clipped to those bounds, so a 50x50 second on a 200x100 first covers only the
        // top-left 50x50.
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0f, 0f, null);
        return bitmap;

    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mLists == null ? 0 : mLists.size();
    }

    /**
     * Caches the child views of one inflated row so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Action_text_title;
        TextView Action_brief;
        TextView common;
        ImageView Action_imageView;
        ImageView iagme_category;
        ImageView imagecommon;
        TextView category;
        TextView touPiaoTextView;
        RecyclerView commentRecyclerView;
        TextView professorCommentTextView;
        ImageView commentImageView;
        ImageView rewardImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView= (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
            touPiaoTextView = (TextView) itemView.findViewById(R.id.toupiao_textview);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recyclerview);
            professorCommentTextView = (TextView) itemView.findViewById(R.id.professor_comment_textview);
            commentImageView = (ImageView) itemView.findViewById(R.id.reward_imageview);
            rewardImageView = (ImageView) itemView.findViewById(R.id.reward_imageview);
        }
    }
}
