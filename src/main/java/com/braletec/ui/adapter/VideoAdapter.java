/*
 * Lists related videos, binding each entry's cover image (via Glide), title and view count into
 * one row. Row taps go to the VideoOnClickListener with the entry and its position, if a listener
 * was set before the row was bound.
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

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.RelevantBean;
import com.braletec.inter.VideoOnClickListener;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RelevantBean.ResultListBean> resultListBeanList;
    private VideoOnClickListener videoOnClickListener;


    public void setOnImageClickListener(VideoOnClickListener onImageClickListener) {
        videoOnClickListener = onImageClickListener;
    }

    public VideoAdapter(Context context,List<RelevantBean.ResultListBean>  resultListBeen) {
        this.mContext = context;
        this.resultListBeanList=resultListBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, which RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_video, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final RelevantBean.ResultListBean relevantBean=resultListBeanList.get(position);
        // The same image shows as placeholder and on error when the cover fails to load.
        Glide.with(mContext).load(relevantBean.getData().getCover().getAppUrl()).error(R.drawable.lodingsz).placeholder(R.drawable.lodingsz)
                .into(mHolder.item_img);
        mHolder.item_name.setText(relevantBean.getData().getTitle());
        // Appends a suffix meaning plays to the view count.
        mHolder.item_num.setText(relevantBean.getData().getViewNum()+"次播放");
        // The listener is checked at bind time, so one set later only reaches rows bound after
        // that.
        if (videoOnClickListener != null) {
            mHolder.Lin_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoOnClickListener.onItemClick(relevantBean,position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resultListBeanList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView item_num,item_name;
        ImageView item_img;
        LinearLayout Lin_view;
        public ViewHolder(View itemView) {
            super(itemView);
            item_img= (ImageView) itemView.findViewById(R.id.item_img);
            item_name= (TextView) itemView.findViewById(R.id.item_name);
            item_num= (TextView) itemView.findViewById(R.id.item_num);
            Lin_view= (LinearLayout) itemView.findViewById(R.id.lin_view);
        }
    }
}
