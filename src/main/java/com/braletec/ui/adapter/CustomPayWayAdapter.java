/*
 * Shows payment-way rows, each with a name and an image resource from a PersonItemBean. An
 * indicator view appears only on the row whose position equals the static number from
 * XuanZeDoLikeHelper, which CustomDoLikeAdapter also reads. Clicks on a row layout go to an
 * optional listener with the name view and the position.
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
import com.braletec.bean.PersonItemBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.utils.XuanZeDoLikeHelper;

import java.util.List;

public class CustomPayWayAdapter extends RecyclerView.Adapter {
    public OnItemClickListenerOther mOnItemClickListenerOther;

    public void setOnItemClickListenerOther(OnItemClickListenerOther onItemClickListenerOther) {
        mOnItemClickListenerOther = onItemClickListenerOther;
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PersonItemBean> mData;

    /**
     * The list is kept by reference, and inflation uses the passed context as is.
     */
    public CustomPayWayAdapter(Context context, List<PersonItemBean> Data) {
        this.mContext = context;
        this.mData = Data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.custom_pay_way_item, null);
        RecyclerView.ViewHolder holder = new CustomPayWayViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CustomPayWayViewHolder mHolder = (CustomPayWayViewHolder) holder;

        mHolder.mTextName.setText(mData.get(position).getmItemName());
        // The bean must supply a drawable resource id, since the value goes straight into
        // setImageResource.
        mHolder.imageView.setImageResource(mData.get(position).getmImageview());

        XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
        // Both branches set visibility, so a recycled holder drops a previous marker; with the
        // number at 1, only row 1 shows the indicator.
        if (position == XuanZeDoLikeHelper.getNumber()) {

            mHolder.mTextView.setVisibility(View.VISIBLE);

        } else {
            mHolder.mTextView.setVisibility(View.GONE);

        }

        // The callback receives the name text view rather than the clicked layout, along with the
        // position bound here.
        if (mOnItemClickListenerOther != null) {
            mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListenerOther.onItemClick(mHolder.mTextName, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the row's views by id once per inflation; mTextView is the selection marker toggled in
     * each bind.
     */
    class CustomPayWayViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView, mTextViewNumber,mTextName;
        LinearLayout mLinearLayout;
        ImageView imageView;

        public CustomPayWayViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_image);
            mTextViewNumber = (TextView) itemView.findViewById(R.id.card_number);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view_choose);
            imageView=(ImageView)itemView.findViewById(R.id.person_imageview);
            mTextName=(TextView)itemView.findViewById(R.id.person_textview);
        }
    }
}
