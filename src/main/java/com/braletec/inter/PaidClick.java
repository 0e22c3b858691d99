package com.braletec.inter;

import android.view.View;

import com.braletec.bean.OrderContent;

import java.util.List;

/**
 * Callback to pay for an order; position indexes into list.
 */
public interface PaidClick {
    /**
     * 订单界面中 马上付款按钮点击 开始跳转至付款界面
     * @param v
     * @param position
     * @param list
     */
    public void setPaidClick(View v, int position, List<OrderContent.OrderManagerContent> list);
}
