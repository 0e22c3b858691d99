/*
 * Shows four goods lists in one ListView (tejia, pingjia, jingjia, wuchang), each preceded by a
 * header row whose label is the group's Chinese name. getCount, getItemViewType and getItem all
 * use the same position arithmetic: with list sizes t, p and j, the headers sit at 0, t+1, t+p+2
 * and t+p+j+3, and items fill the gaps between them. getView inflates one of two layouts,
 * depending on the view type, each with its own holder. A header click opens a per-kind list
 * screen, and an item click opens a detail screen with a Bundle. Both click paths write the shared
 * kind field before deciding which screen to start.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braletec.R;
import com.braletec.activity.GoodsManagerKindActivity;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.NewGoodsManagerActivity;
import com.braletec.activity.WuchangListActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.http.XUtilsParams;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 商品管理列表，按特价、平价、竞价、无偿分组显示
 */
public class MyGoodsMutilAdapter extends BaseAdapter {


    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
    private final Context mContext;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> tejiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> pingjiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> jingjiaList;
    private List<GoodsManagerDataBean.DataEntity.MyDataEntity> wuchangList;

    private String ppuId;

    /**
     * list_data is overwritten each time getView binds a goods row, and list_data2 each time a
     * goods row is clicked. Because they are shared, the click listener fetches its item again by
     * position rather than reading list_data.
     */
    private GoodsManagerDataBean.DataEntity.MyDataEntity list_data, list_data2;
    private ImageOptions options;

    /**
     * All four lists are kept by reference and must be non-null, because their sizes are read on
     * every position calculation.
     */
    public MyGoodsMutilAdapter(NewGoodsManagerActivity mContext, List<GoodsManagerDataBean.DataEntity.MyDataEntity> tejiaList,
                               List<GoodsManagerDataBean.DataEntity.MyDataEntity> pingjiaList,
                               List<GoodsManagerDataBean.DataEntity.MyDataEntity> jingjiaList,
                               List<GoodsManagerDataBean.DataEntity.MyDataEntity> wuchangList,
                               String ppuId) {

        this.mContext = mContext;
        this.tejiaList = tejiaList;
        this.pingjiaList = pingjiaList;
        this.jingjiaList = jingjiaList;
        this.wuchangList = wuchangList;
        this.ppuId = ppuId;

        // Same decoding and caching settings as the bill list, except that the placeholder is
        // stretched with FIT_XY.
        ImageOptions.Builder method = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY);
        method.setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings).setFadeIn(true)
                .setCrop(true).setUseMemCache(true);
        BraletecApp.newInstance();
        options = method.setSize(BraletecApp.dip2px(50), 0).build();
    }

    /**
     * Type 0 is a header row and type 1 is a goods row. The ListView only passes back a recycled
     * convertView of the same type, which is why getView can cast the tag to the matching holder
     * class.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example with t=2, p=1, j=0 and w=3: the headers fall at 0, 3, 5 and 6, so
        // positions 1–2 are tejia items, 4 is the pingjia item and 7–9 are wuchang items. An empty
        // group puts two headers next to each other.
        return (position == 0 || position == tejiaList.size() + 1 || position == tejiaList.size() + pingjiaList.size() + 2 ||
                position == tejiaList.size() + pingjiaList.size() + jingjiaList.size() + 3) ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Adds the four header rows, so the count is at least 4 even when every list is empty; in
        // the example above it is 2+1+0+3+4 = 10.
        return tejiaList.size() + pingjiaList.size() + jingjiaList.size() + wuchangList.size() + 4;
    }

    @Override
    public Object getItem(int position) {

        // Header positions are tested first and return the label string. The range tests then
        // subtract the number of rows before each group. For example, with t=2 and p=1, position 4
        // maps to pingjiaList index 4-2-2 = 0, and with j=0, position 8 maps to wuchangList index
        // 8-4-2-1-0 = 1.
        if (position == 0) {
            return "特价";
        } else if (position == tejiaList.size() + 1) {
            return "平价";
        } else if (position == tejiaList.size() + pingjiaList.size() + 2) {
            return "竞价";
        } else if (position == tejiaList.size() + pingjiaList.size() + jingjiaList.size() + 3) {
            return "无偿";
        } else if (position > 0 && position < tejiaList.size() + 1) {
            return tejiaList.get(position - 1);
        } else if (position > tejiaList.size() + 1 && position < tejiaList.size() + pingjiaList.size() + 2) {
            return pingjiaList.get(position - 2 - tejiaList.size());
        } else if (position > tejiaList.size() + pingjiaList.size() + 2 && position < tejiaList.size() + pingjiaList.size() + jingjiaList.size() + 3) {
            return jingjiaList.get(position - 3 - tejiaList.size() - pingjiaList.size());
        } else if (position > tejiaList.size() + pingjiaList.size() + jingjiaList.size() + 3) {
            return wuchangList.get(position - 4 - tejiaList.size() - pingjiaList.size() - jingjiaList.size());
        }

        // Every position from 0 to getCount()-1 matches one of the branches above, and larger
        // positions fall into the last one. Only a negative position reaches this line, and it
        // calls itself again with the same argument until the stack overflows.
        return getItem(position);
    }

    /**
     * Uses the flat position as the id, so ids follow row order, not particular goods.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // Returns a String label for type 0 and a MyDataEntity for type 1, and the casts below
        // rely on that pairing.
        Object data = getItem(position);
        if (type == 0) {

            ViewHolder holder = null;

            // Header rows recycle only header views, so a non-null convertView here always carries
            // a ViewHolder tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.view_listview_item_tab, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String tab = (String) data;
            holder.tvMyListviewItem.setText(tab);


            // A new listener is attached on every bind and replaces the one left on a recycled
            // view, so each click uses the label captured for the row's current position.
            holder.llMyTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Maps the label to a kind code: 特价→3, 平价→2, 竞价→4, 无偿→5. The result is written
                    // to the shared kind field, which the goods-row listener also writes.
                    if (tab.equals("特价")) {
                        kind = 3;
                    } else if (tab.equals("平价")) {
                        kind = 2;
                    } else if (tab.equals("竞价")) {
                        kind = 4;
                    } else if (tab.equals("无偿")) {
                        kind = 5;
                    }
                    // Kind 5 starts WuchangListActivity with no extras. Every other kind starts
                    // GoodsManagerKindActivity with the int extra "kind".
                    if (kind == 5) {
                        TLog.log("woshi wuchang .........");
                        mContext.startActivity(new Intent(mContext, WuchangListActivity.class));

                    } else {
                        Intent intent = new Intent(mContext, GoodsManagerKindActivity.class);
                        intent.putExtra("kind", kind);
                        mContext.startActivity(intent);
                        TLog.log("kind" + kind);
                    }

                }
            });


        } else {

            ListViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.goodsmanager_list_item, null);
                holder = new ListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            // The pskpType, pskpStartTime and pskpPicPath getters are dereferenced below, so each
            // entity must supply non-null values for them.
            list_data = (GoodsManagerDataBean.DataEntity.MyDataEntity) getItem(position);
            holder.goodslistKindItemName.setText(list_data.getPskpPicName());
            // Type "05" rows show the free label instead of a price; every other type shows
            // pskpMaxPrice as text.
            if (list_data.getPskpType().equals("05")) {
                holder.goodslistKindItemPrice.setText("免费");
            } else {
                holder.goodslistKindItemPrice.setText(list_data.getPskpMaxPrice() + "");
            }

            holder.goodslistKindItemEdition.setText(list_data.getPskpUseCount() + "");
            // Shows the first ten characters of the start time, and throws
            // StringIndexOutOfBoundsException if the time is shorter.
            holder.goodslistKindItemTime.setText(list_data.getPskpStartTime().substring(0, 10));


            // Uses the same host-prefix rule as the bill list: a path without the picture-store
            // host gets the host and a slash prepended.
            String url = "";
            if (list_data.getPskpPicPath().contains("http://www.picstore.example")) {
                url = list_data.getPskpPicPath();
            } else {
                url = "http://www.picstore.example/" + list_data.getPskpPicPath();
            }
            x.image().bind(holder.goodslistKindItemImage, url, options);
            // INVISIBLE hides the state text but keeps its space in the layout, so row heights
            // stay the same.
            holder.goodslistKindItemState.setVisibility(View.INVISIBLE);

            int num = list_data.getPskpSellSuccessNum();
            // For example, a sold count of 3 shows 已出售3次.
            holder.goodslistKindItemFrequency.setText("已出售" + num + "次");
            holder.goodslistKindItemFrequency.setTextColor(mContext.getResources().getColor(R.color.color2));


            /**
             * ITEM点击 及时显示详情
             */
            holder.llWithdrawItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks the item up by the captured position when the click happens, not when
                    // the row was bound.
                    list_data2 = (GoodsManagerDataBean.DataEntity.MyDataEntity) getItem(position);
                    // Maps type codes "03", "02", "04" and "05" to kinds 3, 2, 4 and 5. Any other
                    // code leaves kind as the last click set it, or 0 before any click, and a
                    // value other than 2, 3 or 4 falls to the 无偿 branch below.
                    if (list_data2.getPskpType().equals("03")) {
                        kind = 3;
                    } else if (list_data2.getPskpType().equals("02")) {
                        kind = 2;
                    } else if (list_data2.getPskpType().equals("04")) {
                        kind = 4;
                    } else if (list_data2.getPskpType().equals("05")) {
                        kind = 5;
                    }

                    // The extras are wrapped in a Bundle stored under the key "bundle". Kinds 2, 3
                    // and the default pass the picture id as "phId". Kind 4 opens
                    // JingJiaDetailActivity, passes the same id as both "imageId" and "pskpid",
                    // and passes an empty "jingJiaTypeId".
                    Bundle bundle = new Bundle();
                    Intent intent = null;
                    /**
                     * 点击ITEM 进入详情
                     */
                    if (kind == 2) {
                        intent = new Intent(mContext, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                        bundle.putString("phId", list_data2.getPskpPicId());
                    } else if (kind == 3) {
                        intent = new Intent(mContext, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                        bundle.putString("phId", list_data2.getPskpPicId());

                    } else if (kind == 4) {
                        intent = new Intent(mContext, JingJiaDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "竞价");
                        bundle.putString("imageId", list_data2.getPskpPicId());
                        bundle.putString("pskpid", list_data2.getPskpPicId());
                        bundle.putString("jingJiaTypeId", "");


                    } else {
                        intent = new Intent(mContext, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                        bundle.putString("phId", list_data2.getPskpPicId());

                    }
                    // Every branch above assigns an intent, so intent is non-null here.
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);

                }
            });
        }

        return convertView;
    }

    static class ListViewHolder {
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


        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the label and clickable container of a group header row, bound from the ids on
     * view_listview_item_tab.
     */
    static class ViewHolder {
        @Bind(R.id.tv_my_listview_item)
        TextView tvMyListviewItem;

        @Bind(R.id.ll_my_tab)
        LinearLayout llMyTab;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by both kinds of click listener. It is 0 until the first click, and afterwards holds
     * 2, 3, 4 or 5, the code chosen by the most recent header or goods-row click.
     */
    private int kind;
}
