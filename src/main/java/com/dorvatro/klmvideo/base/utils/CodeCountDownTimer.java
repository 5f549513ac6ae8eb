/*
 * Runs a countdown on a TextView: each tick makes it unclickable and grey and shows the seconds
 * left, and finishing makes it clickable again, turns it blue and sets a fixed label.
 */
package com.dorvatro.klmvideo.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setClickable(true);
        textView.setTextColor(textView.getResources().getColor(R.color.klm_blue));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 4,999 ms left shows as 4s.
        textView.setText(millisUntilFinished / 1000 + "s");
        textView.setTextColor(textView.getResources().getColor(R.color.light_grey));
    }

}
