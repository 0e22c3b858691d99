/*
 * Resets a BottomSheetDialog's sheet to fully expanded, so a sheet dismissed by dragging shows
 * again.
 */
package com.braletec.widget;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 底部菜单每次 show 之前调 initiaLization：上次被手指拖下去关掉的菜单，行为停在“隐藏”，
 * 再 show 就看不见；这里把它放回完全展开。
 */
public class BottomOptimize {

    public static void initiaLization(BottomSheetDialog dialog) {
        View sheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        // Does nothing when the dialog has no design_bottom_sheet view.
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
