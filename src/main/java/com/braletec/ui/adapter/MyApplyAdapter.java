/*
 * Binds a list of activity records into RecyclerView cards whose look and click actions depend on
 * a review-status code fixed for the whole adapter. onCreateViewHolder inflates one card layout
 * and caches its views in MyPartInViewHolder, and onBindViewHolder fills them from the record at
 * the given position: cover, title, description, date range, status texts, category badges and a
 * conclusion label. Clicks on the card body and the action text go to caller-supplied callbacks,
 * which must be set before rows are bound. Clicks on the conclusion and apply-list labels start
 * other activities directly. Opening the conclusion editor also writes static fields of
 * MyApplyActionFragment3.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.braletec.ui.activity.ReadConclusionActivity;
import com.braletec.ui.activity.WriteConclusionActivity;
import com.braletec.ui.fragment.MyApplyActionFragment3;

import java.io.Serializable;
import java.util.List;

public class MyApplyAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Status code shared by every row. onBindViewHolder compares it with "0", "2" and "3", so it
     * must not be null, and any other value leaves the status row as the layout inflated it.
     */
    private String mType;
    /**
     * Public as well as settable through the setter. It is read only during binding, so setting it
     * later affects only rows bound afterwards.
     */
    public MyPartInItemOnClick1 mMyPartInItemOnClick;
    private MyActionINterface mCancelAttentionOnClick;
    private List<ActionBeans.ActivitiesBean> mActivities;
    private Context mContext;
    public void setMyPartInItemOnClick(MyPartInItemOnClick1 myPartInItemOnClick) {
        mMyPartInItemOnClick = myPartInItemOnClick;
    }
    public List<ActionBeans.ActivitiesBean> getmLists() {
        return mActivities;
    }

    /**
     * Swaps the list reference without notifying the adapter, so rows refresh only when the caller
     * notifies it. Listeners already bound look up the new list at their old index.
     */
    public void setmLists(List<ActionBeans.ActivitiesBean> mLists) {
        this.mActivities = mLists;
    }


    public void setCancelAttentionOnClick(MyActionINterface cancelAttentionOnClick) {
        mCancelAttentionOnClick = cancelAttentionOnClick;
    }

    /**
     * The inflater comes from the application context. The passed context is kept separately
     * because it is what the label click handlers start activities from.
     */
    public MyApplyAdapter(Context context, List<ActionBeans.ActivitiesBean> activities, String type) {
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mActivities = activities;
        mType = type;

        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses this one layout.
        View view = mLayoutInflater.inflate(R.layout.my_content_item_layout, null);
        MyPartInViewHolder myPartInViewHolder = new MyPartInViewHolder(view);
        return myPartInViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {

        final MyPartInViewHolder mViewHolder = (MyPartInViewHolder) holder;

        // With a null list no view is touched, but getItemCount still dereferences the list, so
        // callers should pass a non-null one.
        if (mActivities != null) {
            String mContent = mActivities.get(position).getInfo();
            mViewHolder.mSimpleDraweeView.setImageURI(mActivities.get(position).getCover().getUrl());
            String startTime = mActivities.get(position).getStartTime();
            String endTime = mActivities.get(position).getEndTime();
            // Keeps only the first ten characters of each timestamp. For example, a value shaped
            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD". Shorter strings throw
            // StringIndexOutOfBoundsException.
            mViewHolder.mTVTime.setText("活动时间：" + startTime.substring(0, 10) + " ~ " + endTime.substring(0, 10));
            mViewHolder.mTVContent.setText((mContent == null) ? "暂无描述" : mContent);
            mViewHolder.mTVName.setText("活动名称：" + mActivities.get(position).getTitle());

            // For the pending and rejected codes, the rl_view block and the date are hidden,
            // leaving the status and action texts, which differ only in wording.
            if (mType.equals("0")) {//待审核
                mViewHolder.mRelativeLayout.setVisibility(View.GONE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("审核中...");
                mViewHolder.mTvAction.setText("取消活动");

            }
            if (mType.equals("2")) {//被驳回反馈
                mViewHolder.mRelativeLayout.setVisibility(View.GONE);
                mViewHolder.mTVTime.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setText("已驳回");
                mViewHolder.mTvAction.setText("删除活动");
            }

            // The approved code hides the status and action texts but keeps the date visible.
            if (mType.equals("3")) {//审核成功
                mViewHolder.mRelativeLayout.setVisibility(View.GONE);
                mViewHolder.mTvStatus.setVisibility(View.GONE);
                mViewHolder.mTvAction.setVisibility(View.GONE);
            }

            // The captured position is the bind-time index, and the list is read again at click
            // time. Each callback receives that index together with the whole list.
            if (mMyPartInItemOnClick != null) {
                mViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyPartInItemOnClick.onItemClick(position, mActivities);
                    }
                });
            }

            if (mCancelAttentionOnClick != null) {
                mViewHolder.mTvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancelAttentionOnClick.OnClick(position, mActivities);
                    }
                });
            }

            // A zero isConclusion means no conclusion has been written yet; that branch restores
            // the label's inflated text and colour, which the else branch restyles.
            if(mActivities.get(position).getIsConclusion()==0){
                // A recycled holder may carry the orange "filled" styling from an earlier row, so
                // the text and colours captured when it was inflated are put back.
                mViewHolder.conclusionTextView.setText(mViewHolder.defaultConclusionText);
                mViewHolder.conclusionTextView.setTextColor(mViewHolder.defaultConclusionColors);
                mViewHolder.conclusionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These static fields are set before launching the editor, presumably so
                        // MyApplyActionFragment3 knows which row to update afterwards. In this
                        // branch isConclusion is always 0, so currentDianZanCount receives 0.
                        MyApplyActionFragment3.currentPosition=position;
                        MyApplyActionFragment3.currentDianZanCount=(mActivities.get(position).getIsConclusion());
                        Intent intent=new Intent(mContext, WriteConclusionActivity.class);
                        // The numeric id is concatenated onto an empty string so the extra is sent
                        // as a String under "aid".
                        intent.putExtra("aid",""+mActivities.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
            }else{
                mViewHolder.conclusionTextView.setText("   已填总结   ");
                mViewHolder.conclusionTextView.setTextColor(Color.rgb(255,153,0));
                mViewHolder.conclusionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("onClick: ","查看总结");
                        Intent intent=new Intent(mContext, ReadConclusionActivity.class);
                        // The whole record is passed as a Serializable extra, so ActivitiesBean
                        // must implement Serializable or the cast throws.
                        intent.putExtra("ActivitiesBean",(Serializable)mActivities.get(position));
                        mContext.startActivity(intent);
                    }
                });
            }

            // Attached on every bind regardless of status code, sending the record id as a String
            // extra named "activityid".
            mViewHolder.applyListTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, ApplyListActivity.class);
                    intent.putExtra("activityid",""+mActivities.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

            //根据活动类型的不同加载不同类型的布局
            if(mActivities.get(position).getType().getId()==1){
                // Category ids 1 to 4 each set the badge text and background. Ids 2 and 4 also
                // show the second badge with the offline or online label. Any other id leaves both
                // badges as a recycled holder last had them.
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
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly and throws if the list is null.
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
        TextView conclusionTextView;
        TextView action_category_textview;
        TextView online_or_downline_textview;
        TextView applyListTextView;
        LinearLayout rr_linoutview;
        CharSequence defaultConclusionText;
        ColorStateList defaultConclusionColors;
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
            conclusionTextView=itemView.findViewById(R.id.conclusion_textview);
            // The default text and colours are captured right after lookup, before any bind
            // changes them, so onBindViewHolder can restore them on the zero-conclusion branch.
            defaultConclusionText=conclusionTextView.getText();
            defaultConclusionColors=conclusionTextView.getTextColors();
            action_category_textview=itemView.findViewById(R.id.action_category);
            online_or_downline_textview=itemView.findViewById(R.id.online_or_downline);
            applyListTextView=itemView.findViewById(R.id.apply_list_textview);

            rr_linoutview=itemView.findViewById(R.id.rr_linoutview);
        }
    }
}
