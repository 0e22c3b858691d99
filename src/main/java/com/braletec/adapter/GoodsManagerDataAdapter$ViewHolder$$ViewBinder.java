/*
 * Binds the views of a GoodsManagerDataAdapter.ViewHolder for ButterKnife. bind looks up each of
 * the eight views by id in the given source and stores it in the matching field; unbind sets all
 * eight fields back to null. The quoted field descriptions are used in ButterKnife's error
 * messages when a lookup or cast fails.
 */
package com.braletec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braletec.R;

public class GoodsManagerDataAdapter$ViewHolder$$ViewBinder<T extends GoodsManagerDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field, if the id is absent from the source. castView
   * converts the view to the field's declared type and fails with the same description if the
   * types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup before each result is assigned to its field.
    View view;
    view = finder.findRequiredView(source, R.id.goodslist_kind_item_name, "field 'goodslistKindItemName'");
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
    // The withdraw item container is cast to the LinearLayout the holder declares.
    view = finder.findRequiredView(source, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
    target.llWithdrawItem = finder.castView(view, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
  }

  /**
   * Clears every bound field so the holder keeps no references to the views; bind must run again
   * before the holder is used.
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
  }
}
