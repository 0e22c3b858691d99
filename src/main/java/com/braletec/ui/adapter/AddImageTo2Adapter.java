/*
 * Backs a grid of ActionImageZ.ResultListBean images, adding a trailing add cell while there are
 * fewer than nine. Every cell uses one layout that holds both an add view and an image with a
 * delete button, and getView shows one group and hides the other. Add and delete clicks go to the
 * two OnClickInterface listeners with the cell position. Changing files and refreshing the grid is
 * left to those listeners.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.ActionImageZ;
import com.braletec.inter.OnClickInterface;
import com.braletec.widget.FilterImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddImageTo2Adapter extends android.widget.BaseAdapter {

    private OnClickInterface mOnClickDeleteListener = null;
    private OnClickInterface mOnClickAddListener = null;

    /**
     * Held by reference, so the listeners can change it and then refresh the adapter.
     */
    List<ActionImageZ.ResultListBean> files;
    Context mContext;
    ImageOptions options;

    public AddImageTo2Adapter(List<ActionImageZ.ResultListBean> files, Context context, ImageOptions options) {
        this.files = files;
        mContext = context.getApplicationContext();
        this.options = options;
    }


    public void setOnClickDeleteListener(OnClickInterface mOnClickDeleteListener) {
        this.mOnClickDeleteListener = mOnClickDeleteListener;
    }

    public void setOnClickAddListener(OnClickInterface mOnClickAddListener) {
        this.mOnClickAddListener = mOnClickAddListener;
    }

    @Override
    public int getCount() {
        // For example, 3 files give 4 cells, the last being the add cell; 9 or more files give
        // exactly that many cells and no add cell.
        return files.size() < 9 ? (files.size() + 1) : files.size();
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
        ViewHolder vh;

        // The holder is stored in the tag, so recycled cells skip the view lookups.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, null);
            vh.iv_add = (FilterImageView) view.findViewById(R.id.iv_add);
            vh.imageView = (FilterImageView) view.findViewById(R.id.imageView);
            vh.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Only the cell right after the last file is the add cell, and only while below the
        // nine-image limit; this matches the extra cell counted in getCount.
        if (position == files.size() && files.size() < 9) {
            vh.iv_add.setVisibility(View.VISIBLE);
            vh.imageView.setVisibility(View.GONE);
            vh.deleteImg.setVisibility(View.GONE);

            // The listener is replaced on each bind, so the position it reports is this cell's
            // current index.
            vh.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickAddListener != null) {
                        mOnClickAddListener.onClick(position, v);
                    }
                }
            });
        } else {
            vh.iv_add.setVisibility(View.GONE);
            vh.imageView.setVisibility(View.VISIBLE);
            vh.deleteImg.setVisibility(View.VISIBLE);

            if (position < files.size() && files != null) {
                // The cover path URL is loaded with the options given to the constructor.
                x.image().bind(vh.imageView, files.get(position).getCoverPath().getUrl(),options);

                // Delete reports the image's index so the listener can remove that entry from
                // files.
                vh.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickDeleteListener != null) {
                            mOnClickDeleteListener.onClick(position, v);
                        }
                    }
                });
            }
        }


        return view;
    }

    class ViewHolder {
        FilterImageView iv_add, imageView;
        ImageView deleteImg;
    }
}
