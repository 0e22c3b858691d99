/*
 * Draws one TextView row per FilterEntity in the shared list, colored by the entity's selected
 * flag, and reports taps to an OnItemClickListener with the row's current adapter position. A tap
 * selects nothing by itself: the listener has to call setSelectedEntity, which rewrites every flag
 * and redraws the whole list.
 */
package com.braletec.utils.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

/**
 * 筛选下拉右边（或唯一）的一列：每行一个 FilterEntity，选中的一行变色。
 */
public class FilterRightAdapter extends BaseListAdapter<FilterEntity> {

    private OnItemClickListener mOnItemClickListener;

    public FilterRightAdapter(Context context, List<FilterEntity> list) {
        super(context, list);
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** 只让 entity 这一项显示为选中；null 时全不选 */
    public void setSelectedEntity(FilterEntity entity) {
        for (FilterEntity item : getData()) {
            // Compared with ==, so only this very object is marked; an equal-looking copy leaves
            // every row unselected.
            item.setSelected(item == entity);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        FilterEntity entity = getData().get(position);
        viewHolder.tvTitle.setText(entity.getKey());
        viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(
                entity.isSelected() ? R.color.colorPrimary : R.color.font_black_2));
        // A fresh listener is set on each bind, replacing the one left from the view's previous
        // row.
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so it follows later moves; it can be
                    // RecyclerView.NO_POSITION, which the listener has to allow for.
                    mOnItemClickListener.onItemClick(viewHolder.tvTitle, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // The item_filter_right layout must hold a TextView with id tv_title.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
