/*
 * Shows transaction entries in a ListView row with a checkbox, picture, title, price, amount and a
 * platform-fee line that depends on the entry's type. getView reuses rows through a ViewHolder
 * kept in the view's tag and sets each of those fields again on every bind, resetting the reward
 * rows and the total label so a recycled view does not keep them. A checkbox tap writes the new
 * state into the bean and then reports it through CheckInterface, so setCheckInterface has to be
 * called before any checkbox is tapped. setShoppingCartBeanList and isShow both refresh the list
 * with notifyDataSetChanged.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.braletec.R;
import com.braletec.bean.imageWithdrawBean;

import java.util.List;

public class ShoppingCartAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Null until setShoppingCartBeanList is called; getCount treats null as an empty list.
     */
    private List<imageWithdrawBean.ResultListBean> shoppingCartBeanList;

    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private boolean isShow = true;
    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list by reference and redraws right away.
     */
    public void setShoppingCartBeanList(List<imageWithdrawBean.ResultListBean> shoppingCartBeanList) {
        this.shoppingCartBeanList = shoppingCartBeanList;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
        return shoppingCartBeanList == null ? 0 : shoppingCartBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever entries are added or removed.
        return position;
    }

    public  void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated against the parent without attaching, so the parent's layout params apply; the
        // holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 商品的信息
        final imageWithdrawBean.ResultListBean shoppingCartBean = shoppingCartBeanList.get(position);
        // The check state comes from the bean on every bind, since a reused row would otherwise
        // keep the previous entry's check.
        boolean b = shoppingCartBean.isChoosed();
        if (b){
            holder.ckOneChose.setChecked(true);
        }else {
            holder.ckOneChose.setChecked(false);
        }
        // A null goods cart leaves the cart price and title empty.
        holder.tvCommodityAttr.setText(shoppingCartBean.getGoodsCart()==null ? "" : "￥"+shoppingCartBean.getGoodsCart().getPrice());
        holder.tvCommodityName.setText(shoppingCartBean.getGoodsCart()==null ? "" : shoppingCartBean.getGoodsCart().getPictureTitle());
        // The amount always gets a ¥ prefix, whether or not a goods cart exists.
        holder.tvcommodity_price_right.setText("￥"+shoppingCartBean.getAmount());

        // Universal Image Loader is used through getInstance, so it must be initialised before any
        // row is shown.
        if (shoppingCartBean.getGoodsCart()!=null){
            ImageLoader.getInstance().displayImage(shoppingCartBean.getGoodsCart().getGoods().getCoverPath().getUrl(),
                    holder.ivShowPic);
        }

        //绑定checkBox的点击事件
        holder.ckOneChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated first so the choice survives recycling, then checkGroup gets
                // the position and the new state.
                shoppingCartBean.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());// 暴露组选接口
            }
        });

        if (isShow){
            holder.tvCommodityName.setVisibility(View.VISIBLE);
        }else {
            holder.tvCommodityName.setVisibility(View.VISIBLE);
        }
        int tranType = shoppingCartBean.getTranType();
        // Type 8 is a reward: a 15% fee and the reward time and user rows. Those rows and the
        // label are reset first, so a recycled row does not keep them.
        holder.reward_time.setVisibility(View.GONE);
        holder.reward_people11eraer.setVisibility(View.GONE);
        // Restores the label read from the layout when the holder was made, since type 8
        // overwrites it.
        holder.tv_commodity_totalPrice.setText(holder.totalPriceLabel);
        if (tranType==8){
            holder.tv_commodity_totalPrice.setText("打赏金额:");
            holder.tvCommodityPrice.setText("平台将收取交易额的15%");
            holder.reward_time.setVisibility(View.VISIBLE);
            holder.reward_people11eraer.setVisibility(View.VISIBLE);
            holder.reward_time2.setText(shoppingCartBean.getInserttime());
            holder.reward_people1.setText(shoppingCartBean.getGoodsCart()==null ? "" : shoppingCartBean.getGoodsCart().getUser().getNickname());
        }else if (tranType==5){
            holder.tv_commodity_totalPrice.setText("商品价格:");
            // sellType picks the fee text: 2 gives 9%, 1 gives 14%, and any other value, including
            // the 0 used when there is no goods cart, gives 15%.
            int sellType = shoppingCartBean.getGoodsCart()==null ? 0 : shoppingCartBean.getGoodsCart().getGoods().getSellType();
            if (sellType==2){
                holder.tvCommodityPrice.setText("平台将收取交易额的9%");
            }else if (sellType==1){
                holder.tvCommodityPrice.setText("平台将收取交易额的14%");
            }else {
                holder.tvCommodityPrice.setText("平台将收取交易额的15%");
            }
        }else {
            // Same sellType mapping as for type 5, for example sellType 1 shows the 14% text,
            // while the label keeps the layout's text.
            int sellType = shoppingCartBean.getGoodsCart()==null ? 0 : shoppingCartBean.getGoodsCart().getGoods().getSellType();
            if (sellType==2){
                holder.tvCommodityPrice.setText("平台将收取交易额的9%");
            }else if (sellType==1){
                holder.tvCommodityPrice.setText("平台将收取交易额的14%");
            }else {
                holder.tvCommodityPrice.setText("平台将收取交易额的15%");
            }

        }



        return convertView;
    }

    class ViewHolder {
        CheckBox ckOneChose;
        ImageView ivShowPic;
        TextView  ivAdd;
        TextView  tvCommodityName;
        TextView tvCommodityAttr;
        TextView tvCommodityPrice;
        TextView tvcommodity_price_right;
        TextView tv_commodity_totalPrice;
        TextView reward_time2,reward_people1;
        LinearLayout reward_time,reward_people11eraer;
        /**
         * Label text from the layout, read once at construction and used to undo the type 8 label
         * on reuse.
         */
        CharSequence totalPriceLabel;


        /**
         * A plain holder for ListView reuse that caches the view lookups and reads the label text
         * before any bind changes it.
         */
        public ViewHolder(View itemView) {
            ckOneChose = (CheckBox) itemView.findViewById(R.id.ck_chose);
            ivShowPic =(ImageView) itemView.findViewById(R.id.iv_show_pic);
            ivAdd=(TextView) itemView.findViewById(R.id.iv_add);
            tvCommodityName=(TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityAttr =(TextView) itemView.findViewById(R.id.tv_commodity_attr);
            tvCommodityPrice =(TextView) itemView.findViewById(R.id.tv_commodity_price);
            tvcommodity_price_right=(TextView) itemView.findViewById(R.id.tv_commodity_price_right);
            tv_commodity_totalPrice =(TextView) itemView.findViewById(R.id.tv_commodity_totalPrice);
            totalPriceLabel = tv_commodity_totalPrice.getText();
            reward_time2 = (TextView) itemView.findViewById(R.id.reward_time2);reward_people1 = (TextView) itemView.findViewById(R.id.reward_people1);
            reward_time = (LinearLayout) itemView.findViewById(R.id.reward_time);reward_people11eraer = (LinearLayout)itemView.findViewById(R.id.reward_people11eraer);

        }
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         * @param position 元素位置
         * @param isChecked 元素选中与否
         */
        void checkGroup(int position, boolean isChecked);
    }


    /**
     * 改变数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         * @param groupPosition 组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked 子元素选中与否
         */
        void doIncrease(int groupPosition, View showCountView, boolean isChecked);

        /**
         * 删减操作
         * @param groupPosition 组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked 子元素选中与否
         */
        void doDecrease(int groupPosition, View showCountView, boolean isChecked);

        /**
         * 删除子item
         * @param groupPosition 组元素的位置
         */
        void childDelete(int groupPosition);
    }
}
