/*
 * A static helper that replaces the layout params of a TabLayout's tab views so the tabs split the
 * width evenly, each with fixed side margins.
 */
package com.braletec.widget;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 的排版小工具。
 */
public class Tablyout {

    /**
     * 给每个 tab 左右留出 leftDip、rightDip 的边距（tab 各自平分剩下的宽），指示条随 tab 变窄。
     * 要在 tab 已经排好之后调（通常 post 到 TabLayout 上）。
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Returns early when the TabLayout has no child yet, so there are no tab views to change.
        if (tabs.getChildCount() == 0) {
            return;
        }
        float density = tabs.getResources().getDisplayMetrics().density;
        // The dp to px conversion truncates: 15 dp at density 2.75 gives 41 px.
        int left = (int) (leftDip * density);
        int right = (int) (rightDip * density);
        // Takes the first child as the container that holds the tab views.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Zero padding and new width-0, weight-1 params replace what TabLayout set, so each
            // tab gets an equal share minus its margins.
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
