/*
 * Backs a ListView of goods entries. Each row shows the entry's name, maximum price, start date,
 * use count and an image loaded by xUtils from a fixed base URL joined to the entry's picture
 * path. Rows are recycled through a tagged ViewHolder whose views ButterKnife binds. Decode
 * options are built once in the constructor and shared by all rows. The class also exposes an
 * image save path on external storage.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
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
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.http.XUtilsParams;

import java.io.File;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsManagerDataAdapter extends BaseAdapter {
    /**
     * Static, so it is obtained once when the class is initialised and shared by all adapters.
     */
    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
    private Context mContext;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> list;
    private String  porderId;
    private String  ppuid;
    /**
     * Overwritten on every getView call, so it holds the most recently bound row, not any
     * particular one.
     */
    private GoodsManagerDataBean.DataEntity.MyDataEntity data;
    private ImageOptions options;

    public GoodsManagerDataAdapter(Context context, List<GoodsManagerDataBean.DataEntity.MyDataEntity> list,String ppuid) {
        this.mContext = context;
        this.list = list;
        this.ppuid =ppuid;
        // Decodes a 50dp-wide RGB_565 image, cropped, with a fade-in and the memory cache enabled;
        // the same drawable serves as the loading and the failure image.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true) // 是否渐显
                .setCrop(true)// 是否加载缩略图
                .setUseMemCache(true);
        options = builder.setSize(BraletecApp.newInstance().dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)  .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)// 设置加载失败的图片
                .build();
    }
    @Override
    public int getCount() {
        // No null guard: the list must not be null.
        return list.size();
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
        ViewHolder holder =null;
        // A fresh row is inflated and its holder bound only when no recycled view is available;
        // otherwise the tagged holder is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goodsmanager_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        data = list.get(position);
        holder.goodslistKindItemName.setText(data.getPskpPicName());
        holder.goodslistKindItemPrice.setText( data.getPskpMaxPrice() + ""); //价格
        // Every "T" is removed and the first ten characters are kept, e.g. "yyyy-MM-ddTHH:mm:ss"
        // becomes "yyyy-MM-dd". A null start time or one shorter than ten characters throws.
        holder.goodslistKindItemTime.setText(data.getPskpStartTime().replace("T", "").substring(0, 10));
        holder.goodslistKindItemEdition.setText( data.getPskpUseCount() + "");
        holder.goodslistKindItemFrequency.setText( data.getPskpUseCount() + "");
        // The picture path is appended straight onto the fixed base URL, so it must not start with
        // a slash.
        x.image().bind(holder.goodslistKindItemImage,"http://www.images.example/"+data.getPskpPicPath(),options);
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.goodslist_kind_item_name)
        TextView goodslistKindItemName;
        @Bind(R.id.goodslist_kind_item_frequency)
        TextView goodslistKindItemFrequency;
        @Bind(R.id.goodslist_kind_item_image)
        ImageView goodslistKindItemImage;
        @Bind(R.id.goodslist_kind_item_price)
        TextView goodslistKindItemPrice;
        @Bind(R.id.goodslist_kind_item_edition)
        TextView goodslistKindItemEdition;
        @Bind(R.id.goodslist_kind_item_time)
        TextView goodslistKindItemTime;
        @Bind(R.id.goodslist_kind_item_state)
        TextView goodslistKindItemState;
        @Bind(R.id.ll_withdraw_item)
        LinearLayout llWithdrawItem;

        /**
         * Looks up and assigns all annotated views in the inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Built from the external storage directory when the class is initialised. It ends with a
     * separator, so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;//图片存放路径
}
