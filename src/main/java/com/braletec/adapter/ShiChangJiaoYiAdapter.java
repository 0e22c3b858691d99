/*
 * Shows market groups in a RecyclerView, one row per group, each with a title and up to six item
 * slots that hold an image and a price. The constructor keeps the caller's entry list and builds
 * one xUtils ImageOptions that every slot image shares. onCreateViewHolder inflates the row and
 * looks up all its views once in ActivitiesViewHolder. onBindViewHolder hands those views and the
 * entry at that position to bindGroupItem, which resets the slots, sets their visibility from the
 * item count, then loads each item's picture and price. A click listener set before binding is
 * attached to each bound row's root view.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ShiChangAll;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShiChangJiaoYiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflager;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<ShiChangAll.DataEntity> mGoodImgs;
    private Context mContext;
    /**
     * Built once here and passed to every image bind, so all slot pictures share the same size,
     * crop, cache and placeholder settings.
     */
    private ImageOptions options;

    /**
     * Stays null until the setter is called; rows bound while it is null get no click listener at
     * all.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Takes effect only for rows bound after this call; rows already on screen keep their old
     * listener state until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ShiChangJiaoYiAdapter(List<ShiChangAll.DataEntity> mGoodImgs, Context mContext) {
        this.mGoodImgs = mGoodImgs;
        this.mContext = mContext;
        this.mInflager = LayoutInflater.from(mContext);
        // Runs before BraletecApp.dip2px is used just below for the image width.
        BraletecApp.newInstance();
        // The width is 50 dp in pixels. RGB_565 uses two bytes per pixel and no alpha, half the
        // memory of ARGB_8888. The same drawable shows while loading and after a failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)//淡入效果
                .setCrop(true)// 是否图片裁剪 参数设置到ImageView中
                .setUseMemCache(true)
                .setSize(BraletecApp.dip2px(50), 0)//设置图片大小
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.lodings)//加载失败后默认显示图片
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        // With a null parent, the layout_ attributes on the XML root are not applied, and
        // RecyclerView gives the item default layout params instead.
        View v = mInflager.inflate(R.layout.shichang_jiaoyi_fragment, null);
        // Every view type gets this one holder class, which is what lets onBindViewHolder cast
        // without a type check.
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        // The position comes from RecyclerView and is always below getItemCount, so it indexes the
        // shared list directly.
        ShiChangAll.DataEntity activity = mGoodImgs.get(position);
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        // The slot views are passed in the fixed order 01 to 06, and bindGroupItem maps them to
        // type list indexes 0 to 5 in that order.
        bindGroupItem(activity, holder.ll_all, holder.fl_tejia_group01, holder.fl_tejia_group02,
                holder.fl_tejia_group03, holder.fl_tejia_group04, holder.fl_tejia_group05, holder.fl_tejia_group06,
                holder.tv_name,
                holder.iv_tejia_group01, holder.iv_tejia_group02, holder.iv_tejia_group03, holder.iv_tejia_group04, holder.iv_tejia_group05, holder.iv_tejia_group06,
                holder.tv_tejia_group01, holder.tv_tejia_group02, holder.tv_tejia_group03, holder.tv_tejia_group04, holder.tv_tejia_group05, holder.tv_tejia_group06,
                holder.tv_icon01, holder.tv_icon02, holder.tv_icon03, holder.tv_icon04, holder.tv_icon05, holder.tv_icon06);

        if (mOnItemClickLitener != null) {
            // A fresh listener is set on each bind, replacing the one a recycled holder carried
            // from its previous row.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's root view and the position captured when this row was
                    // bound.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the number of group entries, not the number of items inside them.
        return mGoodImgs.size();
    }

    /**
     * Fills one row with the group title and up to six item slots, taken in order from the entry's
     * type list. The row body and every slot are made visible and cleared first, so a recycled
     * holder does not keep slots hidden or filled by a previous row.
     */
    void bindGroupItem(ShiChangAll.DataEntity activity, LinearLayout ll_all, FrameLayout fl_tejia_group01, FrameLayout fl_tejia_group02,
                       FrameLayout fl_tejia_group03, FrameLayout fl_tejia_group04, FrameLayout fl_tejia_group05, FrameLayout fl_tejia_group06,
                       TextView tv_name,
                       ImageView iv_tejia_group01, ImageView iv_tejia_group02,
                       ImageView iv_tejia_group03, ImageView iv_tejia_group04,
                       ImageView iv_tejia_group05, ImageView iv_tejia_group06,
                       TextView tv_tejia_group01, TextView tv_tejia_group02,
                       TextView tv_tejia_group03, TextView tv_tejia_group04,
                       TextView tv_tejia_group05, TextView tv_tejia_group06,
                       TextView tv_icon01, TextView tv_icon02,
                       TextView tv_icon03, TextView tv_icon04,
                       TextView tv_icon05, TextView tv_icon06) {

        // The same title is compared below against two fixed strings to choose what each slot's
        // price text shows.
        tv_name.setText(activity.getPskpTitle());
        ll_all.setVisibility(View.VISIBLE);
        resetSlot(fl_tejia_group01, iv_tejia_group01, tv_tejia_group01);
        resetSlot(fl_tejia_group02, iv_tejia_group02, tv_tejia_group02);
        resetSlot(fl_tejia_group03, iv_tejia_group03, tv_tejia_group03);
        resetSlot(fl_tejia_group04, iv_tejia_group04, tv_tejia_group04);
        resetSlot(fl_tejia_group05, iv_tejia_group05, tv_tejia_group05);
        resetSlot(fl_tejia_group06, iv_tejia_group06, tv_tejia_group06);
        // An empty list hides the whole row body. The resets above have already run, so the slots
        // are cleared even though they are not shown.
        if (activity.getTypeList().size() == 0) {
            ll_all.setVisibility(View.GONE);
        } else if (activity.getTypeList().size() == 1) {
            // INVISIBLE keeps an empty slot's space, so the filled slots keep their width, while
            // GONE removes a slot from the layout. With one item, slot 1 shows, slots 2 and 3 keep
            // their space, and slots 4 to 6 collapse.
            fl_tejia_group02.setVisibility(View.INVISIBLE);
            fl_tejia_group03.setVisibility(View.INVISIBLE);
            fl_tejia_group04.setVisibility(View.GONE);
            fl_tejia_group05.setVisibility(View.GONE);
            fl_tejia_group06.setVisibility(View.GONE);
        }else if (activity.getTypeList().size() == 2) {
            // With two items, slots 1 and 2 show, slot 3 keeps its space, and slots 4 to 6
            // collapse.
            fl_tejia_group03.setVisibility(View.INVISIBLE);
            fl_tejia_group04.setVisibility(View.GONE);
            fl_tejia_group05.setVisibility(View.GONE);
            fl_tejia_group06.setVisibility(View.GONE);
        }else if (activity.getTypeList().size() == 3) {
            // With three items, slots 1 to 3 show and slots 4 to 6 collapse, with no empty space
            // left.
            fl_tejia_group04.setVisibility(View.GONE);
            fl_tejia_group05.setVisibility(View.GONE);
            fl_tejia_group06.setVisibility(View.GONE);
        }else if (activity.getTypeList().size() == 4) {
            // With four items, slots 5 and 6 only go INVISIBLE and keep their space, unlike the
            // cases with three items or fewer. Six or more items leave every slot visible.
            fl_tejia_group05.setVisibility(View.INVISIBLE);
            fl_tejia_group06.setVisibility(View.INVISIBLE);
        }else if (activity.getTypeList().size() == 5) {
            fl_tejia_group06.setVisibility(View.INVISIBLE);
        }
        // Only indexes 0 to 5 map to a slot; items beyond the sixth are skipped. An item with an
        // empty picture path leaves its slot's image and price cleared and its icon as it was.
        for (int i = 0; i < activity.getTypeList().size(); i++) {
            // Only items with a picture path get an image and a price. Others stay as resetSlot
            // left them.
            if (!StringUtils.isEmpty(activity.getTypeList().get(i).getPskpPicPath())){
                if (i == 0) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group01, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group01, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    // The first title shows the start price, the second shows the fixed text and
                    // hides the slot's icon, and any other title shows the max price.
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group01.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group01.setText("免费");
                        tv_icon01.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group01.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
                // Same steps as index 0, aimed at the second slot's image, price and icon views.
                if (i == 1) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group02, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group02, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group02.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group02.setText("免费");
                        tv_icon02.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group02.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
                // Same steps as index 0, aimed at the third slot's views.
                if (i == 2) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group03, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group03, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group03.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group03.setText("免费");
                        tv_icon03.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group03.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
                // Same steps as index 0, aimed at the fourth slot's views.
                if (i == 3) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group04, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group04, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group04.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group04.setText("免费");
                        tv_icon04.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group04.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
                // Same steps as index 0, aimed at the fifth slot's views.
                if (i == 4) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group05, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group05, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group05.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group05.setText("免费");
                        tv_icon05.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group05.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
                // Same steps as index 0, aimed at the sixth slot's views. Index 5 is the last one
                // any branch handles.
                if (i == 5) {
                    if (activity.getTypeList().get(i).getPskpPicPath().contains("http://www.market.example")) {
                        x.image().bind(iv_tejia_group06, activity.getTypeList().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(iv_tejia_group06, "http://www.market.example/" + activity.getTypeList().get(i).getPskpPicPath(), options);
                    }
                    if (activity.getPskpTitle().equals("竞价")) {
                        tv_tejia_group06.setText("" + activity.getTypeList().get(i).getPskpStartPrice());
                    }else if (activity.getPskpTitle().equals("无偿")) {
                        tv_tejia_group06.setText("免费");
                        tv_icon06.setVisibility(View.GONE);
                    }
                    else {
                        tv_tejia_group06.setText("" + activity.getTypeList().get(i).getPskpMaxPrice());
                    }
                }
            }
        }
    }

    /**
     * Restores a slot's frame to VISIBLE and clears its image and price text. The slot's icon view
     * is not passed in and is not touched here.
     */
    private void resetSlot(FrameLayout fl, ImageView iv, TextView tv) {
        fl.setVisibility(View.VISIBLE);
        // Clearing the image stops a recycled holder from showing the previous row's picture while
        // the new load is pending or when the new item has no path.
        iv.setImageDrawable(null);
        tv.setText("");
    }

    /**
     * Looks up every row view once when the holder is created, so each bind reuses the stored
     * references instead of searching the view tree again.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_all;//视图总布局
        LinearLayout ll_tejia;
        TextView tv_name;

        /**
         * Slot containers 01 to 06, whose visibility bindGroupItem sets from the number of items
         * in the entry.
         */
        FrameLayout fl_tejia_group01;
        FrameLayout fl_tejia_group02;
        FrameLayout fl_tejia_group03;
        FrameLayout fl_tejia_group04;
        FrameLayout fl_tejia_group05;
        FrameLayout fl_tejia_group06;

        /**
         * Image views filled by the xUtils loader for type list indexes 0 to 5.
         */
        ImageView iv_tejia_group01;
        ImageView iv_tejia_group02;
        ImageView iv_tejia_group03;
        ImageView iv_tejia_group04;
        ImageView iv_tejia_group05;
        ImageView iv_tejia_group06;

        /**
         * Price text views. They show the start price, the max price or the fixed free text,
         * depending on the group title.
         */
        TextView tv_tejia_group01;
        TextView tv_tejia_group02;
        TextView tv_tejia_group03;
        TextView tv_tejia_group04;
        TextView tv_tejia_group05;
        TextView tv_tejia_group06;

        /**
         * Icon views next to each price. A slot's icon is hidden when the group title is the free
         * one.
         */
        TextView tv_icon01;
        TextView tv_icon02;
        TextView tv_icon03;
        TextView tv_icon04;
        TextView tv_icon05;
        TextView tv_icon06;

        public ActivitiesViewHolder(View view) {
            super(view);
            // findViewById returns null for an id that is not in the inflated layout, and the cast
            // would then store null.
            ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            ll_tejia = (LinearLayout) view.findViewById(R.id.ll_tejia);
            tv_name = (TextView) view.findViewById(R.id.tv_name);

            fl_tejia_group01 = (FrameLayout) view.findViewById(R.id.fl_tejia_group01);
            fl_tejia_group02 = (FrameLayout) view.findViewById(R.id.fl_tejia_group02);
            fl_tejia_group03 = (FrameLayout) view.findViewById(R.id.fl_tejia_group03);
            fl_tejia_group04 = (FrameLayout) view.findViewById(R.id.fl_tejia_group04);
            fl_tejia_group05 = (FrameLayout) view.findViewById(R.id.fl_tejia_group05);
            fl_tejia_group06 = (FrameLayout) view.findViewById(R.id.fl_tejia_group06);





            iv_tejia_group01 = (ImageView) view.findViewById(R.id.iv_tejia_group01);
            iv_tejia_group02 = (ImageView) view.findViewById(R.id.iv_tejia_group02);
            iv_tejia_group03 = (ImageView) view.findViewById(R.id.iv_tejia_group03);
            iv_tejia_group04 = (ImageView) view.findViewById(R.id.iv_tejia_group04);
            iv_tejia_group05 = (ImageView) view.findViewById(R.id.iv_tejia_group05);
            iv_tejia_group06 = (ImageView) view.findViewById(R.id.iv_tejia_group06);

            tv_tejia_group01 = (TextView) view.findViewById(R.id.tv_tejia_group01);
            tv_tejia_group02 = (TextView) view.findViewById(R.id.tv_tejia_group02);
            tv_tejia_group03 = (TextView) view.findViewById(R.id.tv_tejia_group03);
            tv_tejia_group04 = (TextView) view.findViewById(R.id.tv_tejia_group04);
            tv_tejia_group05 = (TextView) view.findViewById(R.id.tv_tejia_group05);
            tv_tejia_group06 = (TextView) view.findViewById(R.id.tv_tejia_group06);

            tv_icon01 = (TextView) view.findViewById(R.id.tv_icon01);
            tv_icon02 = (TextView) view.findViewById(R.id.tv_icon02);
            tv_icon03 = (TextView) view.findViewById(R.id.tv_icon03);
            tv_icon04 = (TextView) view.findViewById(R.id.tv_icon04);
            tv_icon05 = (TextView) view.findViewById(R.id.tv_icon05);
            tv_icon06 = (TextView) view.findViewById(R.id.tv_icon06);
        }
    }
}
