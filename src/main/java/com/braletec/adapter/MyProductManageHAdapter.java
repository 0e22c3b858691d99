/*
 * Renders product-management rows from a list of GoodsManagerDataBean.DataEntity, where each row
 * is a type header followed by up to three product slots. onBindViewHolder passes every view
 * cached in the holder to bindGroupItem. bindGroupItem turns the group's type text into a numeric
 * kind and wires the header to open GoodsManagerKindActivity with that kind. It then shows as many
 * slots as there are items and fills each slot with title, sold count, picture, max price, use
 * count and start date. Pictures load through xUtils with one shared ImageOptions, and row clicks
 * go to OnItemClickLitener if one was set before binding.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.activity.GoodsManagerKindActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.GoodsManagerDataBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyProductManageHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Groups to show, one per row, each carrying a type string and a product list; kept by
     * reference from the caller.
     */
    private List<GoodsManagerDataBean.DataEntity> mGoodImgs;
    /**
     * Used for inflating and for starting GoodsManagerKindActivity from a header click.
     */
    private Context mContext;
    private LayoutInflater mInflager;
    private ImageOptions options;
    /**
     * Holds the kind of the most recently bound row, shared across all binds, so each click
     * handler copies it at bind time.
     */
    private int kind;

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Call this before rows are bound; rows bound while it is null get no row click handler.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public MyProductManageHAdapter(List<GoodsManagerDataBean.DataEntity> mGoodImgs, Context mContext) {
        this.mGoodImgs = mGoodImgs;
        this.mContext = mContext;
        mInflager = LayoutInflater.from(mContext);
        // Shared by all three picture slots of every row: cropped, faded in, and served from the
        // memory cache on rebind.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true);
        // Width is 50dp in pixels with height 0, decoded as RGB_565 (2 bytes per pixel), with one
        // drawable for both loading and failure.
        options = builder.setSize(BraletecApp.newInstance().dip2px(50), 0).setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        // Inflating with a null root ignores the root's layout attributes, so the layout manager
        // supplies default layout params for the item.
        View v = mInflager.inflate(R.layout.activity_my_product_manager_item, null);
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        GoodsManagerDataBean.DataEntity activity = mGoodImgs.get(position);
        final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        // The holder's views are passed out one by one, in the same slot order that bindGroupItem
        // expects: header first, then slot 1, slot 2 and slot 3.
        bindGroupItem(activity,
                holder.ll_my_tab,
                holder.tv_my_listview_item,
                holder.ll_1,
                holder.ll_2,
                holder.ll_3,
                holder.goodslist_kind_item_name1,
                holder.goodslist_kind_item_frequency1,
                holder.goodslist_kind_item_image1,
                holder.goodslist_kind_item_price1,
                holder.goodslist_kind_item_edition1,
                holder.goodslist_kind_item_time1,
                holder.goodslist_kind_item_name2,
                holder.goodslist_kind_item_frequency2,
                holder.goodslist_kind_item_image2,
                holder.goodslist_kind_item_price2,
                holder.goodslist_kind_item_edition2,
                holder.goodslist_kind_item_time2,
                holder.goodslist_kind_item_name3,
                holder.goodslist_kind_item_frequency3,
                holder.goodslist_kind_item_image3,
                holder.goodslist_kind_item_price3,
                holder.goodslist_kind_item_edition3,
                holder.goodslist_kind_item_time3);
        // The handler is attached only if a listener exists at bind time, and the position passed
        // on is the one captured when the row was bound.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGoodImgs.size();
    }

    /**
     * Looks up every view once per created holder, so rebinding a recycled row skips findViewById.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header area: clicking it opens the kind screen, and it contains the type text.
         */
        LinearLayout ll_my_tab; //标头
        TextView tv_my_listview_item;
        /**
         * Each of the three slot containers is shown or hidden according to how many products the
         * group has.
         */
        LinearLayout ll_1;//第一条数据信息
        LinearLayout ll_2;//第二条数据信息
        LinearLayout ll_3;//第三条数据信息
        /**
         * Title and sold count for slot 1; slots 2 and 3 repeat the same pattern.
         */
        TextView goodslist_kind_item_name1;
        TextView goodslist_kind_item_frequency1;
        TextView goodslist_kind_item_name2;
        TextView goodslist_kind_item_frequency2;
        TextView goodslist_kind_item_name3;
        TextView goodslist_kind_item_frequency3;
        ImageView goodslist_kind_item_image1;
        ImageView goodslist_kind_item_image2;
        ImageView goodslist_kind_item_image3;

        /**
         * Max price, use count and start date for each slot.
         */
        TextView goodslist_kind_item_price1;
        TextView goodslist_kind_item_edition1;
        TextView goodslist_kind_item_time1;
        TextView goodslist_kind_item_price2;
        TextView goodslist_kind_item_edition2;
        TextView goodslist_kind_item_time2;
        TextView goodslist_kind_item_price3;
        TextView goodslist_kind_item_edition3;
        TextView goodslist_kind_item_time3;

        public ActivitiesViewHolder(View view) {
            super(view);
            // Every id must exist in the item layout, or the matching field is null and binding
            // fails on first use.
            ll_my_tab = (LinearLayout) view.findViewById(R.id.ll_my_tab);
            tv_my_listview_item = (TextView) view.findViewById(R.id.tv_my_listview_item);
            ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
            ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);

            goodslist_kind_item_name1 = (TextView) view.findViewById(R.id.goodslist_kind_item_name1);
            goodslist_kind_item_frequency1 = (TextView) view.findViewById(R.id.goodslist_kind_item_frequency1);
            goodslist_kind_item_name2 = (TextView) view.findViewById(R.id.goodslist_kind_item_name2);
            goodslist_kind_item_frequency2 = (TextView) view.findViewById(R.id.goodslist_kind_item_frequency2);
            goodslist_kind_item_name3 = (TextView) view.findViewById(R.id.goodslist_kind_item_name3);
            goodslist_kind_item_frequency3 = (TextView) view.findViewById(R.id.goodslist_kind_item_frequency3);

            goodslist_kind_item_image1 = (ImageView) view.findViewById(R.id.goodslist_kind_item_image1);
            goodslist_kind_item_image2 = (ImageView) view.findViewById(R.id.goodslist_kind_item_image2);
            goodslist_kind_item_image3 = (ImageView) view.findViewById(R.id.goodslist_kind_item_image3);

            goodslist_kind_item_price1 = (TextView) view.findViewById(R.id.goodslist_kind_item_price1);
            goodslist_kind_item_edition1 = (TextView) view.findViewById(R.id.goodslist_kind_item_edition1);
            goodslist_kind_item_time1 = (TextView) view.findViewById(R.id.goodslist_kind_item_time1);
            goodslist_kind_item_price2 = (TextView) view.findViewById(R.id.goodslist_kind_item_price2);
            goodslist_kind_item_edition2 = (TextView) view.findViewById(R.id.goodslist_kind_item_edition2);
            goodslist_kind_item_time2 = (TextView) view.findViewById(R.id.goodslist_kind_item_time2);
            goodslist_kind_item_price3 = (TextView) view.findViewById(R.id.goodslist_kind_item_price3);
            goodslist_kind_item_edition3 = (TextView) view.findViewById(R.id.goodslist_kind_item_edition3);
            goodslist_kind_item_time3 = (TextView) view.findViewById(R.id.goodslist_kind_item_time3);
        }
    }

    /**
     * Parameters arrive in the order header, type text, the three containers, then six views per
     * slot (name, sold count, image, price, use count, time).
     */
    void bindGroupItem(final GoodsManagerDataBean.DataEntity activity,
                       LinearLayout ll_my_tab,
                       TextView tv_my_listview_item,
                       LinearLayout ll_1,
                       LinearLayout ll_2,
                       LinearLayout ll_3,
                       TextView goodslist_kind_item_name1,
                       TextView goodslist_kind_item_frequency1,
                       ImageView goodslist_kind_item_image1,
                       TextView goodslist_kind_item_price1,
                       TextView goodslist_kind_item_edition1,
                       TextView goodslist_kind_item_time1,
                       TextView goodslist_kind_item_name2,
                       TextView goodslist_kind_item_frequency2,
                       ImageView goodslist_kind_item_image2,
                       TextView goodslist_kind_item_price2,
                       TextView goodslist_kind_item_edition2,
                       TextView goodslist_kind_item_time2,
                       TextView goodslist_kind_item_name3,
                       TextView goodslist_kind_item_frequency3,
                       ImageView goodslist_kind_item_image3,
                       TextView goodslist_kind_item_price3,
                       TextView goodslist_kind_item_edition3,
                       TextView goodslist_kind_item_time3) {


        // getType() must be non-null because equals is called on it. A type matching none of the
        // four strings leaves kind at the value from the previously bound row, or 0 if no row has
        // been bound yet.
        if (activity.getType().equals("特价")) {
            kind = 3;
        } else if (activity.getType().equals("平价")) {
            kind = 2;
        } else if (activity.getType().equals("竞价")) {
            kind = 4;
        } else if (activity.getType().equals("无偿")) {
            kind = 5;
        }
        // Concatenating with an empty string turns the type into text before it is shown.
        tv_my_listview_item.setText("" + activity.getType());

        // keep this row's kind; the field is overwritten when other rows are bound
        final int itemKind = kind;
        // Uses the kind copied for this row, so a header always opens the screen for its own type,
        // whatever row is bound later.
        ll_my_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsManagerKindActivity.class);
                // The receiving activity reads the int under the key "kind": 2, 3, 4 or 5 for the
                // recognised types.
                intent.putExtra("kind", itemKind);
                mContext.startActivity(intent);
            }
        });
        // Shows as many slots as there are items, from 0 to 3. A size above 3 shows all three
        // slots. Hidden slots keep their
        // old text because only visible ones are rewritten.
        if (activity.getData().size() == 0) {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        } else if (activity.getData().size() == 1) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        } else if (activity.getData().size() == 2) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);
            ll_3.setVisibility(View.GONE);
        } else if (activity.getData().size() >= 3) {
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);
            ll_3.setVisibility(View.VISIBLE);
        }
        // Only indices 0, 1 and 2 write to the screen, so products past the third are read but
        // never shown.
        for (int i = 0; i < activity.getData().size(); i++) {
            if (i == 0) {
                goodslist_kind_item_name1.setText(activity.getData().get(i).getPskpTitle());
                // The sold count is wrapped in fixed prefix and suffix text around the number.
                goodslist_kind_item_frequency1.setText("已出售：" + activity.getData().get(i).getPskpSellSuccessNum() + "次");
                // An empty or null path clears the image the recycled view already showed. A
                // path that already contains the host is used as it is; anything else is treated
                // as relative and prefixed. For example, "a/b.jpg" becomes the host URL followed
                // by "/a/b.jpg".
                if (!StringUtils.isEmpty(activity.getData().get(i).getPskpPicPath())) {
                    if (activity.getData().get(i).getPskpPicPath().contains("http://www.picture-host.example")) {
                        x.image().bind(goodslist_kind_item_image1, activity.getData().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(goodslist_kind_item_image1, "http://www.picture-host.example/" + activity.getData().get(i).getPskpPicPath(), options);
                    }
                } else {
                    goodslist_kind_item_image1.setImageDrawable(null);
                }
                // Appending an empty string makes sure a numeric value never reaches setText(int),
                // which would treat it as a string resource id.
                goodslist_kind_item_price1.setText(activity.getData().get(i).getPskpMaxPrice()+ "");
                goodslist_kind_item_edition1.setText(activity.getData().get(i).getPskpUseCount()+"");
                // Keeps the first ten characters, for example "YYYY-MM-DD" from "YYYY-MM-DD
                // hh:mm:ss"; a start time shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                goodslist_kind_item_time1.setText(activity.getData().get(i).getPskpStartTime().substring(0,10));
            }
            // The second product fills slot 2 with the same rules as slot 1, including clearing
            // the image for an empty path.
            if (i == 1) {
                goodslist_kind_item_name2.setText(activity.getData().get(i).getPskpTitle());
                goodslist_kind_item_frequency2.setText("已出售：" + activity.getData().get(i).getPskpSellSuccessNum() + "次");
                if (!StringUtils.isEmpty(activity.getData().get(i).getPskpPicPath())) {
                    if (activity.getData().get(i).getPskpPicPath().contains("http://www.picture-host.example")) {
                        x.image().bind(goodslist_kind_item_image2, activity.getData().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(goodslist_kind_item_image2, "http://www.picture-host.example/" + activity.getData().get(i).getPskpPicPath(), options);
                    }
                } else {
                    goodslist_kind_item_image2.setImageDrawable(null);
                }
                goodslist_kind_item_price2.setText(activity.getData().get(i).getPskpMaxPrice()+"");
                goodslist_kind_item_edition2.setText(activity.getData().get(i).getPskpUseCount()+"");
                // The same ten-character cut applies, so this start time also needs at least ten
                // characters.
                goodslist_kind_item_time2.setText(activity.getData().get(i).getPskpStartTime().substring(0,10));
            }
            // The third product fills slot 3, the last one shown; nothing here writes to the
            // screen for indices after 2.
            if (i == 2) {
                goodslist_kind_item_name3.setText(activity.getData().get(i).getPskpTitle());
                goodslist_kind_item_frequency3.setText("已出售：" + activity.getData().get(i).getPskpSellSuccessNum() + "次");
                if (!StringUtils.isEmpty(activity.getData().get(i).getPskpPicPath())) {
                    if (activity.getData().get(i).getPskpPicPath().contains("http://www.picture-host.example")) {
                        x.image().bind(goodslist_kind_item_image3, activity.getData().get(i).getPskpPicPath(), options);
                    } else {
                        x.image().bind(goodslist_kind_item_image3, "http://www.picture-host.example/" + activity.getData().get(i).getPskpPicPath(), options);
                    }
                } else {
                    goodslist_kind_item_image3.setImageDrawable(null);
                }
                goodslist_kind_item_price3.setText(activity.getData().get(i).getPskpMaxPrice()+"");
                goodslist_kind_item_edition3.setText(activity.getData().get(i).getPskpUseCount()+"");
                // The date cut is the same as in the other slots, so every shown product's start
                // time must be at least ten characters long.
                goodslist_kind_item_time3.setText(activity.getData().get(i).getPskpStartTime().substring(0,10));
            }
        }
    }
}
