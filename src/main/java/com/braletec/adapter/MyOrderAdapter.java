/*
 * Lists orders in a RecyclerView. Each row shows the order id, trade time, total price and an
 * action button, whose label depends on the isPaid flag and the order type. The row also shows one
 * nested row per line item, parsed from the order's JSON content string. bindView builds those
 * nested rows as OrderLinearLay views inside ll_order_info, and showOrder fills each one and wires
 * its tap to a detail screen chosen by item type. Action and delete taps go through MyClick to the
 * optional PaidClick and DeleteClick callbacks with the position and parsed items.
 */
package com.braletec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyOrderBean;
import com.braletec.bean.OrderContent;
import com.braletec.inter.DeleteClick;
import com.braletec.inter.PaidClick;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.OrderLinearLay;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyOrderAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list, so the caller's list must not be null.
     */
    private List<MyOrderBean.DataEntity> list = new ArrayList<>();
    private Context mContext;
    //是否是已付款
    private boolean isPaid;
    private LayoutInflater mInflater;
    /**
     * The width is 50dp and the height is 0; unlike the library adapter, memory caching is on.
     */
    private ImageOptions options;
    /**
     * Scratch reference to the most recently created line-item row; bindView overwrites it once
     * per item.
     */
    private OrderLinearLay mLinear;
    private PaidClick mPaidClick;
    private DeleteClick mDeleteClick;//删除点击接口

    /**
     * isPaid is fixed for the adapter's lifetime and only affects the action button label.
     */
    public MyOrderAdapter(Context context, List<MyOrderBean.DataEntity> list, boolean isPaid) {
        this.mContext = context;
        this.list = list;
        this.isPaid = isPaid;
        mInflater = LayoutInflater.from(mContext);
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true);
        options = builder.setSize(BraletecApp.newInstance().dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }

    public void setDeleteClick(DeleteClick deleteClick) {
        this.mDeleteClick = deleteClick;
    }

    public void setPaidClick(PaidClick paidClick) {
        this.mPaidClick = paidClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so full-width, wrap-content params are set
        // explicitly.
        View view = mInflater.inflate(R.layout.ordermanager_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        return orderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // bindView only appends line-item rows to ll_order_info and never removes any, so each
        // holder is kept for a single position.
        holder.setIsRecyclable(false);  //取消复用
        bindView(orderViewHolder, position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so they change when orders move.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private void bindView(OrderViewHolder viewHolder, final int position) {
        String orderContent = list.get(position).getPharOrdersContent();
        // The JSON is parsed again on every bind; a null result means the order shows no line
        // items.
        final List<OrderContent.OrderManagerContent> contents = JsonUtils.toListBean(orderContent, OrderContent.OrderManagerContent.class);
        viewHolder.order_item_number.setText(list.get(position).getPharId() + "");
        viewHolder.order_item_time.setText("交易时间：" + StringUtils.StringReplaceDateT(list.get(position).getPharCreatetime()));
        viewHolder.tv_order_price.setText(list.get(position).getPharTotalPrice() + "");

        // Paid orders get a label by type: "02", "00" and "01" each have their own label. Unpaid
        // orders, and paid orders of any other type such as "03", show the pay label.
        if (isPaid && list.get(position).getPharOrderType().equals("02")) {
            viewHolder.order_item_download.setText("下载");
        } else if (isPaid && list.get(position).getPharOrderType().equals("00")) {
            viewHolder.order_item_download.setText("打赏");
        } else if (isPaid && list.get(position).getPharOrderType().equals("01")) {
            viewHolder.order_item_download.setText("订金");
        } else {
            viewHolder.order_item_download.setText("支付");
        }

        // The tag is set from the same id just before the check below, so rows are added whenever
        // the id is non-null; with a null id no line items appear.
        final String tag = list.get(position).getPharId();
        viewHolder.ll_order_info.setTag(list.get(position).getPharId());
        // Both buttons share one listener class, which tells them apart by view id.
        viewHolder.order_item_download.setOnClickListener(new MyClick(position, contents));
        viewHolder.order_item_delete.setOnClickListener(new MyClick(position, contents));
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                mLinear = new OrderLinearLay(mContext);
                showOrder(viewHolder, mLinear, contents.get(i));
                if (tag != null && viewHolder.ll_order_info.getTag().equals(tag)) {
                    viewHolder.ll_order_info.addView(mLinear);
                }
            }
        }
    }

    /**
     * Repoints the holder's image, name and price fields at the new row's views before filling
     * them, so after the loop they refer to the last item row.
     */
    private void showOrder(OrderViewHolder viewHolder, OrderLinearLay mLinear, final OrderContent.OrderManagerContent entity) {
        //设置view
        viewHolder.order_item_image = mLinear.getOrderImage();
        viewHolder.order_item_name = mLinear.getOrderName();
        viewHolder.order_item_price = mLinear.getOrderPrice();
        // A path that already holds the site host is used as is; otherwise the host and a slash
        // are put in front of the relative path.
        if (entity.getPorderPicPath().contains("http://www.photolib.example")) {
            //路径已包含主机地址，直接使用
            x.image().bind(viewHolder.order_item_image, entity.getPorderPicPath(), options);
        } else {
            //相对路径需要加上主机地址
            x.image().bind(viewHolder.order_item_image, "http://www.photolib.example/" + entity.getPorderPicPath(), options);
        }
        viewHolder.order_item_name.setText("" + entity.getPorderPicName());
        // The deal price is shown followed by the yuan sign.
        viewHolder.order_item_price.setText(entity.getPorderDealPrice() + "元");
        mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sold-out state "00" is checked first, so a sold-out item of any type only shows
                // a toast.
                if (entity.getPorderSoldoutState().equals("00")) {
                    Toast.makeText(mContext, "该商品已下架", Toast.LENGTH_SHORT).show();
                } else if (entity.getPorderType().equals("04")) {
                    Intent myIntent = new Intent(mContext, JingJiaDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageId", entity.getPorderPicId());
                    bundle.putString("jingJiaTypeId", "竞价");
                    bundle.putString("pskpid", entity.getPskpId());
                    myIntent.putExtra("bundle", bundle);
                    mContext.startActivity(myIntent);
                } else {
                    Intent intent = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    String type = entity.getPorderType();
                    // Only types "01", "02" and "03" set the trade type; any other type opens the
                    // screen without it.
                    switch (type) {
                        case "01":
                            bundle.putString(Contacts.JIAOYI_TYPE, "展示");
                            break;
                        case "02":
                            bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                            break;
                        case "03":
                            bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                            break;
                    }
                    bundle.putString("phId", entity.getPorderPicId());
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Captures the position and parsed items at bind time so the callbacks receive the data that
     * was on screen.
     */
    private class MyClick implements View.OnClickListener {
        int pos;
        List<OrderContent.OrderManagerContent> contents;

        public MyClick(int pos, List<OrderContent.OrderManagerContent> contents) {
            this.pos = pos;
            this.contents = contents;
        }

        @Override
        public void onClick(View v) {
            // Any other view id falls through with no action.
            switch (v.getId()) {
                case R.id.order_item_download:
                    if (mPaidClick != null) {
                        mPaidClick.setPaidClick(v, pos, contents);
                    }
                    break;
                case R.id.order_item_delete:
                    if (mDeleteClick != null) {
                        mDeleteClick.setDeleteClick(v, pos, contents);
                    }
                    break;
            }
        }
    }

    /**
     * The image, name and price fields are not looked up here; showOrder sets them from each
     * line-item row.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView order_item_image;
        public TextView order_item_name;
        public TextView order_item_price;
        public TextView order_item_number;
        public TextView order_item_time;
        public LinearLayout ll_order_info;
        public TextView tv_order_price;
        public TextView order_item_download;
        public TextView order_item_delete;

        public OrderViewHolder(View view) {
            super(view);
            order_item_number = (TextView) view.findViewById(R.id.order_item_number);
            order_item_time = (TextView) view.findViewById(R.id.order_item_time);
            ll_order_info = (LinearLayout) view.findViewById(R.id.ll_order_info);
            tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            order_item_download = (TextView) view.findViewById(R.id.order_item_download);
            order_item_delete = (TextView) view.findViewById(R.id.order_item_delete);
        }
    }
}
