/*
 * Fills a RecyclerView with bid entries, one row per entry with order, name and price text.
 * onCreateViewHolder inflates each row at full width with a small bottom gap. onBindViewHolder
 * resets the holder's text colours to the values saved at construction, then bindGroupItem writes
 * the texts and recolours the top row. The list is held by reference, so changes to it appear only
 * after the adapter is notified.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.Jingjiajilu;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

/**
 * Bid record list, highest bid first. The row at position 0 is shown as leading and coloured orange;
 * every other row shows out.
 */
public class ChujiaJiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Jingjiajilu.DataEntity> mDatas;
    private LayoutInflater mInflager;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ChujiaJiluAdapter(final List<Jingjiajilu.DataEntity> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflager = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // The view type is ignored because every row uses the same layout. Since it is inflated
        // with no parent, the explicit layout params below decide the row's size.
        View v = mInflager.inflate(R.layout.recycler_detail_jingjiajilu_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The left and right margins are 0 dp and only the bottom gets 2 dp, each converted to
        // pixels through the app's dip2px.
        lp.setMargins(BraletecApp.newInstance().dip2px(0), 0, BraletecApp.newInstance().dip2px(0),
                BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);

        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {

        Jingjiajilu.DataEntity activity = mDatas.get(i);
        final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        holder.tvOrder.setTextColor(holder.orderColors);
        holder.tvName.setTextColor(holder.nameColors);
        holder.tvPrice.setTextColor(holder.priceColors);
        bindGroupItem(activity, holder.tvOrder, holder.tvName, holder.tvPrice, i);
    }

    void bindGroupItem(Jingjiajilu.DataEntity activity, TextView tvOrder, TextView tvName, TextView tvPrice, int pos) {
        // Appending an empty string turns each value into text, so a null name prints as null.
        tvName.setText(activity.getPlayerUserName() + "");
        tvPrice.setText(activity.getPlayerSuccessPrice() + "");
        // The orange colour is set only in this branch; onBindViewHolder restores the original
        // colours first, so a reused holder does not keep it orange.
        if (pos == 0) {
            tvOrder.setText("领先");
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.orange));
            tvName.setTextColor(mContext.getResources().getColor(R.color.orange));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            tvOrder.setText("出局");
        }

    }


    @Override
    public int getItemCount() {
        // Reads the live size of the list passed to the constructor, so that list must not be
        // null.
        return mDatas.size();
    }

    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrder, tvName, tvPrice;
        ColorStateList orderColors, nameColors, priceColors;

        public ActivitiesViewHolder(View view) {
            super(view);
            tvOrder = (TextView) view.findViewById(R.id.tv_jingjia_order);
            tvName = (TextView) view.findViewById(R.id.tv_jingjia_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_jingjia_price);
            // Captured in the constructor, before any bind has recoloured the views, so these hold
            // the colours from the layout.
            orderColors = tvOrder.getTextColors();
            nameColors = tvName.getTextColors();
            priceColors = tvPrice.getTextColors();
        }
    }
}
