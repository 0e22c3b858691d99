/*
 * Backs a list of picked local images for upload, capped at nine, with an extra add tile at the
 * end while fewer than nine are picked. getView reuses convertView through a ViewHolder stored in
 * its tag. It then shows either the add tile, which starts ShowImageLibrary for a result, or a
 * thumbnail with a delete button. Deleting removes the same index from LocalImageHelper's checked
 * items and from files, then refreshes. The two lists must therefore stay aligned index for index.
 */
package com.braletec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.braletec.R;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.TLog;
import com.braletec.widget.FilterImageView;

import java.util.List;

/**
 * @描述：上传图片适配器
 */
public class UploadImageAdapter extends BaseAdapter {
    List<LocalImageHelper.LocalFile> files;
    Context mContext;
    DisplayImageOptions options;
    String request;

    /**
     * files is kept by reference; deletes in getView change the caller's list.
     */
    public UploadImageAdapter(List<LocalImageHelper.LocalFile> files, Context mContext, DisplayImageOptions options, String request) {
        this.files = files;
        this.mContext = mContext;
        this.options = options;
        this.request = request;
    }

    @Override
    public int getCount() {
        // For example, 3 files give 4 slots with the last one as the add tile, while 9 files give
        // 9 slots and no add tile.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row inflates the layout and caches its three views in the tag; a recycled row
        // reads them back.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, null);
            vh.iv_add = (FilterImageView) convertView.findViewById(R.id.iv_add);
            vh.imageView = (FilterImageView) convertView.findViewById(R.id.imageView);
            vh.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The add tile is the slot just after the last file, and that slot exists only while
        // files.size() is below 9.
        if (files.size() < 9 && position == files.size()) {
            vh.iv_add.setVisibility(View.VISIBLE);    // 加号+
            vh.imageView.setVisibility(View.GONE);  // 图片
            vh.deleteImg.setVisibility(View.GONE);    // 删除图片按钮
            vh.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result returns to the hosting Activity with request code 2, and the
                    // request string travels as the "requestType" extra; mContext must be an
                    // Activity or the cast throws.
                    Intent intent = new Intent(mContext, ShowImageLibrary.class);
                    intent.putExtra("requestType", request);
                    ((Activity) (mContext)).startActivityForResult(intent, 2);
                }
            });
        } else {
            // Both branches set all three visibilities, because a recycled view may come from the
            // other kind of slot.
            vh.iv_add.setVisibility(View.GONE);
            vh.imageView.setVisibility(View.VISIBLE);
            vh.deleteImg.setVisibility(View.VISIBLE);
            if (position < files.size() &&  files != null && files.size() > 0) {
                TLog.log(files.toString() + "!null");
                // Absolute storage paths get the file scheme; other URIs are passed as they are.
                if (files.get(position).getThumbnailUri().startsWith("/storage")) {
                    ImageLoader.getInstance().displayImage("file:///" + files.get(position).getThumbnailUri(), new ImageViewAware(vh.imageView),
                            options, null, null);
                } else {
                    ImageLoader.getInstance().displayImage(files.get(position).getThumbnailUri(), new ImageViewAware(vh.imageView),
                            options, null, null);
                    TLog.log("position::::" + position);
                    TLog.log("tThumbnailUri" + files.get(position).getThumbnailUri());
                }
                // position is captured when the row is bound; notifyDataSetChanged rebinds every
                // row, so the next delete uses fresh indices.
                vh.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除图片
                        LocalImageHelper.getInstance().getCheckedItems().remove(position);
                        files.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }
        return convertView;
    }

    class ViewHolder {
        FilterImageView imageView;  // 图片
        ImageView deleteImg;    // 删除图片按钮
        FilterImageView iv_add; // 加号+
    }
}
