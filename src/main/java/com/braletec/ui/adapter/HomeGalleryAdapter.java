/*
 * Shows area entries from HomeBean as gallery_item rows. Every row shows the same tiantan
 * drawable, with the entry's area name as its title. A tap on the row's LinearLayout goes to the
 * OnItemClickListener, if one was set before that row was bound.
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
import com.braletec.bean.HomeBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

    public class HomeGalleryAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<HomeBean.ArealistBean> mLists;

    /**
     * Must be called before rows bind; rows bound earlier keep no click handler until they are
     * bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HomeGalleryAdapter(Context context, List<HomeBean.ArealistBean> lists) {
        // Only the application context is kept, and it is used only to inflate layouts.
        this.mContext = context.getApplicationContext();
        // Kept by reference, so any later change to the list needs a notify call before it shows.
        this.mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the row root's XML layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        HomeBean.ArealistBean names = mLists.get(position);

        // The image is the same for every row and does not depend on the entry's data.
        mPopwindowViewHolder.Gallery_imageView.setImageResource(R.drawable.tiantan);

        mPopwindowViewHolder.Gallery_text_title.setText(names.getAreaName());
        if (mOnItemClickListener != null) {
            // The listener captures the bind-time position, so the index passed to onItemClick is
            // the row's position when it was last bound.
            mPopwindowViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.mLinearLayout, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;
        TextView Gallery_text_title;
        ImageView Gallery_imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            Gallery_text_title = (TextView) itemView.findViewById(R.id.gallery_text_title);
            Gallery_imageView = (ImageView) itemView.findViewById(R.id.gallery_imageView);
        }
    }
}
