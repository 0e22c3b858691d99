/*
 * Shows a list of photo management entries, one row per element, each with the photo type's name
 * and the entry's info text. Rows are inflated from the application context saved in the
 * constructor. A click on a row's linoncink layout reports that layout and the row position to the
 * item click listener.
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

public class ImageMageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference and read on every bind; each element's getPhotoType() must be non-null or
     * binding that row throws.
     */
    List<PicturemanagementBean.DataBean> dataBeanList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ImageMageAdapter(Context context, List<PicturemanagementBean.DataBean> dataBeanList) {
        // Only the application context is kept, and onCreateViewHolder inflates every row from it.
        this.mContext = context.getApplicationContext();
        this.dataBeanList = dataBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.imag_mage_item, null);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        mPopwindowViewHolder.Create_name.setText(dataBeanList.get(position).getPhotoType().getName());
        mPopwindowViewHolder.mTVOpen.setText(dataBeanList.get(position).getInfo());
        // The listener is attached only when set before the row binds; the position passed is the
        // one captured at that bind.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Linoncink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Linoncink, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Create_name, mTVOpen;
        LinearLayout Linoncink;

        public ViewHolder(View itemView) {
            super(itemView);
            Create_name = (TextView) itemView.findViewById(R.id.create_name);
            mTVOpen = (TextView) itemView.findViewById(R.id.create_open);
            Linoncink = (LinearLayout) itemView.findViewById(R.id.linoncink);
        }
    }
}
