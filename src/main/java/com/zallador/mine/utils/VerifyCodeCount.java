/*
 * Countdown timer that drives a TextView. Each tick disables the view and shows the whole seconds
 * left, and finishing re-enables it with its plain label. Nothing happens until the caller calls
 * start().
 */
package com.zallador.mine.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button, which stays disabled until the end.
 */
public class VerifyCodeCount extends CountDownTimer {

    private TextView button;

    public VerifyCodeCount(long millisInFuture, long countDownInterval, TextView button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button off even if something re-enabled it in the
        // meantime.
        button.setEnabled(false);
        // Adding 999 before dividing rounds up. With 4001 ms left it shows 5, and with 1 ms left
        // it shows 1 instead of 0.
        button.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + ")");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
