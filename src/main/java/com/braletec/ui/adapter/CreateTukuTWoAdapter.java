/*
 * Shows picture-management data beans exactly as CreateTukuAdapter does: the photo type's name and
 * info text per row, in the same item layout. Clicks on the top layout report the row position to
 * an optional listener. The list passed in is read directly for both binding and the item count.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.PicturemanagementBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class CreateTukuTWoAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    List<PicturemanagementBean.DataBean> mLists;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the application context for inflation. The list must not be null, and later changes to
     * it appear once the adapter is notified.
     */
    public CreateTukuTWoAdapter(Context context, List<PicturemanagementBean.DataBean> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_create_image_item, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // A bean without a photo type makes this chained call throw.
        mPopwindowViewHolder.Create_name.setText(mLists.get(position).getPhotoType().getName());
        mPopwindowViewHolder.create_zhang.setText(mLists.get(position).getInfo());



        // The handler is attached only if a listener exists at bind time, and it keeps that bind's
        // position.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.top, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Holds the name and info text views and the clickable top layout found in the shared item
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Create_name;
        TextView create_zhang;
        LinearLayout top;

        public ViewHolder(View itemView) {
            super(itemView);
            this.Create_name = (TextView) itemView.findViewById(R.id.create_name);
            this.create_zhang = (TextView) itemView.findViewById(R.id.create_zhang);
            this.top = (LinearLayout) itemView.findViewById(R.id.top);
        }
    }
}
