/*
 * Copies the ListView with id lv_showmydata into NewGoodsManagerActivity's lvShowmydata when
 * ButterKnife binds it, and sets it back to null on unbind.
 */
package com.braletec.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.braletec.R;

public class NewGoodsManagerActivity$$ViewBinder<T extends com.braletec.activity.NewGoodsManagerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a layout missing this id fails here and names the field.
    view = (View) finder.findRequiredView(source, R.id.lv_showmydata, "field 'lvShowmydata'");
    target.lvShowmydata = (ListView) finder.castView(view, R.id.lv_showmydata, "field 'lvShowmydata'");
  }

  @Override public void unbind(T target) {
    target.lvShowmydata = null;
  }
}
