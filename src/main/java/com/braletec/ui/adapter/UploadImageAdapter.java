/*
 * Feeds a grid of locally picked images and, while fewer than nine are present, one trailing cell
 * that acts as an add button. getCount and getView both work out that extra cell from files.size()
 * on each call, so they follow the constructor's list as it changes. Thumbnails load through
 * Universal Image Loader. Deleting an image removes it from this list and from LocalImageHelper's
 * checked items, then redraws.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.FilterImageView;

import java.util.List;

/**
 * 上传有图像添加选择按钮适配器
 */
public class UploadImageAdapter extends android.widget.BaseAdapter {
    Context mContext;
    List<LocalImageHelper.LocalFile> files;
    private OnItemClickListener onItemClickListener;
    int requestCode = 0;

    public UploadImageAdapter(List<LocalImageHelper.LocalFile> files, Context mContext) {
        this.files = files;
        this.mContext = mContext;
    }

    public UploadImageAdapter(List<LocalImageHelper.LocalFile> files, Context mContext, int requestCode) {
        this.files = files;
        this.mContext = mContext;
        this.requestCode = requestCode;
    }


    /**
     * Shared load options: memory cache only, RGB_565 bitmaps, and one placeholder image for
     * loading, failure and empty URIs.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .showImageForEmptyUri(R.drawable.dangkr_no_picture_small)
            .showImageOnFail(R.drawable.dangkr_no_picture_small)
            .showImageOnLoading(R.drawable.dangkr_no_picture_small)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()).build();

    public void setOnAddImageClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Adds the add cell while under nine images: 4 files give 5 cells with the add cell at
        // position 4, while 9 files give 9 cells and no add cell.
        return files.size() < 9 ? files.size() + 1 : files.size();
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
        // Recycles the holder kept in the view's tag, so findViewById runs only when a cell is
        // first inflated.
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

        // Same test as getCount, so the add cell is exactly the last position when fewer than nine
        // images exist.
        if (files.size() < 9 && position == files.size()) {
            vh.iv_add.setVisibility(View.VISIBLE);
            vh.imageView.setVisibility(View.GONE);
            vh.deleteImg.setVisibility(View.GONE);
            vh.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The add cell reports a null view and a position equal to files.size().
                        onItemClickListener.onItemClick(null, position);
                    }
                }
            });
        } else {
            vh.iv_add.setVisibility(View.GONE);
            vh.imageView.setVisibility(View.VISIBLE);
            vh.deleteImg.setVisibility(View.VISIBLE);
            if (position < files.size() && files != null && files.size() > 0) {
                TLog.log(files.toString() + "!null");
                if (files.get(position).getThumbnailUri().startsWith("/storage")) {

                    ImageLoader.getInstance().displayImage("file:///" + files.get(position).getThumbnailUri(), new ImageViewAware(vh.imageView), options, null, null);

                } else {
                    ImageLoader.getInstance().displayImage(files.get(position).getThumbnailUri(), new ImageViewAware(vh.imageView), options, null, null);

                    TLog.log("position::::" + position);
                    TLog.log("tThumbnailUri" + files.get(position).getThumbnailUri());



                }
                vh.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same index is removed from LocalImageHelper's checked items and from
                        // files, so the two lists are expected to stay index-aligned.
                        LocalImageHelper.getInstance().getCheckedItems().remove(position);
                        files.remove(position);
                        notifyDataSetChanged();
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
    }
}
