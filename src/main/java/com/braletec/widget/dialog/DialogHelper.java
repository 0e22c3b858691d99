/*
 * Builds dialogs for screens; this one returns a WaitDialog with its message already set and not
 * yet shown, so the caller decides when to show and dismiss it.
 */
package com.braletec.widget.dialog;

import android.app.Activity;

/**
 * 造各页面用的对话框。
 */
public class DialogHelper {

    /** 带提示文字的等待框（未显示） */
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        WaitDialog dialog = new WaitDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
