/*
 * Static helpers over the nested shop and cart-entry beans. The totals read each entry bean's
 * checked flag, while DBHelper keeps that flag across sessions. setChecked writes both, and
 * restoreChecked copies the stored flags onto freshly loaded beans, so it has to run before the
 * totals are shown. Shop and select-all states are always derived from the entries and never
 * stored.
 */
package com.braletec.utils.shapping;

import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.ShoppingCartBean;

import java.util.List;
import java.util.Locale;

/**
 * 购物车的选中与合计：选中状态记在 DBHelper 里
 */
public class ShoppingCartBiz {

    private ShoppingCartBiz() {
    }

    /** 全选按钮的图 */
    public static void checkItem(boolean isSelectedAll, ImageView ivSelectAll) {
        ivSelectAll.setImageResource(isSelectedAll ? R.drawable.shopcart_checked : R.drawable.shopcart_unchecked);
    }

    /** 新取到的购物车：选中状态取自本地库 */
    public static void restoreChecked(List<ShoppingCartBean.ScsBean> shops) {
        for (ShoppingCartBean.ScsBean shop : shops) {
            for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
                // One database query per entry; entries never checked, or unchecked since, come
                // back false.
                good.setIsChecked(DBHelper.isChecked(good.getId()));
            }
        }
    }

    public static void setChecked(ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good, boolean checked) {
        good.setIsChecked(checked);
        // The bean is set first, then the database, so the screen state and the stored state agree
        // after each call.
        DBHelper.setChecked(good.getId(), checked);
    }

    public static void setShopChecked(ShoppingCartBean.ScsBean shop, boolean checked) {
        for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
            setChecked(good, checked);
        }
    }

    public static boolean isShopChecked(ShoppingCartBean.ScsBean shop) {
        for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
            if (!good.isChecked()) {
                return false;
            }
        }
        // Reached only when every entry is checked; a shop with no entries still counts as
        // unchecked.
        return !shop.getCreateJoinGoodsCarts().isEmpty();
    }

    public static boolean isAllChecked(List<ShoppingCartBean.ScsBean> shops) {
        for (ShoppingCartBean.ScsBean shop : shops) {
            if (!isShopChecked(shop)) {
                return false;
            }
        }
        // An empty cart is not all checked, so the select-all image stays unchecked.
        return !shops.isEmpty();
    }

    /** 选中的件数 */
    public static String getShoppingCount(List<ShoppingCartBean.ScsBean> shops) {
        int count = 0;
        for (ShoppingCartBean.ScsBean shop : shops) {
            for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
                // Counts checked entries, one per entry.
                if (good.isChecked()) {
                    count++;
                }
            }
        }
        return String.valueOf(count);
    }

    /** 选中商品的合计金额，两位小数 */
    public static String getShoppingMoney(List<ShoppingCartBean.ScsBean> shops) {
        double money = 0;
        for (ShoppingCartBean.ScsBean shop : shops) {
            for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
                if (good.isChecked()) {
                    // Adds each checked entry's goods price once; e.g. prices 12.5 and 3 give
                    // "15.50".
                    money += good.getGoods().getPrice();
                }
            }
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f", money);
    }

    /** 选中商品的购物车 id，以逗号隔开 */
    public static String getSelectedIds(List<ShoppingCartBean.ScsBean> shops) {
        StringBuilder ids = new StringBuilder();
        for (ShoppingCartBean.ScsBean shop : shops) {
            for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
                if (good.isChecked()) {
                    // A comma goes only between ids: e.g. checked ids 3 and 7 give "3,7", and none
                    // checked gives an empty string.
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(good.getId());
                }
            }
        }
        return ids.toString();
    }
}
