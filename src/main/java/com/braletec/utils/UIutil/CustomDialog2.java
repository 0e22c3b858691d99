/*
 * Same bottom-anchored setup as CustomDialog, but with the fixed custom_dialog_view layout. The
 * given activity is kept in a public field for callers, and a back press closes the dialog.
 */
package com.braletec.utils.UIutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;
import com.braletec.app.BraletecApp;

public class CustomDialog2 extends Dialog {

    public Activity activity;

    public CustomDialog2(Context context, int theme, Activity activity) {
        super(context, theme);
        this.activity = activity;
        customDialog(activity);
    }

    private void customDialog(Activity activity) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Bottom gravity makes y an upward offset from the screen bottom, so the dialog sits
        // dip2px(20) above it.
        lp.y = BraletecApp.dip2px(20);
        // 这些属性 设在当前的窗口上
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.custom_dialog_view); // 自定义的布局文件
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

}
