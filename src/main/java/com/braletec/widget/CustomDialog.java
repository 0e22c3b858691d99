/*
 * Dialog that shows a given layout pinned to the bottom of its window, lifted 20 dp above the
 * edge.
 */
package com.braletec.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.app.BraletecApp;

public class CustomDialog extends Dialog {
    public int layoutId;
    public  Activity activity;


    public CustomDialog(Context context, int themeResId,int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        // layoutId must be assigned before this call, because customDialog passes it to
        // setContentView.
        customDialog();
    }

    private void customDialog() {
        //自定义Dialog的属性以及内容
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the distance up from the bottom edge.
        lp.y = BraletecApp.dip2px(20);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(layoutId);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // super only cancels the dialog when it is cancelable; dismiss closes it in every case.
        dismiss();
    }
}
