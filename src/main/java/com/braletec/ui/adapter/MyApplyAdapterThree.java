/*
 * Binds activity records into a second card layout whose status row depends on a review-status
 * code fixed for the whole adapter. onCreateViewHolder inflates the layout and caches its views,
 * and onBindViewHolder fills cover, title, description, date range, status texts and category
 * badges from the record at the given position. The card body and the action text forward clicks
 * to caller-supplied callbacks, with the bind-time index and the whole list. There is no
 * conclusion or apply-list handling here.
 */
package com.braletec.ui.adapter;

import android.content.Context;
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

import java.util.List;

public class MyApplyAdapterThree extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private String mType;
    public MyPartInItemOnClick1 mMyPartInItemOnClick;
    private MyActionINterface mCancelAttentionOnClick;
    private List<ActionBeans.ActivitiesBean> mActivities;
    public void setMyPartInItemOnClick(MyPartInItemOnClick1 myPartInItemOnClick) {
        mMyPartInItemOnClick = myPartInItemOnClick;
    }
    private Context mContext;

    public void setCancelAttentionOnClick(MyActionINterface cancelAttentionOnClick) {
        mCancelAttentionOnClick = cancelAttentionOnClick;
    }

    /**
     * The context is used only to obtain the inflater from its application context. The mContext
     * field is never assigned.
     */
    public MyApplyAdapterThree(Context context, List<ActionBeans.ActivitiesBean> activities, String type) {
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mActivities = activities;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and viewType is ignored.
        View view = mLayoutInflater.inflate(R.layout.my_content_item_layout_three, null);
        MyPartInViewHolder myPartInViewHolder = new MyPartInViewHolder(view);
        return myPartInViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {

        final MyPartInViewHolder mViewHolder = (MyPartInViewHolder) holder;

        if (mActivities != null) {
            String mContent = mActivities.get(position).getInfo();
            mViewHolder.mSimpleDraweeView.setImageURI(mActivities.get(position).getCover().getUrl());
            String startTime = mActivities.get(position).getStartTime();
            String endTime = mActivities.get(position).getEndTime();
            // Takes the first ten characters of each timestamp, so both strings must be at least
            // ten characters long.
            mViewHolder.mTVTime.setText("活动时间：" + startTime.substring(0, 10) + " ~ " + endTime.substring(0, 10));
            mViewHolder.mTVContent.setText((mContent == null) ? "暂无描述" : mContent);
            mViewHolder.mTVName.setText("活动名称：" + mActivities.get(position).getTitle());

            // Here the rl_view block is made visible for every recognised code, whereas
            // MyApplyAdapter hides it. The pending code still hides the date.
            if (mType.equals("0")) {
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("审核中...");
                mViewHolder.mTvAction.setText("取消活动");

            }
            if (mType.equals("2")) {//被驳回反馈
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("已驳回");
                mViewHolder.mTvAction.setText("删除活动");
            }

            // The approved code hides the status and action texts and keeps the date. The same
            // code is applied to every row because mType never changes after construction.
            if (mType.equals("3")) {//审核成功
                mViewHolder.mRelativeLayout.setVisibility(View.VISIBLE);
                mViewHolder.mTvStatus.setVisibility(View.GONE);
                mViewHolder.mTvAction.setVisibility(View.GONE);

            }

            // Listeners are attached only if the callback exists at bind time. The position
            // captured here is the index used when the click fires.
            if (mMyPartInItemOnClick != null) {
                mViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyPartInItemOnClick.onItemClick(position, mActivities);
                    }
                });
            }

            //根据活动类型的不同加载不同类型的布局
            if(mActivities.get(position).getType().getId()==1){
                // Category ids 1 to 4 set the badge text and background, and ids 2 and 4 also show
                // the offline or online badge. Other ids leave both badges unchanged from the
                // layout or an earlier bind.
                mViewHolder.action_category_textview.setText(" 赛 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_bisai_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
            }else if(mActivities.get(position).getType().getId()==2){
                mViewHolder.action_category_textview.setText(" 展 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setText(" 线下 ");
                mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
            }else if(mActivities.get(position).getType().getId()==3){
                mViewHolder.action_category_textview.setText(" 活动 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_action_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
            }else if(mActivities.get(position).getType().getId()==4){
                mViewHolder.action_category_textview.setText(" 展 ");
                mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setText(" 线上 ");
                mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
                mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
            }


            // The action text gets its listener only when a callback was set before binding.
            // Approved rows hide this view, so it cannot be clicked there.
            if (mCancelAttentionOnClick != null) {
                mViewHolder.mTvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancelAttentionOnClick.OnClick(position, mActivities);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null, even though onBindViewHolder
        // tolerates a null list.
        return mActivities.size();
    }

    /**
     * 自定义ViewHolder
     */
    class MyPartInViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mSimpleDraweeView;
        TextView mTVName;
        TextView mTVContent;
        TextView mTVTime;
        RelativeLayout mRelativeLayout;
        TextView mTvStatus;
        TextView mTvAction;
        LinearLayout mLinearLayout;
        TextView action_category_textview;
        TextView online_or_downline_textview;

        /**
         * Looks up each view once per holder so that binds reuse the cached references instead of
         * searching the view tree.
         */
        public MyPartInViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.imageView);
            mTVName = itemView.findViewById(R.id.textView_action);
            mTVContent = itemView.findViewById(R.id.textView_detail);
            mTVTime = itemView.findViewById(R.id.text_date);
            mRelativeLayout = itemView.findViewById(R.id.rl_view);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvAction = itemView.findViewById(R.id.tv_action);
            mLinearLayout = itemView.findViewById(R.id.ll_view);
            action_category_textview=itemView.findViewById(R.id.action_category);
            online_or_downline_textview=itemView.findViewById(R.id.online_or_downline);


        }
    }
}
