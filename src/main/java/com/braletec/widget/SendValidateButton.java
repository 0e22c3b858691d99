/*
 * A button that stays disabled while it counts down. startTickWork starts a CountDownTimer that
 * rewrites the label each second and re-enables the button when it finishes. Detaching from the
 * window cancels the timer, so it stops writing to a view that is gone.
 */
package com.braletec.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * “获取验证码”按钮：验证码发出后调 startTickWork，按钮变灰并倒数 60 秒，到时恢复可点。
 */
public class SendValidateButton extends Button {

    private static final int TICK_SECONDS = 60;
    private CountDownTimer mTimer;

    public SendValidateButton(Context context) {
        super(context);
        setText("获取验证码");
    }

    public SendValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps any label set in XML; only an empty label gets the default text.
        if (getText().length() == 0) {
            setText("获取验证码");
        }
    }

    /** 开始倒数；倒数中再调会从头开始 */
    public void startTickWork() {
        // Cancels the running timer so two timers never write the label at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        setText(TICK_SECONDS + "秒后重发");
        mTimer = new CountDownTimer(TICK_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59400 ms left shows 60 and 58990 shows 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
