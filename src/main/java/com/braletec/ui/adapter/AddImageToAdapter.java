/*
 * Backs a grid of MyPhotoBean.ResultListBean thumbnails with a trailing add cell. The add cell
 * shows while there are fewer than nine photos, unless maxCount is 1. Each cell uses one layout
 * holding both an add view and an image with a delete button, and getView shows one group and
 * hides the other. Add and delete clicks go to the two OnClickInterface listeners with the cell
 * position, which then change files and refresh the grid.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.OnClickInterface;
import com.braletec.widget.FilterImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddImageToAdapter extends android.widget.BaseAdapter {

    private OnClickInterface mOnClickDeleteListener = null;
    private OnClickInterface mOnClickAddListener = null;
    /**
     * Defaults to 0. Only the value 1 changes behavior; any other value still allows the add cell
     * up to nine photos.
     */
    private int maxCount;//最大数量，如果为1就不显示添加按钮了
    List<MyPhotoBean.ResultListBean> files;
    Context mContext;
    ImageOptions options;

    public AddImageToAdapter(List<MyPhotoBean.ResultListBean> files, Context context, ImageOptions options) {
        this.files = files;
        mContext = context.getApplicationContext();
        this.options = options;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnClickDeleteListener(OnClickInterface mOnClickDeleteListener) {
        this.mOnClickDeleteListener = mOnClickDeleteListener;
    }

    public void setOnClickAddListener(OnClickInterface mOnClickAddListener) {
        this.mOnClickAddListener = mOnClickAddListener;
    }

    @Override
    public int getCount() {
        // For example, 4 photos with maxCount 0 give 5 cells, and the last is the add cell. The
        // same 4 photos with maxCount 1 give 4 cells. 9 photos give 9 cells either way.
        return files.size() < 9 && maxCount != 1 ? (files.size() + 1) : files.size();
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

        // This must match the test in getCount so that the extra cell counted there is the one
        // drawn as the add cell.
        if (position == files.size() && files.size() < 9 && maxCount != 1) {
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
                // Thumbnails use getThumbnailurl() with the options given to the constructor.
                x.image().bind(vh.imageView, files.get(position).getThumbnailurl(),options);
                // Delete reports the photo's index so the listener can remove that entry from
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
