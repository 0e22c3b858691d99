/*
 * Shows a gallery's pictures as a RecyclerView list: each row shows a cover image, a price label
 * chosen by sell type, a title and a single-or-group tag. The constructor keeps the caller's list,
 * and getItemCount reads that same list, so the caller owns the data. A listener set through
 * setOnItemClickListener before rows are bound receives taps with the row position and the full
 * list.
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

/**
 * 画廊详情适配器
 */
public class HuaLangDetailsAdapter_B extends RecyclerView.Adapter {
    /**
     * Used only to give Glide its lifecycle owner when loading covers.
     */
    private Context mContext;
    private ImageDetailOnClick mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list, kept by reference; null entries are allowed and produce an invisible row.
     */
    private List<HuaLangActivityBean.PicsBean> picsList;

    /**
     * Only rows bound after this call get a tap handler, so set it before the list is shown.
     */
    public void setOnItemClickListener(ImageDetailOnClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HuaLangDetailsAdapter_B(Context context, List<HuaLangActivityBean.PicsBean> pics) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        picsList = pics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters from the XML are not
        // applied against the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.hualang_detail_item, null);
        HuaLangViewHolder mHuaLangViewHolder = new HuaLangViewHolder(view);
        return mHuaLangViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HuaLangViewHolder mHolder = (HuaLangViewHolder) holder;
        // Holders are reused, so a row hidden earlier for a null entry must be made visible again
        // before binding real data.
        holder.itemView.setVisibility(View.VISIBLE);
        final HuaLangActivityBean.PicsBean mData = picsList.get(position);
        if (mData == null) {
            // Hiding with INVISIBLE rather than GONE keeps the slot's space, so the grid does not
            // shift around a null entry.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // The same drawable serves as both placeholder and error image, so a failed load looks
            // like one still loading.
            Glide.with(mContext).load(mData.getCoverPath().getUrl()).placeholder(R.drawable.lodingsz).error(R.drawable.lodingsz).into(mHolder.imageView);
            // Sell type picks the price label: 0 shows free, 1 and 2 show the numeric price, 3
            // shows bidding, 4 shows display-only; any other value leaves the text unchanged.
            int sellType = mData.getSellType();
            switch (sellType) {
                case 0:
                    mHolder.mTVPrice.setText("无偿");
                    break;
                case 1:
                case 2:
                    // For example, sell type 2 with a price of 50 shows "￥50".
                    mHolder.mTVPrice.setText("￥" + mData.getPrice());
                    break;
                case 3:
                    mHolder.mTVPrice.setText("竞价");
                    break;
                case 4:
                    mHolder.mTVPrice.setText("展示");
                    break;
            }

            mHolder.mTVName.setText(mData.getTitle());
            // A photo count of 2 or more marks the item as a group; 1, 0 or a negative count marks
            // it as a single image.
            if (mData.getPhotoSum()>1){
                mHolder.mTVSum.setText("【组图】");
            }else {
                mHolder.mTVSum.setText("【单图】");
            }

            if (mOnItemClickListener != null) {
                mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the bound position together with the whole list, so the receiver
                        // can page through every picture.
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

    /**
     * Caches the row's views once so binding does not repeat findViewById; textView8 holds the
     * group tag and textView7 the title.
     */
    class HuaLangViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout mLinearLayout;
        TextView mTVPrice, mTVSum, mTVName;

        public HuaLangViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            mTVPrice = (TextView) itemView.findViewById(R.id.price);
            mTVSum = (TextView) itemView.findViewById(R.id.textView8);
            mTVName = (TextView) itemView.findViewById(R.id.textView7);
        }
    }
}
