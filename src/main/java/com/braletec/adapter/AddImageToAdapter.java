/*
 * Shows a grid of up to 9 uploaded image thumbnails followed by an "add" cell, reusing each cell's
 * views through a ViewHolder stored in the view's tag. getCount decides whether the add cell
 * exists, and getView picks each cell's layout by comparing the position with the list size, so
 * both must keep the same limit of 9. Taps on the add cell and on each thumbnail's delete icon are
 * passed, with their position, to two OnClickInterface listeners. The listeners are read only when
 * a tap happens, so they can be set after the cells are built.
 */
package com.braletec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.AllLibraryBean;
import com.braletec.inter.OnClickInterface;
import com.braletec.widget.FilterImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddImageToAdapter extends BaseAdapter {
    List<AllLibraryBean.AllLibrary> files;
    Context mContext;
    ImageOptions options;

    public AddImageToAdapter(List<AllLibraryBean.AllLibrary> files, Context mContext, ImageOptions options) {
        this.files = files;
        this.mContext = mContext;
        this.options = options;
    }
    private OnClickInterface mOnClickDeleteListener = null;
    public  void setOnClickDeleteListener(OnClickInterface mOnClickDeleteListener) {
        this.mOnClickDeleteListener = mOnClickDeleteListener;
    }
    private OnClickInterface mOnClickAddListener = null;
    public  void setOnClickAddListener(OnClickInterface mOnClickAddListener) {
        this.mOnClickAddListener = mOnClickAddListener;
    }

    // One extra cell for the "add" button while fewer than 9 images are shown
    @Override
    public int getCount() {
        // Example: 4 files give 5 cells, with the add cell at position 4; 9 files give 9 cells and
        // no add cell.
        return files.size() < 9 ? files.size() + 1 : files.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Cells are reached by position in files, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout is inflated without a parent, so its root's own layout params are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, null);
            viewHolder.iv_add = (FilterImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.imageView = (FilterImageView) convertView.findViewById(R.id.imageView);
            viewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This is the same test as getCount, so the cell one past the last file is the add cell
        // only while fewer than 9 files exist. Its image and delete icon are hidden because a
        // recycled thumbnail cell may still show them.
        if (files.size() < 9 && position == files.size()) {
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.deleteImg.setVisibility(View.GONE);
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickAddListener != null){
                        mOnClickAddListener.onClick(position,v);
                    }

                }
            });
        } else {
            // Every other position shows a thumbnail and a delete icon, undoing any add-cell
            // visibility a recycled view carries.
            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.deleteImg.setVisibility(View.VISIBLE);
            if (position < files.size()&&files!=null) {
                // The URL is the host address and the thumbnail path joined exactly as given, with
                // no separator added.
                x.image().bind(viewHolder.imageView, files.get(position).getPhHostAddress()+files.get(position).getPhThumbnailUrl(), options);
                viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickDeleteListener != null){
                            // The position is the one this view was last bound for, telling the
                            // listener which file's delete icon was tapped.
                            mOnClickDeleteListener.onClick(position,v);
                        }
                    }
                });
           }

        }


        return convertView;
    }

    class ViewHolder{
        ImageView deleteImg;
        FilterImageView imageView,iv_add;

    }



}
