/*
 * Lists withdrawal entries through a BaseAdapter, showing name, order id, the first ten characters
 * of the time, the amount under two labels, and a remote picture. Row views are reused through a
 * holder kept in each view's tag. Each row's checkbox reflects a position-to-Boolean map that is
 * static, so every instance shares it. The constructor replaces that map with one holding false
 * for each current position, and callers read or swap it through getIsSelected and setIsSelected.
 */
package com.braletec.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.WithdrawBean;
import com.braletec.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyWithdrawAdapter extends BaseAdapter {
    private Activity mContext;
    private List<WithdrawBean.DataEntity> list;
    private ImageOptions options;
    /**
     * Because this is static, each constructor call builds a new map, which also resets the
     * selection seen through any earlier adapter.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public MyWithdrawAdapter(Activity mContext, List<WithdrawBean.DataEntity> list) {
        this.mContext = mContext;
        this.list = list;
        // Placeholders are centered without scaling up, and images are cropped to the requested
        // size and kept in the memory cache. The width comes from dip2px(50) and the height is 0.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true);
        BraletecApp.newInstance();
        options = builder
                .setSize(BraletecApp.dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();

        isSelected = new HashMap<>();
        // 初始化数据
        initDate();
    }

    /**
     * Marks positions 0 to size-1 as unchecked. With an empty list the map stays empty.
     */
    private void initDate() {
        notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        WithdrawHolder holder = null;
        // Children are inflated and looked up only for a new row; a recycled row brings its holder
        // back from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.withdraw_item, null);
            holder = new WithdrawHolder();
            holder.with_item_name = (TextView) view.findViewById(R.id.with_item_name);
            holder.withdraw_item_id = (TextView) view.findViewById(R.id.withdraw_item_id);
            holder.withdraw_item_image = (ImageView) view.findViewById(R.id.withdraw_item_image);
            holder.withdraw_item_time = (TextView) view.findViewById(R.id.withdraw_item_time);
            holder.withdraw_item_money = (TextView) view.findViewById(R.id.withdraw_item_money);
            holder.withdraw_item_money2 = (TextView) view.findViewById(R.id.withdraw_item_money2);
            view.setTag(holder);
        } else {
            holder = (WithdrawHolder) view.getTag();
        }
        WithdrawBean.DataEntity item = list.get(position);
        holder.with_item_name.setText(item.getPpreName());
        holder.withdraw_item_id.setText(item.getPpreOrderId() + "");
        // Keeps the first ten characters, so a "YYYY-MM-DD hh:mm:ss" stamp shows as "YYYY-MM-DD".
        // A time shorter than ten characters makes substring throw.
        holder.withdraw_item_time.setText(item.getPpreTime().substring(0, 10) + "");
        holder.withdraw_item_money.setText("+" + item.getPpreAmount());
        // Shows the same amount as the line above, this time labelled as the sum that can be
        // withdrawn.
        holder.withdraw_item_money2.setText("可提现：" + item.getPpreAmount());
        // If the picture address is empty, no load is started for this row. An address that
        // already holds the picture host is used as is. Otherwise the host and a slash go in
        // front, so img/a.jpg becomes the host URL followed by /img/a.jpg.
        if (!StringUtils.isEmpty(item.getPpreImgAddress().toString())) {
            if (item.getPpreImgAddress().contains("http://www.picture-host.example")) {
                x.image().bind(holder.withdraw_item_image, item.getPpreImgAddress().toString(), options);

            } else {
                x.image().bind(holder.withdraw_item_image, "http://www.picture-host.example/" + item.getPpreImgAddress().toString(), options);
            }
        }
        CheckBox chbox = (CheckBox) view.findViewById(R.id.withdraw_chbox);
        // setChecked unboxes the stored Boolean, so each shown position needs an entry in the map.
        // Entries are added only by initDate, for the list size at construction.
        chbox.setChecked(getIsSelected().get(position));
        return view;
    }


    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps the map that all instances share.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MyWithdrawAdapter.isSelected = isSelected;
    }

    class WithdrawHolder {
        public LinearLayout ll_withdraw_item;
        public TextView with_item_name, withdraw_item_id, withdraw_item_time, withdraw_item_money, withdraw_item_money2;
        public ImageView withdraw_item_image;
    }
}
