/*
 * Shows the pictures of an already published group in a grid, read-only. It reuses the upload item
 * layout but hides its add and delete controls, and loads each picture from its PicBean url
 * through xUtils. A null list shows an empty grid.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.PicBean;

import java.util.List;

import org.xutils.x;

/**
 * 再次编辑已发布的一组图片时, 网格里只读地显示组里的图片（不能增删）。
 */
public class TwoEditImgAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PicBean> mList;

    public TwoEditImgAdapter(Context context, List<PicBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The add and delete controls are hidden only when a cell is first inflated; since every
        // cell comes from this adapter, recycled cells already have them hidden.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item, parent, false);
            view.findViewById(R.id.iv_add).setVisibility(View.GONE);
            view.findViewById(R.id.delete_img).setVisibility(View.GONE);
        }
        // The image is bound on every call because a recycled cell may have shown another picture.
        x.image().bind((ImageView) view.findViewById(R.id.imageView), mList.get(position).getQrUrl());
        return view;
    }
}
