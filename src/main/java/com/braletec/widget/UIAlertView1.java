/*
 * The same dialog as UIAlertView; once the parent constructor has bound mRight, it recolors that
 * right button's text red.
 */
package com.braletec.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * 删除、取消这类不可撤回操作的确认框：同 UIAlertView，右边的确认按钮用红字。
 */
public class UIAlertView1 extends UIAlertView {

    public UIAlertView1(Context context, String title, String message, String leftText, String rightText) {
        super(context, title, message, leftText, rightText);
        mRight.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
    }
}
