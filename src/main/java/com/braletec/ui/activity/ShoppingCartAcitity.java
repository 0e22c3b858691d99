/*
 * Shows a cart of groups, each holding child items, in an always-expanded ExpandableListView.
 * onCreate calls initView (views, DBHelper, toolbar), then initData (cart request and child
 * clicks), then setAdapter, which creates the MyExpandableListAdapter that later responses are
 * pushed into. getApplyCallback appends the response groups to mListGoods, switches between the
 * list and the empty view, and refreshes the adapter. The adapter reports selection totals back
 * through OnShoppingCartChangeListener. The toolbar's right text toggles an editing flag on every
 * group and child.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ShoppingCartBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyExpandableListAdapter;
import com.braletec.utils.TLog;
import com.braletec.utils.shapping.DBHelper;
import com.braletec.utils.shapping.OnShoppingCartChangeListener;
import com.braletec.utils.shapping.ShoppingCartBiz;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车activity
 */
public class ShoppingCartAcitity extends BaseActivity {

    private Toolbar mToolbar;
    TextView TextViewer;
    TextView textview_right;

    ExpandableListView expandableListView;

    TextView tvCountMoney;

    LinearLayout llBottomBar;
    ImageView ivSelectAll;
    RelativeLayout rlShoppingCartEmpty;
    TextView btnSettle;
    private MyExpandableListAdapter adapter;

    /**
     * Groups in response order; a group position in the list view indexes into this list, and the
     * same list is handed to the adapter and walked by setEditState and expandAllGroup.
     */
    private List<ShoppingCartBean.ScsBean> mListGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart_layout);
        initView();
        initData();
        setAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        // The cart database helper gets the application context before any cart code runs.
        DBHelper.init(getApplicationContext());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        TextViewer = (TextView) findViewById(R.id.textview_center);

        expandableListView = $(R.id.expandableListView);
        ivSelectAll = $(R.id.ivSelectAll);
        btnSettle = $(R.id.btnSettle);
        tvCountMoney = $(R.id.tvCountMoney);
        rlShoppingCartEmpty = $(R.id.rlShoppingCartEmpty);
        llBottomBar = $(R.id.llBottomBar);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // The null check keeps any groups already loaded when initData runs again.
        if (mListGoods == null) {
            mListGoods = new ArrayList<>();
        }

        getData();

        // Opens ImageDetailShowActivity with the child's goods id, as a String, under "imageId";
        // returning true marks the click as handled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(ShoppingCartAcitity.this, ImageDetailShowActivity.class);
                String productID = ((mListGoods.get(groupPosition).getCreateJoinGoodsCarts().get(childPosition)).getGoods().getId()) + "";
                TLog.log("onSuccess: 购物车: productID " + productID);
                intent.putExtra("imageId", productID);
                startActivity(intent);
                return true;
            }
        });
    }

    public void initToolbar() {
        TextViewer.setText("购物车");
        textview_right = (TextView) mToolbar.findViewById(R.id.textview_right);
        textview_right.setText("编辑");
        // The activity itself is the listener, and onClick below handles R.id.textview_right.
        textview_right.setOnClickListener(this);

        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 购物车:  " + result);
            ShoppingCartBean obj = gson.fromJson(result, ShoppingCartBean.class);
            // Results are appended, so calling getData again without clearing would duplicate
            // shops.
            if (obj != null && obj.getScs() != null) {
                mListGoods.addAll(obj.getScs());
            }

            // An empty result, or a null response that leaves the list empty, shows the empty
            // layout and hides the list and bottom bar. updateListView runs in both cases, so the
            // adapter always gets the current list.
            if (mListGoods.size() == 0) {
                showEmpty(true);
            } else {
                showEmpty(false);
            }
            updateListView();

            }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess onError: 购物车:  " + ex.toString());
        }
    };

    private void getData() {
        xUtilsParams.StoreCartCartpaater(getApplyCallback);
    }

    /**
     * Wires the adapter. onDataChange drops the adapter's count and money strings into the
     * count_goods and count_money templates; onSelectItem lets ShoppingCartBiz set the select-all
     * icon.
     */
    private void setAdapter() {
        adapter = new MyExpandableListAdapter(this);
        expandableListView.setAdapter(adapter);
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String selectCount, String selectMoney) {
                String countMoney = String.format(getResources().getString(R.string.count_money), selectMoney);
                String countGoods = String.format(getResources().getString(R.string.count_goods), selectCount);
                tvCountMoney.setText(countMoney);
                btnSettle.setText(countGoods);
            }

            @Override
            public void onSelectItem(boolean isSelectedAll) {
                ShoppingCartBiz.checkItem(isSelectedAll, ivSelectAll);
            }
        });

        // The select-all icon and the settle button share the adapter's one click listener, and
        // they are wired only when that listener exists.
        View.OnClickListener listener = adapter.getAdapterListener();
        if (listener != null) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            btnSettle.setOnClickListener(adapter.getAdapterListener());
        }
        // 移除默认向下的箭头
        expandableListView.setGroupIndicator(null);
        // 设置监听
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // 消费组点击，分组不会被折叠
                return true;
            }
        });
    }

    public void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            expandableListView.setVisibility(View.GONE);
            rlShoppingCartEmpty.setVisibility(View.VISIBLE);
            llBottomBar.setVisibility(View.GONE);
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            rlShoppingCartEmpty.setVisibility(View.GONE);
            llBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is set and refreshed before groups are expanded, so expandGroup sees the current
     * group count.
     */
    private void updateListView() {
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    /**
     * Each group is expanded here, and the group click handler above consumes clicks, so groups
     * are never collapsed by taps.
     */
    private void expandAllGroup() {
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }


    /**
     * The delete callback only logs; mListGoods and the adapter are left unchanged after a delete.
     */
    private CacheCallback deleteCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess : 购物车内删除商品:  " + result);
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess onError: 购物车内删除商品:  " + ex.toString());
        }

    };
    /**
     * Sends a delete request for the given id, and the reply goes to deleteCallback.
     */
    private void DeateShapping(String id) {
        xUtilsParams.deleteGoodeAction(deleteCallback, id);
    }

    // 编辑
    @Override
    public void onClick(View v) {
        // The toggle is driven by the current label. "编辑" switches to edit mode and relabels to
        // "取消编辑"; any other label switches back. Nothing happens before the adapter exists.
        switch (v.getId()) {
            case R.id.textview_right:
                if (adapter != null) {
                    if ("编辑".equals(textview_right.getText().toString().trim())) {
                        textview_right.setText("取消编辑");
                        setEditState(true);
                    } else {
                        textview_right.setText("编辑");
                        setEditState(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flag on every group and on each of its children, then redraws the whole list with
     * one notifyDataSetChanged.
     */
    public void setEditState(boolean isEdit) {
        for (ShoppingCartBean.ScsBean good : mListGoods) {
            good.setIsEditing(isEdit);// 这句话容易忽略
            for (int i = 0; i < good.getCreateJoinGoodsCarts().size(); i++) {
                good.getCreateJoinGoodsCarts().get(i).setIsEditing(isEdit);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
