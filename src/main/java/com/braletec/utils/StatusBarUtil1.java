/*
 * Makes an activity's content extend under the status bar and colours the bar black with the
 * chosen alpha, choosing the method by Android version.
 */
package com.braletec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: the screen draws under the status bar, which is tinted black with the given
 * alpha (0 fully see-through, 255 opaque). Before Android 5 only the system's translucent bar
 * is available, without the tint.
 */
public class StatusBarUtil1 {

    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        // The translucent flag has to be cleared, because while it is set the colour passed to
        // setStatusBarColor is not shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content draw behind the bar and LAYOUT_STABLE keeps the
        // insets steady; the bar itself stays visible.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The alpha is clamped to 0..255, so 300 becomes 255 and -5 becomes 0 before the colour is
        // built.
        int alpha = Math.max(0, Math.min(255, statusBarAlpha));
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }
}
