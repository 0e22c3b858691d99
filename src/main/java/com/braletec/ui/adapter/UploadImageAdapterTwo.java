/*
 * Shows already uploaded images as a grid, loaded with Glide from each entry's cover URL, followed
 * by an add cell while fewer than nine exist. The adapter never changes its list itself. Tapping
 * the add cell or a delete icon only calls the two callbacks given to the constructor, so the
 * caller must update the list and refresh.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ActionImageZ;
import com.braletec.widget.FilterImageView;

import java.util.List;

/**
 * 上传图片适配器
 */
public class UploadImageAdapterTwo extends android.widget.BaseAdapter {
    private Context mContext;
    private List<ActionImageZ.ResultListBean> data;


    /**
     * Reassigned on every getView call, so it only holds the holder of the cell currently being
     * built.
     */
    private ViewHolder holder = null;
    private DeleteImgOnClickListener listener;
    private OnClickListener onClickListener;

    public UploadImageAdapterTwo(List<ActionImageZ.ResultListBean> files, Context mContext, DeleteImgOnClickListener listener, OnClickListener onClickListener) {
        this.data = files;
        this.mContext = mContext;
        this.listener = listener;
        this.onClickListener = onClickListener;
    }


    @Override
    public int getCount() {
        // One extra add cell while under nine images; 3 images give 4 cells.
        return data.size() < 9 ? data.size() + 1 : data.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The position equal to data.size() is the add cell, and it appears only while fewer than
        // nine images are present.
        if (data.size() < 9 && position == data.size()) {
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.GONE);
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.OnClickListener();

                }
            });
        } else {
            holder.iv_add.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteImg.setVisibility(View.VISIBLE);
            if (position < data.size() && data != null && data.size() > 0) {
                // The same placeholder shows while loading and on error.
                Glide.with(mContext).load(data.get(position).getCoverPath().getUrl()).error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(holder.imageView);
                holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped position out; removing the item and refreshing are
                        // left to the listener.
                        listener.deleteImgOnClickListener(position);
                    }
                });
            }
        }

        return view;
    }

    class ViewHolder {
        FilterImageView imageView;
        FilterImageView iv_add;
        ImageView deleteImg;

        private ViewHolder(View view) {
            imageView = (FilterImageView) view.findViewById(R.id.imageView);
            iv_add = (FilterImageView) view.findViewById(R.id.iv_add);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Callback for a delete tap, given the image's position in the list.
     */
    public interface DeleteImgOnClickListener {
        void deleteImgOnClickListener(int position);
    }

    /**
     * Callback for a tap on the add cell.
     */
    public interface OnClickListener {
        void OnClickListener();
    }
}
