/*
 * Counts a duration down on a TextView: CountDownTimer calls onTick at each interval with the time
 * left, shown as hours, minutes and seconds, and onFinish writes all zeros.
 */
package com.cyritix.netschool.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Exam countdown: the time left as "HH:mm:ss" in a TextView, "00:00:00" at the end.
 */
public class PeterTimeCountRefresh extends CountDownTimer {
    private final TextView textView;

    public PeterTimeCountRefresh(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        // Hours do not wrap at 24: 90061 s shows as 25:01:01.
        textView.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        textView.setText("00:00:00");
    }
}
