/*
 * A dialog in the sw_dialog style whose content comes from the caller's layout id; callers look up
 * and wire its views after construction.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;

import com.braletec.R;

/**
 * 视频打赏弹窗：内容是调用方给的布局（金额表格、自定义金额、打赏与关闭按钮），由调用方取出各控件。
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Context context, int layoutResId) {
        super(context, R.style.sw_dialog);
        setContentView(layoutResId);
    }
}
