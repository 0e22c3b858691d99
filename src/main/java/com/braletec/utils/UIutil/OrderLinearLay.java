/*
 * A LinearLayout that, when built in code from a context alone, inflates order_linear_layout as
 * its child and hands out that child's image, name and price views for callers to fill.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;

public class OrderLinearLay extends LinearLayout {
    private View view;
    private LayoutInflater mInflater;

    public OrderLinearLay(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        setData();

    }

    public OrderLinearLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public OrderLinearLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void setData() {
        view = mInflater.inflate(R.layout.order_linear_layout, null);
        addView(view);
    }


    public ImageView getOrderImage() {
        // Each getter searches the inflated child on every call. The view is set only by the
        // single-argument constructor, so the getters need an instance made that way.
        return (ImageView) view.findViewById(R.id.order_item_image);

    }

    public TextView getOrderName() {
        return (TextView) view.findViewById(R.id.order_item_name);

    }

    public TextView getOrderPrice() {
        return (TextView) view.findViewById(R.id.order_item_price);
    }

}
