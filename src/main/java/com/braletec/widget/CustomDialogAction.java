/*
 * Dialog themed with mydialogstyle that shows custom_dialog_view stretched over the whole window.
 * Back always closes it.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;

public class CustomDialogAction extends Dialog{
    public CustomDialogAction(@NonNull Context context) {
        super(context, R.style.mydialogstyle);
        customDialog();
    }
    private void customDialog() {
        //自定义Dialog的属性以及内容
        Window dialogWindow = getWindow();
        setContentView(R.layout.custom_dialog_view);
        // The size is set after the content view, so the window fills the screen both ways.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the dialog even when it is not cancelable.
        dismiss();
    }
}
