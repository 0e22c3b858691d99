/*
 * Passes the content view, size and focus flag through to PopupWindow and makes it take touches
 * outside its bounds.
 */
package com.braletec.ui.popupwindow;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 图片管理里的操作菜单弹窗: 一个点外面即关闭的 PopupWindow。
 */
public class ListPopupWindow extends PopupWindow {

    public ListPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setOutsideTouchable(true);
    }
}
