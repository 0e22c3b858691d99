/*
 * Connects each view field of the adapter's row holder to its widget in an inflated row layout,
 * and clears those fields again. bind looks up each of the twelve ids in source through the
 * Finder, casts the view to the field's declared type and stores it in the target. unbind nulls
 * the same twelve fields so the holder no longer references the row's views.
 */
package com.braletec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braletec.R;

/**
 * T is bounded by GoodsManagerKindAdapter.ViewHolder. Because this class sits in the same package,
 * it can assign that holder's package-private fields directly.
 */
public class GoodsManagerKindAdapter$ViewHolder$$ViewBinder<T extends GoodsManagerKindAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed to ButterKnife.bind from the ViewHolder constructor. Each
     * lookup is independent, so the order of the pairs does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the layout has no view
        // with this id, so a renamed or removed id shows up as soon as the row is bound.
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_name, "field 'goodslistKindItemName'");
        // castView converts the found view to the field's type. A widget of another class in the
        // layout fails here with the same field description.
        target.goodslistKindItemName = finder.castView(view, R.id.goodslist_kind_item_name, "field 'goodslistKindItemName'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_frequency, "field 'goodslistKindItemFrequency'");
        target.goodslistKindItemFrequency = finder.castView(view, R.id.goodslist_kind_item_frequency, "field 'goodslistKindItemFrequency'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_image, "field 'goodslistKindItemImage'");
        target.goodslistKindItemImage = finder.castView(view, R.id.goodslist_kind_item_image, "field 'goodslistKindItemImage'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_price, "field 'goodslistKindItemPrice'");
        target.goodslistKindItemPrice = finder.castView(view, R.id.goodslist_kind_item_price, "field 'goodslistKindItemPrice'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_edition, "field 'goodslistKindItemEdition'");
        target.goodslistKindItemEdition = finder.castView(view, R.id.goodslist_kind_item_edition, "field 'goodslistKindItemEdition'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_time, "field 'goodslistKindItemTime'");
        target.goodslistKindItemTime = finder.castView(view, R.id.goodslist_kind_item_time, "field 'goodslistKindItemTime'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_state, "field 'goodslistKindItemState'");
        target.goodslistKindItemState = finder.castView(view, R.id.goodslist_kind_item_state, "field 'goodslistKindItemState'");
        view = finder.findRequiredView(source, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
        target.llWithdrawItem = finder.castView(view, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_edit, "field 'goodslistKindItemEdit'");
        target.goodslistKindItemEdit = finder.castView(view, R.id.goodslist_kind_item_edit, "field 'goodslistKindItemEdit'");
        view = finder.findRequiredView(source, R.id.goodslist_kind_item_goback, "field 'goodslistKindItemGoback'");
        target.goodslistKindItemGoback = finder.castView(view, R.id.goodslist_kind_item_goback, "field 'goodslistKindItemGoback'");
        view = finder.findRequiredView(source, R.id.ll_goods_edit, "field 'llGoodsEdit'");
        target.llGoodsEdit = finder.castView(view, R.id.ll_goods_edit, "field 'llGoodsEdit'");
        // The field name keeps its underscore form because it must match the holder's field
        // exactly.
        view = finder.findRequiredView(source, R.id.ll_edition, "field 'll_edition'");
        target.ll_edition = finder.castView(view, R.id.ll_edition, "field 'll_edition'");
    }

    /**
     * Nulls exactly the fields set in bind, one for one.
     */
    @Override public void unbind(T target) {
        target.goodslistKindItemName = null;
        target.goodslistKindItemFrequency = null;
        target.goodslistKindItemImage = null;
        target.goodslistKindItemPrice = null;
        target.goodslistKindItemEdition = null;
        target.goodslistKindItemTime = null;
        target.goodslistKindItemState = null;
        target.llWithdrawItem = null;
        target.goodslistKindItemEdit = null;
        target.goodslistKindItemGoback = null;
        target.llGoodsEdit = null;
        target.ll_edition = null;
    }
}
