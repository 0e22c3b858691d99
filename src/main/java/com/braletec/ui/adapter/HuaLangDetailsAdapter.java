/*
 * Lists picture entries for a detail screen. Each row loads its cover through Glide and shows a
 * price label chosen by sell type, the title, and a single or group picture label. A null entry
 * still takes its slot but is drawn invisible. A tap on a row's LinearLayout sends the row
 * position and the whole list to ImageDetailOnClick, if that listener was set before the row was
 * bound.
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
import com.braletec.bean.HuaLangActivityBean;
import com.braletec.inter.ImageDetailOnClick;

import java.util.List;

public class HuaLangDetailsAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private ImageDetailOnClick mOnItemClickListener;
    private List<HuaLangActivityBean.PicsBean> picsList;

    /**
     * Checked while binding, so rows bound before this call get no click handler until they are
     * bound again.
     */
    public void setOnItemClickListener(ImageDetailOnClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private LayoutInflater mLayoutInflater;

    public HuaLangDetailsAdapter(Context context, List<HuaLangActivityBean.PicsBean> pics) {
        // Unlike the adapters that keep only the application context, this one keeps the passed
        // context and uses it for inflation and for Glide.
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        picsList = pics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the XML layout params of the row root are not applied.
        View view = mLayoutInflater.inflate(R.layout.hualang_detail_item, null);
        HuaLangViewHolder mHuaLangViewHolder = new HuaLangViewHolder(view);
        return mHuaLangViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HuaLangViewHolder mHolder = (HuaLangViewHolder)holder;
        // Visibility is reset on each bind, because a recycled holder may have been hidden for a
        // null entry.
        holder.itemView.setVisibility(View.VISIBLE);
        HuaLangActivityBean.PicsBean mData = picsList.get(position);
        if (mData == null) {
            // INVISIBLE keeps the row's space, so the grid slots stay in place.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // Shows lodingsz while loading and on error. getCoverPath() must be non-null here.
            Glide.with(mContext).load(mData.getCoverPath().getUrl())
                    .placeholder(R.drawable.lodingsz).error(R.drawable.lodingsz).into(mHolder.imageView);
            int sellType = mData.getSellType();
            // Sell type 0 shows "无偿". Types 1 and 2 share the price label, for example price 50
            // shows "￥50". Type 3 shows "竞价" and type 4 shows "展示". Any other value keeps the text
            // from the holder's last bind.
            switch (sellType) {
                case 0:
                    mHolder.mTVPrice.setText("无偿");
                    break;
                case 1:
                case 2:
                    mHolder.mTVPrice.setText("￥"+mData.getPrice());
                    break;
                case 3:
                    mHolder.mTVPrice.setText("竞价");
                    break;
                case 4:
                    mHolder.mTVPrice.setText("展示");
                    break;
            }
            mHolder.mTVName.setText(mData.getTitle());
            // Only a photo count above 1 shows the group label. A count of 0 or 1 shows the single
            // label.
            if (mData.getPhotoSum() > 1) {
                mHolder.mTVSum.setText("【组图】");
            } else {
                mHolder.mTVSum.setText("【单图】");
            }
            if (mOnItemClickListener != null) {
                mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bind-time position together with the whole list, not only the
                        // tapped entry.
                        mOnItemClickListener.OnClickItem(position, picsList);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return picsList.size();
    }

    class HuaLangViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView mTVPrice;
        TextView mTVSum;
        TextView mTVName;
        LinearLayout mLinearLayout;

        public HuaLangViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            mTVPrice = (TextView)itemView.findViewById(R.id.price);
            mTVSum = (TextView)itemView.findViewById(R.id.textView8);
            mTVName = (TextView)itemView.findViewById(R.id.textView7);
        }
    }
}
