/*
 * Connects a MyBillDetailAdapter.ViewHolder to the views of one bill row. bind looks up each of
 * the six views by resource id inside the source view and stores the cast result in the holder
 * field of the same name. unbind clears the same six fields again.
 */
package com.braletec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braletec.R;

public class MyBillDetailAdapter$ViewHolder$$ViewBinder<T extends MyBillDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids makes binding fail
   * instead of leaving a null field. The quoted field name is the text the finder reports when
   * that happens. castView types each view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_item_image, "field 'withdrawItemImage'");
    target.withdrawItemImage = finder.castView(view, R.id.withdraw_item_image, "field 'withdrawItemImage'");
    view = finder.findRequiredView(source, R.id.with_item_name, "field 'withItemName'");
    target.withItemName = finder.castView(view, R.id.with_item_name, "field 'withItemName'");
    view = finder.findRequiredView(source, R.id.withdraw_item_id, "field 'withdrawItemId'");
    target.withdrawItemId = finder.castView(view, R.id.withdraw_item_id, "field 'withdrawItemId'");
    view = finder.findRequiredView(source, R.id.withdraw_item_time, "field 'withdrawItemTime'");
    target.withdrawItemTime = finder.castView(view, R.id.withdraw_item_time, "field 'withdrawItemTime'");
    view = finder.findRequiredView(source, R.id.tv_mybill_price, "field 'tvMybillPrice'");
    target.tvMybillPrice = finder.castView(view, R.id.tv_mybill_price, "field 'tvMybillPrice'");
    view = finder.findRequiredView(source, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
    target.llWithdrawItem = finder.castView(view, R.id.ll_withdraw_item, "field 'llWithdrawItem'");
  }

  /**
   * Nulls every field that bind assigned, so the holder stops referencing the row's views. The
   * list here must stay in step with the six assignments above.
   */
  @Override public void unbind(T target) {
    target.withdrawItemImage = null;
    target.withItemName = null;
    target.withdrawItemId = null;
    target.withdrawItemTime = null;
    target.tvMybillPrice = null;
    target.llWithdrawItem = null;
  }
}
