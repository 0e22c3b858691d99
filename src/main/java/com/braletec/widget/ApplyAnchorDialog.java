/*
 * Dialog styled with sw_dialog that shows the caller's layout; the caller finds and wires its
 * fields and buttons.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;

import com.braletec.R;

/**
 * 申请直播（主播）的弹窗：内容是调用方给的布局（姓名、电话、直播标题、提交与关闭），由调用方取出各控件。
 */
public class ApplyAnchorDialog extends Dialog {

    public ApplyAnchorDialog(Context context, int layoutResId) {
        super(context, R.style.sw_dialog);
        setContentView(layoutResId);
    }
}
