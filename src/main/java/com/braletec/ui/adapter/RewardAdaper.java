/*
 * Shows reward rank entries as rows with an order number and a name, plus a check mark on the row
 * at checkedPosition, which starts at 0. The adapter handles no taps itself. Each row's
 * LinearLayout gets the caller's listener and its position as a tag. The mark moves only when
 * checkedPosition is changed through the setter and the rows are bound again.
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
import com.braletec.bean.RewardBean;

import java.util.List;

public class RewardAdaper extends RecyclerView.Adapter{
    Context context;
    View.OnClickListener onClickListener;
    List<RewardBean.ResultListBean> resultlistBeanList;
    int checkedPosition;
    public RewardAdaper(Context context){
        this.context = context;
        // The default listener does nothing, so rows ignore taps until setOnClickListener replaces
        // it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        checkedPosition = 0;
    }

    public List<RewardBean.ResultListBean> getResultlistBeanList() {
        return resultlistBeanList;
    }

    /**
     * No notify is made here. A null list is allowed and counts as zero rows.
     */
    public void setResultlistBeanList(List<RewardBean.ResultListBean> resultlistBeanList) {
        this.resultlistBeanList = resultlistBeanList;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        // Changes only the field; visible rows keep their marks until rebound.
        this.checkedPosition = checkedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the XML root params, so full width and wrap-content height are set
        // explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward,null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder)holder;
        // Prefixing "" turns any value into text, and a null reference shows as "null".
        myViewHolder.rankOneTextView.setText(""+resultlistBeanList.get(position).getOrderby());
        myViewHolder.rankTwoTextView.setText(""+resultlistBeanList.get(position).getName());
        // Both the listener and the tag are read at bind time. The tag lets one shared listener
        // learn which row was tapped.
        myViewHolder.rankLL.setOnClickListener(onClickListener);
        myViewHolder.rankLL.setTag(position);
        // Resetting to the unchecked image first stops a recycled holder from keeping the mark it
        // had for another position.
        myViewHolder.isCheckedImageView.setBackgroundResource(R.mipmap.xuanzhong003);
        if (position == checkedPosition){
            myViewHolder.isCheckedImageView.setBackgroundResource(R.mipmap.xuanzhong001);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return resultlistBeanList==null?0:resultlistBeanList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView rankOneTextView;
        TextView rankTwoTextView;
        LinearLayout rankLL;
        ImageView isCheckedImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            rankLL = (LinearLayout)itemView.findViewById(R.id.rank_ll);
            rankOneTextView = (TextView)itemView.findViewById(R.id.rank_one_textview);
            rankTwoTextView = (TextView)itemView.findViewById(R.id.rank_two_textview);
            isCheckedImageView = (ImageView)itemView.findViewById(R.id.is_checked_imageview);
        }
    }
}
