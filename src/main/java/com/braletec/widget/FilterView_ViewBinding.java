/*
 * Butter Knife view binding for FilterView. The constructor looks up each view by id under the
 * source view and stores it in the target's fields. unbind clears those fields and can run only
 * once.
 */
package com.braletec.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  @UiThread
  public FilterView_ViewBinding(FilterView target) {
    // The target view also serves as the root that ids are looked up under.
    this(target, target);
  }

  @UiThread
  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
    target.ivCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_category_arrow, "field 'ivCategoryArrow'", ImageView.class);
    target.tvSortTitle = Utils.findRequiredViewAsType(source, R.id.tv_sort_title, "field 'tvSortTitle'", TextView.class);
    target.ivSortArrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'ivSortArrow'", ImageView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", RecyclerView.class);
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", RecyclerView.class);
    target.llHeadLayout = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'llHeadLayout'", LinearLayout.class);
    target.llContentListView = Utils.findRequiredViewAsType(source, R.id.ll_content_list_view, "field 'llContentListView'", LinearLayout.class);
    // The mask is kept as a plain View, so no type check is made.
    target.viewMaskBg = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to its views.
    target.tvCategoryTitle = null;
    target.ivCategoryArrow = null;
    target.tvSortTitle = null;
    target.ivSortArrow = null;
    target.tvFilterTitle = null;
    target.ivFilterArrow = null;
    target.btn_upload = null;
    target.llCategory = null;
    target.llSort = null;
    target.llFilter = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.llHeadLayout = null;
    target.llContentListView = null;
    target.viewMaskBg = null;
  }
}
