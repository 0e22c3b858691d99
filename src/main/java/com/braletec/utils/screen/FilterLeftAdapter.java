/*
 * Adapts a list of FilterTwoEntity items into rows that each show the item's type text. A selected
 * row shows colorPrimary text on white, and an unselected row shows font_black_2 text on
 * font_black_6. setSelectedEntity rewrites each item's selected flag and refreshes every row. A
 * tap on a row's title is forwarded to the registered OnItemClickListener with that row's
 * position.
 */
package com.braletec.utils.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class FilterLeftAdapter extends BaseListAdapter<FilterTwoEntity> {
    List<FilterTwoEntity> mlist;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A listener set here reaches only rows bound afterwards, because onBindViewHolder attaches
     * click handlers at bind time.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public FilterLeftAdapter(Context context) {
        super(context);
    }


    public FilterLeftAdapter(Context context, List<FilterTwoEntity> list) {
        super(context, list);
        mlist = list;
    }




    //区域的选择回调
    public void setSelectedEntity(FilterTwoEntity filterEntity) {
        List<FilterTwoEntity> data = getData();
        for (FilterTwoEntity mFilterEntity : data) {
            // Matching is by type text, so every entry whose type equals the given one becomes
            // selected. Passing null clears all selections.
            mFilterEntity.setSelected(filterEntity != null && mFilterEntity.getType().equals(filterEntity.getType()));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_left, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
        final  ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Binds from getData(), the same list used for selection.
        final FilterTwoEntity entity = getData().get(position);

        mPopwindowViewHolder.tvTitle.setText(entity.getType());
        // Both branches set the colors because recycled holders keep the styling of their previous
        // row.
        if (entity.isSelected()) {
            ((ViewHolder) holder).tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ((ViewHolder) holder).llRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((ViewHolder) holder).tvTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
            ((ViewHolder) holder).llRootView.setBackgroundColor(mContext.getResources().getColor(R.color.font_black_6));
        }
        // With no listener set, the title gets no click handler from this bind.
        if (mOnItemClickListener != null) {

            mPopwindowViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. It stays current only while
                    // changes to the list are followed by a refresh.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.tvTitle, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the base adapter data, an empty list when the context-only constructor was used.
        return getData().size();
    }


    /**
     * Looks up the title and root views once per inflated row so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        LinearLayout llRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llRootView = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
        }
    }
}
