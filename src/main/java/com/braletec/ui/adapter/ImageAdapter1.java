/*
 * Shows activity entries in a RecyclerView with an image, a name, a price and a description line.
 * It extends BaseAdapter1, which receives the same list and supplies the row inflater. Images load
 * through xUtils with one options object built in the constructor. A click listener can be stored,
 * but binding never attaches it to any view.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.DataModel;
import com.braletec.inter.ClassifyItemOnClickeee;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageAdapter1 extends BaseAdapter1<ImageAdapter1.MyViewHolder>{
    /**
     * Kept by reference and shared with the base class; getItemCount reads its size on every
     * layout.
     */
    List<DataModel.ActiviBean> Mlist;
    private ImageOptions options;

    private ClassifyItemOnClickeee mOnItemClickListener;
    public void setOnItemClickLitener(ClassifyItemOnClickeee mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Image options: fade in, centre-crop, no memory cache, RGB_565 decoding at 2 bytes per pixel,
     * and the same drawable while loading and on failure.
     */
    public ImageAdapter1(Context context, List<DataModel.ActiviBean> listDatas) {
        super(context, listDatas);
        this.Mlist=listDatas;
        /** 创建图片加载配置参数 */

        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the cart adapter, with an extra price view looked up below.
        View view = mInflater.inflate(R.layout.items, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Pics shows the price, while Picz shows the description text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        LinearLayout center_imagec;
        TextView Namez, Picz, Pics;

        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.cicon);
            center_imagec = (LinearLayout) view.findViewById(R.id.center_imagec);
            Namez = (TextView) view.findViewById(R.id.namez);
            Picz = (TextView) view.findViewById(R.id.picz);
            Pics = (TextView) view.findViewById(R.id.pics);

        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The base class bind runs before this row's views are filled.
        super.onBindViewHolder(holder, position);
        DataModel.ActiviBean list = Mlist.get(position);
        int s = Mlist.size();
        x.image().bind(holder.iv, list.getUrl(), options);
        holder.Namez.setText(list.getName());
        // The price is concatenated as-is after the currency sign, e.g. 88 becomes "￥88".
        holder.Pics.setText("￥"+list.getPices());
        // Null and empty descriptions both fall back to the fixed label "描述"; a description of
        // only spaces is shown as it is.
        if (list.getINfo() != null && !"".equals(list.getINfo())) {
            holder.Picz.setText(list.getINfo());
        } else {
            holder.Picz.setText("描述");
        }

    }


    @Override
    public int getItemCount() {
        return Mlist.size();
    }
}
