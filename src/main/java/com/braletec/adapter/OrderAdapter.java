/*
 * Binds OrderContent entries to RecyclerView rows that show the order's picture, name and deal
 * price. The inflater comes once, in the constructor, from the application context, and every row
 * shares one set of xUtils image options. onBindViewHolder only casts the holder and fetches the
 * item; bindView fills the views.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.OrderContent;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderAdapter extends RecyclerView.Adapter {

    private List<OrderContent> mList;

    private LayoutInflater inflater;
    private ImageOptions options;


    public OrderAdapter(List<OrderContent> list) {
        this.mList = list;
        inflater = LayoutInflater.from(BraletecApp.context());
        // Memory caching is turned off for these pictures, and placeholders are center-cropped.
        // The width comes from dip2px(50) and the height is 0.
        ImageOptions.Builder builder = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setFadeIn(true).setCrop(true).setUseMemCache(false);
        BraletecApp.newInstance();
        options = builder.setSize(BraletecApp.dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout params of the XML root are not applied to the
        // row.
        View view = inflater.inflate(R.layout.order_adapter_item, null);
        RecyclerView.ViewHolder mHolder = new OrderViewHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        final OrderContent orderContent = mList.get(position);
        bindView(viewHolder, orderContent);

    }

    private void bindView(OrderViewHolder holder, OrderContent orderContent) {

        // A path that already holds the picture host is used as given; any other path gets the
        // host and a slash in front. The path must not be null, since contains is called on it.
        if (orderContent.getPorderPicPath().contains("http://www.picture-host.example")) {
            x.image().bind(holder.iv_good_img, orderContent.getPorderPicPath(), options);
        } else {
            x.image().bind(holder.iv_good_img, "http://www.picture-host.example/" + orderContent.getPorderPicPath(), options);
        }

        // The labels are Chinese: 名称 means name and 价格 means price, with the yuan sign before the
        // amount.
        holder.tv_good_name.setText("名称：" + orderContent.getPorderPicName());

        holder.tv_good_price.setText("价格：￥" + orderContent.getPorderDealPrice());
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /*******************ViewHolder*********************************************/

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_good_img;
        TextView tv_good_name, tv_good_price;

        public OrderViewHolder(View itemView) {
            super(itemView);
            iv_good_img = (ImageView) itemView.findViewById(R.id.iv_good_img);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_good_price = (TextView) itemView.findViewById(R.id.tv_good_price);
        }
    }
}
