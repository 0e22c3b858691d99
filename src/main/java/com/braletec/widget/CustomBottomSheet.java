/*
 * Bottom sheet dialog whose content is dialog_custom_bottom_sheet; pages wire its items
 * themselves.
 */
package com.braletec.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

import com.braletec.R;

/**
 * 选图片的底部菜单：拍照（tv_photograph）、从相册选择（tv_picture）、从图库选择（tv_picture_map）、
 * 取消（tv_cancel）。页面用 findViewById 取这几项自己设点击；不需要的项自己隐藏。
 */
public class CustomBottomSheet extends BottomSheetDialog {

    public CustomBottomSheet(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_bottom_sheet);
    }
}
