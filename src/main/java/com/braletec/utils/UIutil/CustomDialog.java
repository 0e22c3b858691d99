/*
 * Shows the layout resource passed to the constructor in a dialog pinned to the screen bottom.
 * Window placement is set before the content is attached, and a back press closes the dialog.
 */
package com.braletec.utils.UIutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.app.BraletecApp;

public class CustomDialog extends Dialog {

    public Activity activity;
    public int layoutId;

    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
        customDialog();
    }

    private void customDialog() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Under bottom gravity, y is measured up from the bottom edge, so the dialog sits
        // dip2px(20) above it.
        lp.y = BraletecApp.dip2px(20);
        // 这些属性 设在当前的窗口上
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        setContentView(this.layoutId); // 自定义的布局文件
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

}
