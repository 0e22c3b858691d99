/*
 * Shows shopping-cart rows from a list of ShoppingCartData.DataEntity, each with a checkbox, and
 * keeps the checked entries in the list strings. Binding fills the image, title, goods id and
 * price, then restores the checkbox from strings. A reloaded entity with the same cart id replaces
 * the stale one in the selection. MyCheckedChanged adds or removes the entity stored in the
 * checkbox tag whenever the box changes. Callers read the selection with getSelectId, seed it with
 * setSelectId and empty it with clearStrings.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ShoppingCartData;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShoppingCartData.DataEntity> mShopCartItem;
    /**
     * Selected entities; getSelectId hands out this same list, so changes the caller makes to it
     * show up here.
     */
    private List<ShoppingCartData.DataEntity> strings = new ArrayList<>();
    private LayoutInflater mInflager;
    private ImageOptions options;
    /**
     * Prefix checked against each picture path, and put in front of relative paths.
     */
    private String address = "http://www.shop.example";
    /**
     * Overwritten on each bind; it only holds the URL built most recently.
     */
    String imageUrl = "";

    private OnItemClickLitener mClickListener;

    public void setOnItemClick(OnItemClickLitener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public ShoppingCartAdapter(List<ShoppingCartData.DataEntity> shoppingCartItem, Context context) {
        this.mShopCartItem = shoppingCartItem;
        this.mContext = context;
        mInflager = LayoutInflater.from(context);
        // Width is dip2px(50) with crop on, the memory cache on and RGB_565; the same drawable
        // shows while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true)
                .setSize(BraletecApp.newInstance().dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        View v = mInflager.inflate(R.layout.activitiy_shoppingcart_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(BraletecApp.newInstance().dip2px(0), 0, BraletecApp.newInstance().dip2px(0), BraletecApp.newInstance().dip2px((float) 2.0));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ShoppingCartViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ShoppingCartData.DataEntity activity = mShopCartItem.get(position);
        ShoppingCartViewHolder holder = (ShoppingCartViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_shopping_image,
                holder.tv_shopping_name, holder.tv_shopping_num, holder.tv_shopping_price);
        // The listener and the tag are set before the setChecked calls below, so the change events
        // those calls fire act on this row's entity rather than on the entity the recycled view
        // showed before.
        holder.cb_shopping.setOnCheckedChangeListener(new MyCheckedChanged(position));
        holder.cb_shopping.setTag(activity);
        // The box is checked when strings already contains this entity, as decided by DataEntity's
        // equals.
        holder.cb_shopping.setChecked(strings.contains(activity));
        if (strings.size() == 0) {
            holder.cb_shopping.setChecked(false);
        } else {
            // For example, strings holds an older entity with cart id "7": the reloaded row with
            // id "7" takes its slot and the box turns on, so getSelectId then returns current
            // data.
            for (int i = 0; i < strings.size(); i++) {
                // Cart ids must match exactly; a reloaded entity takes the place of the old one.
                if (strings.get(i).getPcartId().equals(mShopCartItem.get(position).getPcartId())) {
                    strings.set(i, activity);
                    holder.cb_shopping.setChecked(true);
                }
            }
        }
        // Attached on every bind, but the callback checks mClickListener at click time, so
        // setOnItemClick works without rebinding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 这里实现点击事件
                 */
                if (mClickListener != null) {
                    mClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    void bindGroupItem(ShoppingCartData.DataEntity activity, ImageView iv_shopping_image,
                       TextView tv_shopping_name, TextView tv_shopping_num, TextView tv_shopping_price) {
        // A path that already contains address is used as it is; otherwise the result is address +
        // "/" + path. A null path throws here.
        if (activity.getPcartPicPath().contains(address)) {
            imageUrl = activity.getPcartPicPath();
        } else {
            imageUrl = address + "/" + activity.getPcartPicPath();
        }
        x.image().bind(iv_shopping_image, imageUrl, options);
        tv_shopping_name.setText("" + activity.getPcartGoodsTitle());
        tv_shopping_num.setText("" + activity.getPcartGoodsId());
        tv_shopping_price.setText("" + activity.getPcartPrice());
    }

    @Override
    public int getItemCount() {
        return mShopCartItem.size();
    }

    public class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        // shopping_cart
        CheckBox cb_shopping;//选择框
        ImageView iv_shopping_image;//商品图片
        TextView tv_shopping_name;//商品标题
        TextView tv_shopping_num;//商品 ID
        TextView tv_shopping_price;//商品 价格
        public ShoppingCartViewHolder(View itemView) {
            super(itemView);
            cb_shopping = (CheckBox) itemView.findViewById(R.id.cb_shopping);
            iv_shopping_image = (ImageView) itemView.findViewById(R.id.iv_shopping_image);
            tv_shopping_name = (TextView) itemView.findViewById(R.id.tv_shopping_name);
            tv_shopping_num = (TextView) itemView.findViewById(R.id.tv_shopping_num);
            tv_shopping_price = (TextView) itemView.findViewById(R.id.tv_shopping_price);
        }
    }


    /**
     * Returns the live selection list itself.
     */
    public List<ShoppingCartData.DataEntity> getSelectId() {
        return strings;
    }

    public void setSelectId(List<ShoppingCartData.DataEntity> idList) {
        // Appends with no duplicate check, so an entity already present is added twice, and
        // List.remove in MyCheckedChanged takes out only the first copy.
        strings.addAll(idList);
    }

    public void clearStrings() {
        strings.clear();
    }


    private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {
        int pos;

        public MyCheckedChanged(int pos) {
            this.pos = pos;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The entity comes from the button's tag, set in onBindViewHolder; the contains checks
            // keep the entity from being added twice or removed when it is absent.
            if (!isChecked) {
                if (strings.contains(buttonView.getTag())) {
                    strings.remove(buttonView.getTag());
                }
            } else {
                if (!strings.contains(buttonView.getTag())) {
                    strings.add((ShoppingCartData.DataEntity) buttonView.getTag());
                }
            }
        }
    }
}
