/*
 * Binds recommended-activity beans into RecyclerView rows, each showing a category badge, an
 * optional online/offline badge, a title, a brief text and a cover image loaded through xUtils.
 * The caller fills the list with setActivitiesBeanList and swaps in a row click listener with
 * setOnClickListener. The adapter never notifies the RecyclerView itself. Each row's LinearLayout
 * carries its adapter position as a tag, so one shared listener can tell which item was tapped.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.RecommendActionBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendAction_TuijianAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, but the setter can replace it with any list, including null, which
     * getItemCount treats as zero rows.
     */
    List<RecommendActionBean.ResultlistBean> activitiesBeanList;
    Context context;
    View.OnClickListener onClickListener;
    View.OnClickListener onClickListener_more;
    private ImageOptions options;

    public RecommendAction_TuijianAdapter(Context context) {
        this.context = context;
        activitiesBeanList = new ArrayList<>();
        // The default listener does nothing, so rows ignore taps until setOnClickListener supplies
        // a real one.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        onClickListener_more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory
        // but drops alpha. The memory cache is turned off for these binds. bg_photo is shown both
        // while loading and when loading fails.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();

    }


    public List<RecommendActionBean.ResultlistBean> getActivitiesBeanList() {
        return activitiesBeanList;
    }

    /**
     * Only swaps the reference, so the caller must call a notify method afterwards for visible
     * rows to change.
     */
    public void setActivitiesBeanList(List<RecommendActionBean.ResultlistBean> activitiesBeanList) {
        this.activitiesBeanList = activitiesBeanList;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The listener is read during binding, so rows that are already bound keep the old one until
     * they are bound again.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so full width and
        // wrap-content height are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type ids 1 to 4 choose the badges. Any other id leaves both badges as a recycled
        // holder's previous bind left them, because no branch touches them.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //类型
        //获取activity类型

        if (activitiesBeanList.get(position).getType().getId() == 1) {
            // The image view's tag stores a label for the type; nothing in this adapter reads it
            // back.
            myViewHolder.actionImageView.setTag("比赛");
            myViewHolder.actionCategoryTextView.setText(" 赛 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_bisai_textview);
            // Types 1 and 3 hide the second badge. Only the exhibition types, 2 and 4, show it,
            // labelled offline or online.
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.GONE);
        } else if(activitiesBeanList.get(position).getType().getId() == 2) {
            myViewHolder.actionImageView.setTag("线下影展");
            myViewHolder.actionCategoryTextView.setText(" 展 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setText(" 线下 ");
            myViewHolder.actionDownOrOnLineTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.VISIBLE);
        } else if(activitiesBeanList.get(position).getType().getId() == 3) {

            myViewHolder.actionImageView.setTag("活动");
            myViewHolder.actionCategoryTextView.setText(" 活动 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_action_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.GONE);
        } else if(activitiesBeanList.get(position).getType().getId() == 4) {

            myViewHolder.actionImageView.setTag("线上影展");
            myViewHolder.actionCategoryTextView.setText(" 展 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setText(" 线上 ");
            myViewHolder.actionDownOrOnLineTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.VISIBLE);
        }

        //标题
        myViewHolder.actionNameTextView.setText(activitiesBeanList.get(position).getTitle());
        //简介
        myViewHolder.actionBriefTextView.setText("" + activitiesBeanList.get(position).getInfo());
        //照片
        x.image().bind(myViewHolder.actionImageView, activitiesBeanList.get(position).getCover().getUrl(), options);

        // The tag is the holder's adapter position rather than the bind parameter. The shared
        // listener reads it from the tapped view to find the item.
        myViewHolder.recommendlinearLayout.setTag(myViewHolder.getAdapterPosition());
        myViewHolder.recommendlinearLayout.setOnClickListener(onClickListener);


    }

    @Override
    public int getItemCount() {

        return activitiesBeanList == null ? 0 : activitiesBeanList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binds can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView actionImageView;
        TextView actionCategoryTextView;
        TextView actionDownOrOnLineTextView;
        TextView actionNameTextView;
        TextView actionBriefTextView;
        LinearLayout recommendlinearLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            actionImageView = (ImageView) itemView.findViewById(R.id.action_imageview);
            actionCategoryTextView = (TextView) itemView.findViewById(R.id.action_category_textview);
            actionDownOrOnLineTextView = (TextView) itemView.findViewById(R.id.action_online_or_downline_textview);
            actionNameTextView = (TextView) itemView.findViewById(R.id.action_name_textview);
            actionBriefTextView = (TextView) itemView.findViewById(R.id.action_brief_textview);
            recommendlinearLayout = (LinearLayout) itemView.findViewById(R.id.recommend_LL);
        }
    }
}
