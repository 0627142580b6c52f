package com.cymefen.sso.common.widget.countTimer;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.cymefen.sso.common.constant.MainConstant;

/**
 * 60-second resend countdown on the "get code" text: disabled and counting while running,
 * enabled again with "重新获取" when done, when a new code may be requested (MainConstant.isDnf).
 */
public class MyCountTimer extends CountDownTimer {

    public static final long TIME = 60 * 1000;
    private final TextView textView;
    private final int normalColor;
    private final int timingColor;

    public MyCountTimer(TextView textView, int normalColor, int timingColor) {
        this(TIME, 1000, textView, normalColor, timingColor);
    }

    public MyCountTimer(long millisInFuture, long interval, TextView textView, int normalColor, int timingColor) {
        super(millisInFuture, interval);
        this.textView = textView;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        textView.setTextColor(timingColor);
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setTextColor(normalColor);
        textView.setText("重新获取");
        MainConstant.isDnf = false;
    }
}
