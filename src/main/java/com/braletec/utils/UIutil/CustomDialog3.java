/*
 * Bottom-anchored dialog with the custom_dialog_view3 layout, set up the same way as
 * CustomDialog2: the window offset and gravity come first, then the content, and a back press
 * closes it.
 */
package com.braletec.utils.UIutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.app.BraletecApp;

public class CustomDialog3 extends Dialog {

    public Activity activity = new MainActivity();

    public CustomDialog3(Context context, int theme, Activity activity) {
        super(context, theme);
        // The constructor argument replaces the field's initial MainActivity instance before
        // customDialog runs, so the dialog keeps the caller's activity.
        this.activity = activity;
        customDialog(this.activity);
    }

    private void customDialog(Activity activity) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = BraletecApp.dip2px(20);
        // 这些属性 设在当前的窗口上
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        setContentView(R.layout.custom_dialog_view3); // 自定义的布局文件
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

}
