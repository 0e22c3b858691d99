/*
 * A CountDownTimer that drives a TextView: it is disabled and shows a seconds countdown while
 * running, and is re-enabled at the end.
 */
package com.braletec.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while it runs the label shows the seconds left and cannot be tapped, so the
 * user cannot ask for another SMS code; at the end it offers "重新获取" again.
 */
public class TimerCount extends CountDownTimer {

    private final TextView view;

    public TimerCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        view.setEnabled(false);
        // Adding 999 rounds the seconds up, so 59001 ms shows 60 and 58000 ms shows 58.
        view.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setText("重新获取");
        view.setEnabled(true);
        view.setClickable(true);
    }
}
