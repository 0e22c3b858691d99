/*
 * Builds a dialog that shows dialog_sex_view across the full display width, anchored to the
 * bottom. The width comes from the supplied activity's window manager, so that activity must be
 * non-null at construction.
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

public class SexSelectDialog extends Dialog {

    public Activity activity = new MainActivity();

    public SexSelectDialog(Context context, int theme, Activity activity) {
        super(context, theme);
        this.activity = activity;
        customDialog(this.activity);
    }

    private void customDialog(Activity activity) {
        Window dialogWindow = this.getWindow();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The display width in pixels makes the dialog span the screen, e.g. 1080 on a
        // 1080-pixel-wide display.
        lp.width = width;
        // 这些属性 设在当前的窗口上
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_sex_view); // 自定义的布局文件
    }

}
