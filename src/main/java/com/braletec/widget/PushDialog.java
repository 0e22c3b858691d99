/*
 * A plain dialog whose whole content is inflated from the layout id given; the caller shows it.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹出一个布局的对话框（如老照片活动的详情说明）。
 */
public class PushDialog extends Dialog {

    public PushDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }
}
