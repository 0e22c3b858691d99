/*
 * Lists shopping-cart goods in a RecyclerView, showing each item's cover, name and price. It
 * extends BaseAdapter, which supplies the inflater used for rows and is handed the same list.
 * Covers load through xUtils using one set of options built in the constructor. A click listener,
 * if set, receives the tapped position and the whole list.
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
import com.braletec.bean.MoneyDab;
import com.braletec.inter.ClassifyItemOnClickeee;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageAdapter extends BaseAdapter<ImageAdapter.MyViewHolder> {
    /**
     * The same list passed to the base constructor; both the binding and getItemCount read from
     * it.
     */
    List<MoneyDab.ResultListBean.GoodsCartsBeanX> Mlist;
    /**
     * Built once and shared by every row so each bind does not rebuild the options.
     */
    private ImageOptions options;

    private ClassifyItemOnClickeee mOnItemClickListener;
    /**
     * Only affects rows bound after the call, since the handler is attached during binding.
     */
    public void setOnItemClickLitener(ClassifyItemOnClickeee mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Cover options fade the image in, crop it to fill the view, skip the memory cache and decode
     * as RGB_565, which uses 2 bytes per pixel instead of the 4 used by ARGB_8888; one drawable is
     * shown while loading and on failure.
     */
    public ImageAdapter(Context context, List<MoneyDab.ResultListBean.GoodsCartsBeanX> listDatas) {
        super(context, listDatas);
        this.Mlist = listDatas;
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
        // Inflated with the parent but not attached, so the layout's own size parameters are
        // applied.
        View view = mInflater.inflate(R.layout.items, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Holds the cover, name, price and the clickable container for one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView namez, picz;
        LinearLayout center_imagec;

        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.cicon);
            center_imagec = (LinearLayout) view.findViewById(R.id.center_imagec);
            namez = (TextView) view.findViewById(R.id.namez);
            picz = (TextView) view.findViewById(R.id.picz);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The base class binding runs first, before this row's fields are filled.
        super.onBindViewHolder(holder, position);
        MoneyDab.ResultListBean.GoodsCartsBeanX list = Mlist.get(position);
        int s = Mlist.size();
        // Assumes every item has goods with a cover path; a missing one would throw here.
        x.image().bind(holder.iv, list.getGoods().getCoverPath().getUrl(), options);
        holder.namez.setText("名称:" + list.getGoods().getTitle());
        // Sell type 3 shows the maximum price instead of the fixed price, e.g. a max price of 200
        // reads "价格:200元".
        if (list.getGoods().getSellType() == 3) {
            holder.picz.setText("价格:" + list.getGoods().getMaxPrice() + "元");
        } else {
            holder.picz.setText("价格:" + list.getGoods().getPrice() + "元");
        }
        if (mOnItemClickListener != null) {
            holder.center_imagec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap reports the list position, not the goods id, together with the full
                    // list.
                    mOnItemClickListener.onItemClick(position, Mlist);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return Mlist.size();
    }

}
