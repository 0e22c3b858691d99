/*
 * Backs a list of bill entries in which each position maps directly to one DataEntity in the
 * supplied list. getView reuses row views through a ViewHolder stored as the view's tag. It fills
 * in the name, id, date and amount texts, and has xUtils load the entry's picture into the image
 * view using one options object built in the constructor. The list is kept by reference, not
 * copied.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyBillDetailBean;
import com.braletec.utils.StringUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的帐单列表
 */
public class MyBillDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyBillDetailBean.DataEntity> list;
    private ImageOptions options;
    /**
     * Builds the image options once, so every row shares them. RGB_565 uses two bytes per pixel
     * instead of four. The same drawable is shown while loading and on failure, images are cropped
     * and faded in, and loaded bitmaps may be served from the memory cache.
     */
    public MyBillDetailAdapter(Context mContext,List<MyBillDetailBean.DataEntity> data){
        this.mContext = mContext;
        this.list = data;
        ImageOptions.Builder method =  new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE) ;

        method.setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings).setFadeIn(true)
                .setCrop(true) .setUseMemCache(true);
        BraletecApp.newInstance();
        // The requested width is 50 dp converted to pixels by dip2px.
        options = method.setSize(BraletecApp.dip2px(50),0).build();

    }

    @Override
    public int getCount() {
        // One row per entry, with no headers, so the list must be non-null.
        return list.size();
    }

    /**
     * Returns null for every position and getItemId returns 0, so callers that need an entry must
     * read it from the list directly, as getView does.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MyBillDetailBean.DataEntity data = list.get(position);
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder saved on the recycled row is reused,
        // which avoids repeating the view lookups.
        if(convertView == null ){
            convertView = View.inflate(mContext, R.layout.bill_detail_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(!StringUtils.isEmpty(data.getPpreImgAddress().toString())) {
            // An address that already contains the picture-store host is used as it is. Any other
            // address is treated as a path on that host and prefixed with the host and a slash;
            // for example, "a/b.jpg" becomes the host followed by "/a/b.jpg".
            if (data.getPpreImgAddress().contains("http://www.picstore.example")){
                x.image().bind(holder.withdrawItemImage, data.getPpreImgAddress().toString(), options);
            }else {
                x.image().bind(holder.withdrawItemImage, "http://www.picstore.example/" + data.getPpreImgAddress().toString(), options);
            }
        }
        holder.withItemName.setText(data.getPpreName());
        holder.withdrawItemId.setText(data.getPpreId());
        // Keeps only the first ten characters of the time, which is the date part when the time
        // begins in yyyy-MM-dd form. A time shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.withdrawItemTime.setText(data.getPpreTime().substring(0,10)+"");
        // Appending an empty string turns the amount into text before it is shown.
        holder.tvMybillPrice.setText(data.getPpreAmount()+"");
        return convertView;
    }
    static class ViewHolder {

        @Bind(R.id.withdraw_item_image)
        ImageView withdrawItemImage;
        @Bind(R.id.with_item_name)
        TextView withItemName;
        @Bind(R.id.withdraw_item_id)
        TextView withdrawItemId;
        @Bind(R.id.withdraw_item_time)
        TextView withdrawItemTime;
        @Bind(R.id.tv_mybill_price)
        TextView tvMybillPrice;

        @Bind(R.id.ll_withdraw_item)
        LinearLayout llWithdrawItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
