/*
 * Fills a list with ActivityWithdrawakBean.ResultListBean rows, each showing a cover image, a
 * title and two prices, and lets the user tick rows. The owner sets the data with
 * setShoppingCartBeanList and the listeners with their setters, and each data or flag setter calls
 * notifyDataSetChanged so the list redraws. For each row, getView picks one of two looks from
 * isAllowed(). Allowed rows get normal colors, the layout's own price text and a visible checkbox.
 * Other rows get one muted color, a hint text, a hidden checkbox and a grayscale cover. The tick
 * state lives in each bean's choosed flag, so it survives view recycling.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braletec.R;
import com.braletec.bean.ActivityWithdrawakBean;

import java.util.List;

/**
 * 项目名字：ActivityShoppingCartAdapter
 */

public class ActivityShoppingCartAdapter extends android.widget.BaseAdapter {   // 继承BaseAdapter
    private Context context;
    /**
     * Held by reference as passed in, and null until setShoppingCartBeanList runs.
     */
    private List<ActivityWithdrawakBean.ResultListBean> shoppingCartBeanList;

    public ActivityShoppingCartAdapter(Context context) {
        this.context = context;
    }

    private ActivityShoppingCartAdapter.ModifyCountInterface modifyCountInterface;
    /**
     * Gets each row's checkbox clicks from getView, so it must be set before any checkbox can be
     * clicked.
     */
    private ActivityShoppingCartAdapter.CheckInterface checkInterface;

    public void setShoppingCartBeanList(List<ActivityWithdrawakBean.ResultListBean> shoppingCartBeanList) {
        this.shoppingCartBeanList = shoppingCartBeanList;

        notifyDataSetChanged();  // 更新数据
    }

    // 暴露接口
    public void setCheckInterface(ActivityShoppingCartAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    // 暴露接口
    public void setModifyCountInterface(ActivityShoppingCartAdapter.ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return shoppingCartBeanList == null ? 0 : shoppingCartBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // The list view only asks for positions 0..getCount()-1, so when this runs the list is
        // non-null and the index is in range.
        return shoppingCartBeanList.get(position);    // 根据位置获得对象
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    // 切换显示隐藏编辑栏
    private boolean isShow = true;

    /**
     * Stores the flag and redraws every visible row so getView reads the new value.
     */
    public void isShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();     // 切换之后要更新数据
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ActivityShoppingCartAdapter.ViewHolder holder;
        if (convertView == null) {
            // The parent supplies layout params, but attachToRoot is false because the list view
            // adds the row itself; the holder kept in the tag lets recycled rows skip the
            // findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_cart_layout, parent, false);
            holder = new ActivityShoppingCartAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActivityShoppingCartAdapter.ViewHolder) convertView.getTag();
        }

        ActivityWithdrawakBean.ResultListBean shoppingCartBean = shoppingCartBeanList.get(position);
        //判断是否选中了商品
        boolean choosed = shoppingCartBean.isChoosed();

        //判断是否是活动
        if (shoppingCartBeanList.get(position).isAllowed()) {
            // Both branches set the same views' colors, price text and checkbox visibility,
            // because a recycled row may still show the other branch's settings.
            holder.tvCommodityPrice.setTextColor(Color.parseColor("#aaaaaa"));
            holder.tvCommodityAttr.setTextColor(Color.parseColor("#ff6801"));
            holder.tvcommodity_price_right.setTextColor(Color.parseColor("#ff6801"));
            holder.tv_Commodity_tname.setTextColor(Color.parseColor("#000000"));
            holder.tv_Commodity_totalPrice.setTextColor(Color.parseColor("#000000"));
            holder.tvCommodityPrice.setText(holder.priceDefaultText);
            holder.ckOneChose.setVisibility(View.VISIBLE);
            //判断是否选中了活动
            if (choosed) {
                // The checked state is set on every bind; otherwise a recycled checkbox would show
                // the tick of the row it last held.
                holder.ckOneChose.setChecked(true);
            } else {
                holder.ckOneChose.setChecked(false);
            }

        } else {
            holder.tvCommodityPrice.setTextColor(Color.parseColor("#aaaaaa"));
            holder.tvCommodityAttr.setTextColor(Color.parseColor("#aaaaaa"));
            holder.tvcommodity_price_right.setTextColor(Color.parseColor("#aaaaaa"));
            holder.tv_Commodity_tname.setTextColor(Color.parseColor("#aaaaaa"));
            holder.tv_Commodity_totalPrice.setTextColor(Color.parseColor("#aaaaaa"));
            // This branch sets the price hint text; the allowed branch restores the layout's
            // original text so a recycled view does not keep the hint.
            holder.tvCommodityPrice.setText("平台将收取交易额的15%  \n活动未结束不能提现");
            // INVISIBLE rather than GONE keeps the checkbox's space, so allowed and other rows
            // line up the same way.
            holder.ckOneChose.setVisibility(View.INVISIBLE);
        }
        // The price is joined to the currency sign by string concatenation, so it prints in Java's
        // default text form for its type.
        holder.tvCommodityAttr.setText("￥" + shoppingCartBean.getActivityPrice());
        // A row with null data shows an empty name.
        holder.tvCommodityName.setText(shoppingCartBean.getData() != null ? shoppingCartBean.getData().getTitle() : "");
        holder.tvcommodity_price_right.setText("￥" + shoppingCartBean.getActivityGetPrice());


        //得到数据
        if (shoppingCartBean.getData() != null) {
            //判断是否活动
            if (shoppingCartBeanList.get(position).isAllowed()) {
                // Clears any grayscale filter left on a recycled view by a row that was not
                // allowed.
                holder.ivShowPic.clearColorFilter();
                ImageLoader.getInstance().displayImage(shoppingCartBean.getData().getCover().getUrl(), holder.ivShowPic);
            } else {
                //设置图片为灰度
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 turns each pixel into its gray level, so the cover is drawn in
                // grayscale while the loader fills it.
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                holder.ivShowPic.setColorFilter(filter);
                ImageLoader.getInstance().displayImage(shoppingCartBean.getData().getCover().getUrl(), holder.ivShowPic);

            }
        }

        // 有了接口方法，就可以在点击事件中调用这个方法
        holder.ckOneChose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shoppingCartBean.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });


        // 隐藏或者显示邮动编辑栏
        if (isShow) {
            holder.tvCommodityName.setVisibility(View.VISIBLE);
        } else {
            holder.tvCommodityName.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        CheckBox ckOneChose;// 单选按钮
        ImageView ivShowPic;// 显示图片
        TextView ivAdd;// 增加
        TextView tvCommodityName;//商品名称
        TextView tvCommodityAttr;//商品属性
        TextView tvCommodityPrice;//活动提示价格
        TextView tvcommodity_price_right;//实际获收取金额
        TextView tv_Commodity_tname;//活动提示时间
        TextView tv_Commodity_totalPrice;//活动剩余时间
        /**
         * The price view's text as inflated, read before any bind changes it, so allowed rows can
         * put it back.
         */
        CharSequence priceDefaultText;

        public ViewHolder(View itemView) {
            ckOneChose = (CheckBox) itemView.findViewById(R.id.ck_chose);

            ivShowPic = (ImageView) itemView.findViewById(R.id.iv_show_pic);

            ivAdd = (TextView) itemView.findViewById(R.id.iv_add);


            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityAttr = (TextView) itemView.findViewById(R.id.tv_commodity_attr);

            tvCommodityPrice = (TextView) itemView.findViewById(R.id.tv_commodity_price);
            priceDefaultText = tvCommodityPrice.getText();
            tvcommodity_price_right = (TextView) itemView.findViewById(R.id.tv_commodity_price_right);

            tv_Commodity_tname = (TextView) itemView.findViewById(R.id.tv_commodity_tname);
            tv_Commodity_totalPrice = (TextView) itemView.findViewById(R.id.tv_commodity_totalPrice);

        }
    }

    /**
     * Implemented by the owner to hear of checkbox clicks; position is the row index in the
     * current list.
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position  元素位置
         * @param isChecked 元素选中与否
         */
        void checkGroup(int position, boolean isChecked);
    }

    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param position      组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param position      组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int position, View showCountView, boolean isChecked);

        /**
         * 删除子item
         *
         * @param position
         */
        void childDelete(int position);
    }
}
