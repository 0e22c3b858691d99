/*
 * Shows the caller's layout in a sw_dialog-styled dialog that touching outside does not dismiss;
 * the caller fills its views and closes it.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;

import com.braletec.R;

/**
 * 首页、图库页弹出的广告框：内容是调用方给的布局，里面的图片、标题和按钮由调用方
 * findViewById 取出来填。
 */
public class AdvertisementDialog extends Dialog {

    public AdvertisementDialog(Context context, int layoutResId) {
        super(context, R.style.sw_dialog);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(false);
    }
}
