/*
 * Centered dialog showing the regist_vip_dialog layout, with a window width derived from the
 * screen width. The constructor sizes and fills the window right away, so callers only need to
 * show it; the back key dismisses it before the base class handles the key.
 */
package com.braletec.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;
import com.braletec.utils.TDevice;

public class RegistVipDialog
        extends Dialog
{

    public RegistVipDialog(Context context, int theme, Activity activity)
    {
        super(context, theme);
        this.customDialog(activity);
    }

    private void customDialog(Activity activity)
    {
        Window dialogWindow = this.getWindow();

        // Width is the screen width plus whatever TDevice.pxToDp returns for 100, each truncated
        // to int separately before adding.
        int dialogWidth = (int) TDevice.getScreenWidth() + (int) TDevice.pxToDp(100);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.width = dialogWidth;

        dialogWindow.setAttributes(p);

        // Gravity is set after the width so the sized window is centered on both axes.
        dialogWindow.setGravity(Gravity.CENTER);

        this.setContentView(R.layout.regist_vip_dialog);

    }

    @Override
    public void onBackPressed()
    {
        this.dismiss();
        super.onBackPressed();
    }
}
