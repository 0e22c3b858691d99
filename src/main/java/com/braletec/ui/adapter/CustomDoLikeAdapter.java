/*
 * Renders a list of strings as tiles and highlights one of them according to the static number
 * from XuanZeDoLikeHelper, the same number CustomPayWayAdapter reads. The first and ninth entries
 * show their text as is, while the rest are wrapped in a fixed prefix and suffix. A tile click
 * passes the tile layout and its position to an optional listener. The highlight follows the
 * number at the moment each row is bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.utils.XuanZeDoLikeHelper;

import java.util.List;

public class CustomDoLikeAdapter extends RecyclerView.Adapter {
    public OnItemClickListenerOther mOnItemClickListenerOther;

    public void setOnItemClickListener(OnItemClickListenerOther onItemClickListener) {
        mOnItemClickListenerOther = onItemClickListener;
    }

    public Context mContext;
    public List<String> mDatas;
    public LayoutInflater mLayoutInflater;

    /**
     * The inflater comes from the passed context, while colors and drawables are read through the
     * application context.
     */
    public CustomDoLikeAdapter(Context context, List<String> Data) {
        this.mDatas = Data;
        this.mContext = context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.custom_dolike_adapter, null);
        RecyclerView.ViewHolder holder = new CustomDoLikeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CustomDoLikeViewHolder mCustomDoLikeViewHolder = (CustomDoLikeViewHolder) holder;
        // Positions 0 and 8 show their string verbatim. Any other position whose string is "5"
        // shows the prefix, then 5, then the suffix.
        if (position == 0 || position == 8) {
            mCustomDoLikeViewHolder.mTextView.setText(mDatas.get(position));
        } else {
            mCustomDoLikeViewHolder.mTextView.setText("赏" + mDatas.get(position) + "元");
        }

        XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
        // If getNumber returns 3, only the tile at position 3 gets white text, the filled
        // background and the liked thumb, and every other tile gets the black, unfilled set. Both
        // branches set all three properties, so a recycled holder never keeps an earlier
        // highlight.
        if (position == XuanZeDoLikeHelper.getNumber()) {

            mCustomDoLikeViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));

            mCustomDoLikeViewHolder.mRelativeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_dianzan));
            mCustomDoLikeViewHolder.mImageView.setImageResource(R.mipmap.icon_thumb_like);

        } else {


            mCustomDoLikeViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
            mCustomDoLikeViewHolder.mRelativeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_dianzan_no));
            mCustomDoLikeViewHolder.mImageView.setImageResource(R.mipmap.icon_thumb_nolike);

        }
        // A tile responds only if the listener was set before it was bound, and the reported
        // position is the one fixed at this bind.
        if (mOnItemClickListenerOther != null) {
            mCustomDoLikeViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListenerOther.onItemClick(mCustomDoLikeViewHolder.mRelativeLayout, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the label, thumb icon and clickable background layout of one tile.
     */
    class CustomDoLikeViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mRelativeLayout;

        public CustomDoLikeViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.textView);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_view);

        }
    }
}
