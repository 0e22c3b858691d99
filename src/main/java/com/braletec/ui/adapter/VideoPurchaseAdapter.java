/*
 * Binds a list of VideoPurchaseBean records into rows that show a thumbnail, a name and a time,
 * plus a check icon that appears only in edit mode. Each bean carries its own edit and click
 * flags. The caller toggles those flags and refreshes the adapter to switch mode or selection; the
 * adapter only reads them. Taps are forwarded by row position: taps on the check icon go to
 * OnClickListener and taps on the whole row go to OnItemClickListener, and both listeners are
 * supplied at construction.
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
import com.braletec.bean.VideoPurchaseBean;

import java.util.List;

public class VideoPurchaseAdapter extends RecyclerView.Adapter {

    /**
     * Assigned directly from the constructor argument, so changes the caller makes to this list
     * are read by getItemCount and by binding after the adapter is notified.
     */
    private List<VideoPurchaseBean> data;
    private Context context;
    private OnClickListener onClickListener;
    private OnItemClickListener onItemClickListener;

    public VideoPurchaseAdapter(Context context, List<VideoPurchaseBean> data, OnClickListener onClickListener, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Glide loads the image URL asynchronously and puts bg_photo in the thumbnail if the load
        // fails.
        Glide.with(context).load(data.get(position).getImgUrl()).error(R.drawable.bg_photo).error(R.drawable.bg_photo).into(mHolder.item_img);//加载网络图
        mHolder.item_name.setText(data.get(position).getVideoName());
        mHolder.item_time.setText(data.get(position).getTime());
        // isEdit decides whether the check icon is visible at all, and only then does isClick
        // choose the selected or unselected drawable. Outside edit mode the icon is GONE, so it
        // takes no space in the row.
        if (data.get(position).isEdit()) {
            mHolder.item_check.setVisibility(View.VISIBLE);
            if (data.get(position).isClick()) {
                mHolder.item_check.setImageResource(R.drawable.icon_video_pur_seclect);
            } else {
                mHolder.item_check.setImageResource(R.drawable.icon_video_pur_unselect);
            }
        } else {
            mHolder.item_check.setVisibility(View.GONE);
        }
        mHolder.item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the row position, so the receiver has to index the same list to
                // reach the bean.
                onClickListener.onClickListener(position);
            }
        });
        mHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_check;//视频选择按钮
        ImageView item_img;//视频缩略图
        TextView item_name;//视频名字
        TextView item_time;//视频购买时间
        LinearLayout ll_layout;//整个布局

        public ViewHolder(View itemView) {
            super(itemView);
            item_check = itemView.findViewById(R.id.item_check);
            item_img = itemView.findViewById(R.id.item_img);
            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            ll_layout = itemView.findViewById(R.id.ll_layout);

        }
    }

    /**
     * Callback for taps on the selection icon, which can only be tapped while the row is in edit
     * mode.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
