/*
 * Connects a MyGoodsMutilAdapter.ListViewHolder to the views of one goods row. bind finds eight
 * views by resource id (name, sales count, image, price, use count, start time, state and the
 * clickable container) and stores each cast view in the matching holder field. unbind sets those
 * eight fields back to null.
 */
package com.braletec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braletec.R;

public class MyGoodsMutilAdapter$ListViewHolder$$ViewBinder<T extends MyGoodsMutilAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the goods row layout must contain all eight ids, or binding fails
   * with the quoted field name in the message. The container id ll_withdraw_item is the same id
   * name used by the bill row's container.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
    target.llWithdrawItem = finder.castView(view, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
  }

  /**
   * Clears exactly the eight fields assigned in bind, dropping the holder's references to the
   * row's views so they can be released.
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
