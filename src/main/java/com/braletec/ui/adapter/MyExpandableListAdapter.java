/*
 * Drives a shopping cart shown as an ExpandableListView: each group is one seller's entry holding
 * its cart goods. Taps on group and item check marks and on the select-all button change checked
 * state through ShoppingCartBiz, and every change goes through changed(), which redraws and
 * reports count, total and the all-checked flag to the listener. The settle button sends the
 * checked ids to the server and, on a successful order, opens the order details screen with the
 * checked goods. Rows in editing mode show a delete button that removes the item on the server
 * first and then from the local list.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.bean.DataModel;
import com.braletec.bean.Dingdan;
import com.braletec.bean.ShoppingCartBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.Order_detailsActivity1;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.shapping.OnShoppingCartChangeListener;
import com.braletec.utils.shapping.ShoppingCartBiz;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 购物车列表：组为卖家，子项为商品；勾选商品或整组、全选、合计，编辑时可删除，结算时下单
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ImageOptions options;
    /**
     * Starts as an empty list so the counts work before setList is called; after that it is the
     * caller's list, which deletes change in place.
     */
    private List<ShoppingCartBean.ScsBean> mList = new ArrayList<>();
    private OnShoppingCartChangeListener mChangeListener;

    public MyExpandableListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // One set of image options for every row: RGB_565 bitmaps, with the same placeholder
        // drawable while loading and on failure.
        options = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo).setFailureDrawableId(R.drawable.bg_photo).build();
    }

    public void setList(List<ShoppingCartBean.ScsBean> list) {
        mList = list;
        // The new list goes through ShoppingCartBiz.restoreChecked before the redraw, so the rows
        // and the totals reported to the page are computed after that call.
        ShoppingCartBiz.restoreChecked(mList);
        changed();
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener listener) {
        mChangeListener = listener;
    }

    /** 全选按钮与结算按钮的点击 */
    public View.OnClickListener getAdapterListener() {
        return mAdapterListener;
    }

    /**
     * One listener for both the select-all and settle buttons, told apart by view id; any other id
     * is ignored.
     */
    private final View.OnClickListener mAdapterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSelectAll:
                    // Select-all is a toggle: if everything is already checked it unchecks every
                    // shop, otherwise it checks every shop. One unchecked item among many
                    // therefore makes the next tap check all.
                    boolean all = !ShoppingCartBiz.isAllChecked(mList);
                    for (ShoppingCartBean.ScsBean shop : mList) {
                        ShoppingCartBiz.setShopChecked(shop, all);
                    }
                    changed();
                    break;
                case R.id.btnSettle:
                    settle();
                    break;
                default:
                    break;
            }
        }
    };

    /** 重画并告诉页面新的件数、合计和是否全选 */
    private void changed() {
        // Redraw comes first, then the listener gets count and money computed from the current
        // list. With no listener set, only the redraw happens.
        notifyDataSetChanged();
        if (mChangeListener != null) {
            mChangeListener.onDataChange(ShoppingCartBiz.getShoppingCount(mList), ShoppingCartBiz.getShoppingMoney(mList));
            mChangeListener.onSelectItem(ShoppingCartBiz.isAllChecked(mList));
        }
    }

    private void settle() {
        // An empty id string means nothing is checked: the user is asked to pick goods and no
        // request is sent.
        final String ids = ShoppingCartBiz.getSelectedIds(mList);
        if (ids.isEmpty()) {
            Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback runs when the response arrives, so it reads mList as it is then, not as it
        // was when settle was called.
        XUtilsParams.getInstance().CartsPaassd(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                TLog.log("购物车结算：" + result);
                Dingdan dingdan = new Gson().fromJson(result, Dingdan.class);
                // A false result stops here with a failure toast and leaves the cart as it is.
                if (!dingdan.isResult()) {
                    Toast.makeText(mContext, "下单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Turns every checked item into an ActiviBean for the order screen: id and price
                // as strings, and an empty url when the item has no cover.
                List<DataModel.ActiviBean> goods = new ArrayList<>();
                for (ShoppingCartBean.ScsBean shop : mList) {
                    for (ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good : shop.getCreateJoinGoodsCarts()) {
                        if (good.isChecked()) {
                            DataModel.ActiviBean model = new DataModel.ActiviBean();
                            model.setID("" + good.getGoods().getId());
                            model.setName(good.getGoods().getTitle());
                            model.setUrl(good.getGoods().getCoverPath() == null ? "" : good.getGoods().getCoverPath().getUrl());
                            model.setPices("" + good.getGoods().getPrice());
                            goods.add(model);
                        }
                    }
                }
                // The order screen takes a list of lists; all checked goods go in as a single
                // inner list.
                List<List<DataModel.ActiviBean>> all = new ArrayList<>();
                all.add(goods);
                Intent intent = new Intent(mContext, Order_detailsActivity1.class);
                intent.putExtra("name", dingdan.getResultData().getSellerName());
                intent.putExtra("number", "" + dingdan.getResultData().getPrice());
                intent.putExtra("order", dingdan.getResultData().getNo());
                intent.putExtra("orderid", dingdan.getResultData().getId());
                intent.putExtra("orderTime", dingdan.getResultData().getInserttime());
                // The cast picks the Serializable overload of putExtra for the list of lists.
                intent.putExtra(Contacts.Is_Shopping, (Serializable) all);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            }
        }, ids);
    }

    /** 编辑时删去购物车里的一件商品 */
    private void delete(final int groupPosition, final ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good) {
        // The item leaves the local list only after the server confirms the delete. On error the
        // list is untouched and a toast is shown.
        XUtilsParams.getInstance().deleteGoodeAction(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                ShoppingCartBiz.setChecked(good, false);
                for (ShoppingCartBean.ScsBean shop : mList) {
                    // remove(good) matches by equals, and every shop is tried until one held the
                    // item. A shop left with no goods is dropped so no empty group remains, and
                    // the loop breaks at once because mList was just changed under the for-each.
                    if (shop.getCreateJoinGoodsCarts().remove(good)) {
                        if (shop.getCreateJoinGoodsCarts().isEmpty()) {
                            mList.remove(shop);
                        }
                        break;
                    }
                }
                changed();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }, "" + good.getId());
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getCreateJoinGoodsCarts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getCreateJoinGoodsCarts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the cart item's own id, but hasStableIds returns false, so the list view
        // does not rely on them.
        return mList.get(groupPosition).getCreateJoinGoodsCarts().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcart_group, parent, false);
        }
        final ShoppingCartBean.ScsBean shop = mList.get(groupPosition);
        ImageView check = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
        // The group check mark is drawn from isShopChecked. A tap sets the whole shop to the
        // opposite of that state and then redraws.
        ShoppingCartBiz.checkItem(ShoppingCartBiz.isShopChecked(shop), check);
        ((TextView) convertView.findViewById(R.id.tvShopName))
                .setText(shop.getSeller() == null ? "" : shop.getSeller().getNickname());
        // A new listener is set on each bind because the row may be reused for another shop; the
        // shop it captures is the one shown now.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartBiz.setShopChecked(shop, !ShoppingCartBiz.isShopChecked(shop));
                changed();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcart_product, parent, false);
        }
        // The item is read from mList on every bind, so a reused row always shows the item now at
        // this position.
        final ShoppingCartBean.ScsBean.CreateJoinGoodsCartsBean good =
                mList.get(groupPosition).getCreateJoinGoodsCarts().get(childPosition);
        ImageView check = (ImageView) convertView.findViewById(R.id.ivCheckGood);
        ShoppingCartBiz.checkItem(good.isChecked(), check);
        ((TextView) convertView.findViewById(R.id.tvItemChildName)).setText(good.getGoods().getTitle());
        ((TextView) convertView.findViewById(R.id.tvItemChildPrice)).setText("¥" + good.getGoods().getPrice());
        // Only goods with a cover image load one, through xUtils with the shared options.
        if (good.getGoods().getCoverPath() != null) {
            x.image().bind((ImageView) convertView.findViewById(R.id.ivGoods), good.getGoods().getCoverPath().getUrl(), options);
        }
        TextView del = (TextView) convertView.findViewById(R.id.tvDel);
        // The delete button is visible only for items whose editing flag is set.
        del.setVisibility(good.isEditing() ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition, good);
            }
        });
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this one item and redraws. Because the group mark comes from
                // isShopChecked and select-all from isAllChecked, both follow after changed().
                ShoppingCartBiz.setChecked(good, !good.isChecked());
                changed();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as selectable, so the list view delivers clicks on them.
        return true;
    }
}
