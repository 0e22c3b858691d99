/*
 * Bottom sheet that lists two payment ways in a vertical RecyclerView. The adapter is a public
 * field so the page can attach click handling and act on row positions.
 */
package com.braletec.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braletec.R;
import com.braletec.bean.PersonItemBean;
import com.braletec.ui.adapter.CustomPayWayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选支付方式的底部菜单：支付宝、微信两行（mCustomPayWayAdapter，页面给它设点击），
 * 关闭（image_view）和添加银行卡（ll_view_choose_card）。
 */
public class CustomBottomSheetPay extends BottomSheetDialog {

    public CustomPayWayAdapter mCustomPayWayAdapter;

    public CustomBottomSheetPay(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_bottom_sheet_pay);
        List<PersonItemBean> payWays = new ArrayList<>();
        // Row order sets adapter positions: 0 is Alipay and 1 is WeChat Pay.
        payWays.add(new PersonItemBean("支付宝支付", R.mipmap.icon_zhifubao));
        payWays.add(new PersonItemBean("微信支付", R.mipmap.icon_weixin_apply));
        mCustomPayWayAdapter = new CustomPayWayAdapter(context, payWays);
        // Looked up after setContentView, since rv_pay_way lives in that layout.
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_pay_way);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mCustomPayWayAdapter);
    }
}
