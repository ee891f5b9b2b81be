package com.tortavio.tv.widgets;

/**
 * A countdown on the main looper: onTick every countDownInterval ms, onFinish after
 * millisInFuture ms; cancel() stops it before then.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
