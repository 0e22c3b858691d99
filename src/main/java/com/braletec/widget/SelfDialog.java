/*
 * A prompt dialog on the shared dialog_sw_alert layout. The constructor looks up the title,
 * message and two button views once. The setters write into those views, and each button's tap
 * runs the listener given to its setter. A tap never closes the dialog by itself, and a tap
 * outside doesn't close it either.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;

/**
 * 标题、内容和“确定/取消”两个按钮的提示框。按钮的字和点击由 setYesOnclickListener /
 * setNoOnclickListener 给出；点了按钮对话框不自己关，由 listener 决定（通常 dismiss）。
 */
public class SelfDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mYes;
    private final TextView mNo;

    public SelfDialog(Context context) {
        super(context, R.style.sw_dialog);
        setContentView(R.layout.dialog_sw_alert);
        mTitle = (TextView) findViewById(R.id.sw_alert_title);
        mMessage = (TextView) findViewById(R.id.sw_alert_message);
        // The left view acts as "no" and the right as "yes"; swapping these ids swaps which
        // listener each side runs.
        mNo = (TextView) findViewById(R.id.sw_alert_left);
        mYes = (TextView) findViewById(R.id.sw_alert_right);
        // Only taps outside are blocked; the back key still cancels because setCancelable is left
        // untouched.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument picks this method and writes into
     * the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Each call replaces the earlier click handler; with a null listener the button still takes
     * taps but does nothing.
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        mYes.setText(text);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYesClick();
                }
            }
        });
    }

    /**
     * Works the same way as the yes button, on the left view.
     */
    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        mNo.setText(text);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoClick();
                }
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
