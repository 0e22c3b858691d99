/*
 * Shows recommended activities as rows, each with a category badge, title, brief text and a cover
 * image loaded by Picasso. Data is supplied through setActivitiesBeanList. Clicks go to two
 * replaceable listeners: one for the whole row and one for the "more" footer. Each row's type id
 * chooses the badge text, the badge background and the online/offline marker. The row at position
 * 4 hides its divider and shows the "more" footer.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.RecommendActionBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class RecommendActionAdapter extends RecyclerView.Adapter {
    /**
     * Row click handler, which does nothing until it is replaced. Each row's tag holds its adapter
     * position so one shared handler can tell rows apart.
     */
    View.OnClickListener onClickListener;
    /**
     * Handler for the "more" footer, which is visible only on the row at position 4.
     */
    View.OnClickListener onClickListener_more;
    List<RecommendActionBean.ResultlistBean> activitiesBeanList;
    private ImageOptions options;
    Context context;

    public RecommendActionAdapter(Context context) {
        this.context=context;
        // Starts empty so getItemCount returns 0 before any data arrives.
        activitiesBeanList=new ArrayList<>();
        onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        onClickListener_more=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

    }


    public List<RecommendActionBean.ResultlistBean> getActivitiesBeanList() {
        return activitiesBeanList;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller must trigger a
     * refresh. A null list gives a count of 0.
     */
    public void setActivitiesBeanList(List<RecommendActionBean.ResultlistBean> activitiesBeanList) {
        this.activitiesBeanList = activitiesBeanList;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Listeners are attached during bind, so a replacement only reaches rows that are bound
     * afterwards.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setOnClickListener1(View.OnClickListener onClickListener) {
        this.onClickListener_more = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_action, null);
        // Inflating without a parent leaves the view with no layout params, so full width and
        // wrapped height are set here explicitly.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Type ids 1 and 3 hide the online/offline marker, while 2 and 4 show it as offline and
        // online. Any other id runs no branch, so a recycled holder keeps the badge, marker and
        // image tag from the row it last showed.
        if (activitiesBeanList.get(position).getType().getId()==1) {
            myViewHolder.actionImageView.setTag("比赛");
            myViewHolder.actionCategoryTextView.setText(" 赛 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_bisai_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.GONE);
        } else if (activitiesBeanList.get(position).getType().getId()==2) {
            myViewHolder.actionImageView.setTag("线下影展");
            myViewHolder.actionCategoryTextView.setText(" 展 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setText(" 线下 ");
            myViewHolder.actionDownOrOnLineTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.VISIBLE);
        } else if (activitiesBeanList.get(position).getType().getId()==3) {
            myViewHolder.actionImageView.setTag("活动");
            myViewHolder.actionCategoryTextView.setText(" 活动 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_action_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.GONE);

        } else if (activitiesBeanList.get(position).getType().getId()==4) {
            myViewHolder.actionImageView.setTag("线上影展");
            myViewHolder.actionCategoryTextView.setText(" 展 ");
            myViewHolder.actionCategoryTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setText(" 线上 ");
            myViewHolder.actionDownOrOnLineTextView.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            myViewHolder.actionDownOrOnLineTextView.setVisibility(View.VISIBLE);
        }
        myViewHolder.actionNameTextView.setText(activitiesBeanList.get(position).getTitle());
        // A null info value shows empty text rather than the word null.
        if(activitiesBeanList.get(position).getInfo()!=null&&activitiesBeanList.get(position).getInfo()!=""){
            myViewHolder.actionBriefTextView.setText(""+activitiesBeanList.get(position).getInfo());
        }else{
            myViewHolder.actionBriefTextView.setText("");
        }
        Picasso.with(context).load(  activitiesBeanList.get(position).getCover().getUrl()).placeholder(R.drawable.bg_photo).
               error(R.drawable.lodingsz).into(myViewHolder.actionImageView);

        // The adapter position stored here lets onClickListener find the clicked entry through
        // getTag.
        myViewHolder.recommendlinearLayout.setTag(myViewHolder.getAdapterPosition());
        myViewHolder.recommendlinearLayout.setOnClickListener(onClickListener);
        myViewHolder.view_more.setOnClickListener(onClickListener_more);
        // Only the row at index 4 shows the footer. With fewer than five items no footer appears,
        // and rows after index 4 show their divider and no footer.
        if(position==4){
            myViewHolder.item_line.setVisibility(View.GONE);
            myViewHolder.view_more.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.item_line.setVisibility(View.VISIBLE);
            myViewHolder.view_more.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null check needed because setActivitiesBeanList accepts null.
        return activitiesBeanList == null ? 0 : activitiesBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView actionImageView;
        TextView actionCategoryTextView;
        TextView actionDownOrOnLineTextView;
        TextView actionNameTextView;
        TextView actionBriefTextView;
        LinearLayout recommendlinearLayout;
        LinearLayout view_more;
        View item_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            actionImageView = (ImageView) itemView.findViewById(R.id.action_imageview);
            actionCategoryTextView = (TextView) itemView.findViewById(R.id.action_category_textview);
            actionDownOrOnLineTextView = (TextView) itemView.findViewById(R.id.action_online_or_downline_textview);
            actionNameTextView = (TextView) itemView.findViewById(R.id.action_name_textview);
            actionBriefTextView = (TextView) itemView.findViewById(R.id.action_brief_textview);
            recommendlinearLayout = (LinearLayout) itemView.findViewById(R.id.recommend_LL);
            view_more=(LinearLayout)itemView.findViewById(R.id.view_more);
            item_line=itemView.findViewById(R.id.item_line);
        }
    }


}
