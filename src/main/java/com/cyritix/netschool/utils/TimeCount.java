package com.cyritix.netschool.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "send code" button: while it runs the button is disabled and shows the seconds
 * left; at the end it can be tapped again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
