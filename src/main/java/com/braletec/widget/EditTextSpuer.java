/*
 * EditText that calls ActionwholeFragment.hiddenpopupWindow() when Enter is pressed, or when Back
 * goes down before the input method sees it. Both keys are consumed; all other keys get EditText's
 * normal handling.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braletec.ui.fragment.ActionwholeFragment;

public class EditTextSpuer extends EditText{
    InputMethodManager imm;
    public EditTextSpuer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 回车键：关闭弹窗并消费事件
        boolean result = true;
        // Enter is consumed, so it never reaches the default handling that would insert a newline.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Log.v("xpf","--------------------+onKeyDown---------enter");
            ActionwholeFragment.hiddenpopupWindow();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 在输入法处理之前拦截返回键：关闭弹窗并消费事件
        boolean result = true;
        // Only ACTION_DOWN is intercepted; the matching ACTION_UP goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActionwholeFragment.hiddenpopupWindow();
            Log.v("xpf","--------------------+onKeyPreIme---------back");
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }
}
