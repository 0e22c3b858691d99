/*
 * Lists the activities the user has joined. Each row is tagged by activity type and shows a cover,
 * title, description and date range, plus a refund button driven by the join's order and refund
 * records. Row taps go to a callback that receives the position and the whole list. The refund
 * button depends on the first refund's state: with no refund it opens the refund form unless the
 * sign-up deadline has passed, and other states open a progress screen, show a toast or open a
 * failure screen. Every screen it opens receives the join record's id and the activity's join
 * price as strings.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.bean.MyPartInBean;
import com.braletec.inter.MyPartInItemOnClick;
import com.braletec.ui.activity.RefundActivity;
import com.braletec.ui.activity.RefundFailedActivity;
import com.braletec.ui.activity.RefundingActivity;
import com.braletec.utils.StringUtils;

import java.util.List;

public class MyPartInAdapter extends RecyclerView.Adapter {

    private List<MyPartInBean.ResultListBean> mActivities;
    private LayoutInflater mLayoutInflater;
    /**
     * Read at bind time, so it must be set before rows are bound for their taps to be handled.
     */
    public MyPartInItemOnClick mMyPartInItemOnClick;
    Context context;

    public void setMyPartInItemOnClick(MyPartInItemOnClick myPartInItemOnClick) {
        mMyPartInItemOnClick = myPartInItemOnClick;
    }

    public MyPartInAdapter(Context context, List<MyPartInBean.ResultListBean> activities) {
        // The inflater uses the application context, while the stored context is the one used to
        // start activities and show toasts.
        this.mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        this.mActivities = activities;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_part_in_action_item, null);
        MyPartInViewHolder mViewHolder = new MyPartInViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyPartInViewHolder mViewHolder = (MyPartInViewHolder) holder;

        // Types 1 and 3 hide the online/offline tag. Any other type id leaves both tag views as
        // this holder was last bound.
        if (mActivities.get(position).getActivity().getType().getId() == 1) {              //等于1，竞赛
            mViewHolder.action_category_textview.setText(" 赛 ");
            mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_bisai_textview);
            mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
        } else if (mActivities.get(position).getActivity().getType().getId() == 2) {           //等于2，线下展会
            mViewHolder.action_category_textview.setText(" 展 ");
            mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            mViewHolder.online_or_downline_textview.setText(" 线下 ");
            mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
        } else if (mActivities.get(position).getActivity().getType().getId() == 3) {           //等于3，活动类
            mViewHolder.action_category_textview.setText(" 活动 ");
            mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_action_textview);
            mViewHolder.online_or_downline_textview.setVisibility(View.GONE);
        } else if (mActivities.get(position).getActivity().getType().getId() == 4) {           //等于4，线上展会
            mViewHolder.action_category_textview.setText(" 展 ");
            mViewHolder.action_category_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            mViewHolder.online_or_downline_textview.setText(" 线上 ");
            mViewHolder.online_or_downline_textview.setBackgroundResource(R.drawable.shape_yingzhan_textview);
            mViewHolder.online_or_downline_textview.setVisibility(View.VISIBLE);
        }


        // Everything below, including the text, the click handling and the refund button, is bound
        // for every row. Rows without a cover show no image.
        {
            String mContent = mActivities.get(position).getActivity().getInfo();
            // The cover URL is read only when a cover object exists; otherwise null is passed to
            // the drawee view.
            mViewHolder.mSimpleDraweeView.setImageURI(mActivities.get(position).getActivity().getCover() != null ? mActivities.get(position).getActivity().getCover().getUrl() : null);
            String startTime = mActivities.get(position).getActivity().getStartTime();
            String endTime = mActivities.get(position).getActivity().getEndTime();

            // substring(0, 10) keeps the first ten characters of each time string, so a time
            // shorter than ten characters, or a null one, throws here.
            mViewHolder.mTVTime.setText("活动时间：" + startTime.substring(0, 10) + " ~ " + endTime.substring(0, 10));

            // A null description is shown as a fixed placeholder text instead.
            mViewHolder.mTVContent.setText(mContent == null ? "暂无描述" : mContent);
            mViewHolder.mTVName.setText("活动名称：" + mActivities.get(position).getActivity().getTitle());
            // The position is captured when the row is bound, and the callback receives it
            // together with the full list.
            if (mMyPartInItemOnClick != null) {
                mViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyPartInItemOnClick.onItemClick(position, mActivities);
                    }
                });
            }

            // The refund button is shown only for paid joins that have an order. When there is no
            // order, the button is hidden and its listener removed.
            if (mActivities.get(position).getOrder() != null) {

                mViewHolder.refundTextView.setVisibility(View.VISIBLE);
                // An empty refund list means no refund has been requested yet, so the button
                // offers to apply. The branches below consult only the first refund record.
                if (mActivities.get(position).getCreateRefunds().size() == 0) {
                    mViewHolder.refundTextView.setText("申请退款");
                    mViewHolder.refundTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("onClick: ", "qutuikuan");

                            long time = System.currentTimeMillis();
                            // StringUtils.timedate turns the deadline into a numeric string, which
                            // is parsed as a long and compared with the current epoch
                            // milliseconds. A non-numeric result makes parseLong throw
                            // NumberFormatException.
                            long deadLine = Long.parseLong(StringUtils.timedate(mActivities.get(position).getActivity().getDeadline()));

                            // When the current time is past the parsed deadline, only a toast
                            // appears and no refund screen opens.
                            if (time > deadLine) {
                                Toast.makeText(context, "活动报名截止日期已过，不能申请退款", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent mIntent = new Intent(context, RefundActivity.class);
                                // activityID carries the join record's id, not the activity's id;
                                // both extras are turned into strings by concatenation.
                                mIntent.putExtra("activityID", mActivities.get(position).getId() + "");
                                mIntent.putExtra("joinPrice", mActivities.get(position).getActivity().getJoinPrice() + "");
                                context.startActivity(mIntent);
                            }


                        }
                    });
                } else if (mActivities.get(position).getCreateRefunds().get(0).getState() == 0) {
                    mViewHolder.refundTextView.setText("退款详情");
                    mViewHolder.refundTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, RefundingActivity.class);
                            mIntent.putExtra("activityID", mActivities.get(position).getId() + "");
                            mIntent.putExtra("joinPrice", mActivities.get(position).getActivity().getJoinPrice() + "");
                            context.startActivity(mIntent);
                        }
                    });
                } else if (mActivities.get(position).getCreateRefunds().get(0).getState() == 1) {
                    mViewHolder.refundTextView.setText("退款详情");
                    mViewHolder.refundTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For this state no screen opens; the toast is the only response.
                            Toast.makeText(context, "退款已成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (mActivities.get(position).getCreateRefunds().get(0).getState() == 2) {
                    mViewHolder.refundTextView.setText("退款详情");
                    mViewHolder.refundTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context, RefundFailedActivity.class);
                            mIntent.putExtra("activityID", mActivities.get(position).getId() + "");
                            mIntent.putExtra("joinPrice", mActivities.get(position).getActivity().getJoinPrice() + "");
                            context.startActivity(mIntent);
                        }
                    });
                }
            } else {
                // Hiding the button alone would leave a recycled holder's previous refund listener
                // in place, so the listener is cleared as well.
                mViewHolder.refundTextView.setVisibility(View.GONE);
                mViewHolder.refundTextView.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mActivities.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding does no view searches.
     */
    class MyPartInViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mSimpleDraweeView;
        TextView mTVName;
        TextView mTVContent;
        TextView mTVTime;
        LinearLayout mLinearLayout;
        TextView refundTextView;
        TextView action_category_textview;
        TextView online_or_downline_textview;


        public MyPartInViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            mTVName = (TextView) itemView.findViewById(R.id.textView_action);
            mTVContent = (TextView) itemView.findViewById(R.id.textView_detail);
            mTVTime = (TextView) itemView.findViewById(R.id.text_date);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            refundTextView = (TextView) itemView.findViewById(R.id.refund_textview);
            action_category_textview = (TextView) itemView.findViewById(R.id.action_category);
            online_or_downline_textview = (TextView) itemView.findViewById(R.id.online_or_downline);
        }
    }
}
