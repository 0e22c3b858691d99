/*
 * Shows a list of activities as cards in a RecyclerView, binding cover image, name, description,
 * date range and category badges from each ActivitiesBean. The type string given to the
 * constructor applies to every row and chooses which status panel, labels and date line are
 * visible. Taps on the row body and on the action label go to handlers registered through the
 * setters. The apply-list button opens ApplyListActivity directly with the activity id. Those two
 * handlers are read when a row is bound, so they should be set before the adapter is attached or
 * followed by a rebind.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.bean.ActionBeans;
import com.braletec.inter.MyActionINterface;
import com.braletec.inter.MyPartInItemOnClick1;
import com.braletec.ui.activity.ApplyListActivity;

import java.util.List;

public class MyApplyAdapterTwo extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up in
     * getItemCount and in later binds.
     */
    private List<ActionBeans.ActivitiesBean> mActivities;
    /**
     * Row mode shared by all rows; onBindViewHolder acts on "0", "2" and "3" and changes none of
     * the mode-specific views for any other value.
     */
    private String mType;
    /**
     * Kept as passed, unlike the inflater, which uses the application context; the apply-list
     * click calls startActivity on it without adding FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    public MyPartInItemOnClick1 applyerlistOnclick;

    public MyPartInItemOnClick1 getApplyerlistOnclick() {
        return applyerlistOnclick;
    }

    public void setApplyerlistOnclick(MyPartInItemOnClick1 applyerlistOnclick) {
        this.applyerlistOnclick = applyerlistOnclick;
    }

    /**
     * Registers the handler for taps on a row's main area (ll_view); it receives the tapped
     * position and the whole list.
     */
    public void setMyPartInItemOnClick(MyPartInItemOnClick1 myPartInItemOnClick) {
        mMyPartInItemOnClick = myPartInItemOnClick;
    }

    public MyPartInItemOnClick1 mMyPartInItemOnClick;

    private MyActionINterface mCancelAttentionOnClick;

    /**
     * Registers the handler for the row's action label (tv_action); it gets the bound position and
     * the full list, and takes effect only on rows bound afterwards.
     */
    public void setCancelAttentionOnClick(MyActionINterface cancelAttentionOnClick) {
        mCancelAttentionOnClick = cancelAttentionOnClick;
    }

    public MyApplyAdapterTwo(Context context,List<ActionBeans.ActivitiesBean> activities,String type) {
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mActivities = activities;
        mType = type;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not resolved
        // against the RecyclerView.
        View view=mLayoutInflater.inflate(R.layout.my_content_item_layout_two, null);
        MyPartInViewHolder myPartInViewHolder=new MyPartInViewHolder(view);
        return myPartInViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so this cast to MyPartInViewHolder always
        // holds.
        MyPartInViewHolder mViewHolder=(MyPartInViewHolder)holder;
        if(mActivities!=null) {
            String mContent = mActivities.get(position).getInfo();
            mViewHolder.mSimpleDraweeView.setImageURI(mActivities.get(position).getCover().getUrl());
            String startTime = mActivities.get(position).getStartTime();
            String endTime = mActivities.get(position).getEndTime();
            // Only the first ten characters of each time string are shown, so both times must be
            // at least ten characters long or substring throws.
            mViewHolder.mTVTime.setText("活动时间：" + startTime.substring(0, 10) +
                    " ~ " + endTime.substring(0, 10));

            // A null description falls back to a fixed placeholder text.
            mViewHolder.mTVContent.setText(mContent == null ? "暂无描述" : mContent);
            mViewHolder.mTVName.setText("活动名称：" + mActivities.get(position).getTitle());
            mViewHolder.applyListTextView.setVisibility(View.VISIBLE);
            // Modes "0" and "2" show the status panel and hide the date line, differing only in
            // the status and action texts; mode "3" shows the panel but hides both the status and
            // action labels.
            if (mType.equals("0")) {
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("审核中...");
                mViewHolder.mTvAction.setText("取消活动");
            }
            if (mType.equals("2")) {
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("已驳回");
                mViewHolder.mTvAction.setText("删除活动");
            }
            if (mType.equals("3")){
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTvStatus.setVisibility(View.GONE);
                mViewHolder.mTvAction.setVisibility(View.GONE);
            }

            // The anonymous listeners capture position as final, so each reports the index the row
            // had when it was bound.
            if (mMyPartInItemOnClick != null)
                mViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyPartInItemOnClick.onItemClick(position, mActivities);
                    }
                });
            if (mCancelAttentionOnClick != null)
                mViewHolder.mTvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancelAttentionOnClick.OnClick(position, mActivities);
                    }
                });

            // Set on every bind regardless of mode; prefixing "" turns the numeric id into a
            // String, so the activityid extra is stored as a String.
            mViewHolder.applyListTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ApplyListActivity.class);
                    intent.putExtra("activityid", "" + mActivities.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

            if (mActivities.get(position).getType().getId() != 1 && mActivities.get(position).getType().getId() == 4) {
            }
            //活动类型标识（赛、展、活）
            //赛
            if (mActivities.get(position).getType().getId() == 1) {
                // Category id 1 gets the competition badge and no online/offline tag; ids 2 and 4
                // both get the exhibition badge, tagged offline and online respectively, and id 3
                // gets the activity badge.
                mViewHolder.action_category_textview.setText(" 赛 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_bisai_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
            } else
                //展
            if (mActivities.get(position).getType().getId() == 2) {
                mViewHolder.action_category_textview.setText(" 展 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setText(" 线下 ");
                mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
            } else
                //活
            if (mActivities.get(position).getType().getId() == 3) {
                mViewHolder.action_category_textview.setText(" 活动 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_action_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
            }else if (mActivities.get(position).getType().getId() == 4){
                mViewHolder.action_category_textview.setText(" 展 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setText(" 线上 ");
                mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
                // Only id 4 hides the apply-list button that was made visible earlier in this same
                // bind.
                mViewHolder.applyListTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list's current size, so a caller that edits the list must notify the
        // adapter.
        return mActivities.size();
    }
    /**
     * Caches the card's child views once per inflated item, so binding does not repeat
     * findViewById lookups.
     */
    class MyPartInViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView mSimpleDraweeView;
        TextView mTVName;
        TextView mTVContent;
        TextView mTVTime;

        /**
         * Container for the status and action labels, made visible by modes "0", "2" and "3".
         */
        RelativeLayout mRelativeLayout;
        TextView mTvStatus;
        TextView mTvAction;
        LinearLayout mLinearLayout;
        /*报名列表*/
        TextView applyListTextView;
        /*类型属于线上or线下*/
        TextView online_or_downline_textview;
        /**
         * Shows the category badge text chosen from the activity type id.
         */
        TextView action_category_textview;
        public MyPartInViewHolder(View itemView) {
            super(itemView);

            mSimpleDraweeView=(SimpleDraweeView) itemView.findViewById(R.id.imageView);
            mTVName=(TextView) itemView.findViewById(R.id.textView_action);
            mTVContent=(TextView) itemView.findViewById(R.id.textView_detail);
            mTVTime=(TextView) itemView.findViewById(R.id.text_date);
            mRelativeLayout=(RelativeLayout) itemView.findViewById(R.id.rl_view);
            mTvStatus=(TextView)itemView.findViewById(R.id.tv_status);
            mTvAction=(TextView)itemView.findViewById(R.id.tv_action);
            mLinearLayout=(LinearLayout)itemView.findViewById(R.id.ll_view);
            applyListTextView=(TextView) itemView.findViewById(R.id.apply_list_textview);
            action_category_textview=(TextView)itemView.findViewById(R.id.action_category);
            online_or_downline_textview=(TextView)itemView.findViewById(R.id.online_or_downline);
        }
    }
}
