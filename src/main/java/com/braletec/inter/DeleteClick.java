package com.braletec.inter;

import android.view.View;

import com.braletec.bean.OrderContent;

import java.util.List;

/**
 * Callback for cancelling an order; position indexes into list.
 */
public interface DeleteClick {
    /**
     * 订单界面中 取消订单按钮点击 删除这个订单
     * @param v
     * @param position
     * @param list
     */
    public void setDeleteClick(View v, int position, List<OrderContent.OrderManagerContent> list);
}
