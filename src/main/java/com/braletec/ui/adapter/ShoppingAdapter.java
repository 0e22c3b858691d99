/*
 * Builds one row per entry in the cart list and wires only each row's quxiao text view to the item
 * click listener, passing the row's position; nothing else in the row is filled from the data.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ShoppingCartBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class ShoppingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<ShoppingCartBean.ScsBean> mLists;
    private ImageOptions options;

    // 点击监听事件
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ShoppingAdapter(Context context, List<ShoppingCartBean.ScsBean> lists) {
        // The application context is kept, so the inflater in onCreateViewHolder uses it rather
        // than the caller's context.
        mContext = context.getApplicationContext();
        mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout params on the XML root are dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_layout_item, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        // The listener is checked at bind time, so one set later reaches only rows bound after it.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Deates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so it reflects the list as it
                    // was at that bind.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Deates, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Deates;

        public ViewHolder(View itemView) {
            super(itemView);
            Deates = (TextView) itemView.findViewById(R.id.quxiao);
        }
    }
}
