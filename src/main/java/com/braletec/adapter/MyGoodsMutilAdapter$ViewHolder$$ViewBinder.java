/*
 * Connects a MyGoodsMutilAdapter.ViewHolder to a group header row. bind finds the required label
 * TextView and the clickable LinearLayout by id and stores them in the holder, and unbind nulls
 * both fields again.
 */
package com.braletec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braletec.R;

public class MyGoodsMutilAdapter$ViewHolder$$ViewBinder<T extends MyGoodsMutilAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_listview_item, "field 'tvMyListviewItem'");
    target.tvMyListviewItem = finder.castView(view, R.id.tv_my_listview_item, "field 'tvMyListviewItem'");
    view = finder.findRequiredView(source, R.id.ll_my_tab, "field 'llMyTab'");
    target.llMyTab = finder.castView(view, R.id.ll_my_tab, "field 'llMyTab'");
  }

  @Override public void unbind(T target) {
    target.tvMyListviewItem = null;
    target.llMyTab = null;
  }
}
