/*
 * Countdown that drives a verification-code button. The caller builds it with a total length and a
 * tick interval in milliseconds and then starts it. Each tick disables the TextView and shows grey
 * styling with the seconds left, and finishing re-enables it with resend text and bordered
 * styling.
 */
package zwp.enway.com.hh.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import zwp.enway.com.hh.R;

/**
 * 获取验证码倒计时用的工具类
 */

public class TimeCounts extends CountDownTimer {
    private TextView checking;
    public TimeCounts(long millisLength,long intervalLength,TextView checking){
        super(millisLength, intervalLength);
        this.checking = checking;
    }

    @Override
    public void onFinish() {
        checking.setText("重新发送");
        checking.setClickable(true);
        checking.setBackground(checking.getResources().getDrawable(R.drawable.greenboderk));
        checking.setTextColor(checking.getResources().getColor(R.color.border));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        checking.setClickable(false);
        // Integer division truncates, so 59500 ms remaining is shown as "59s".
        checking.setText(millisUntilFinished / 1000 + "s");
        checking.setBackground(checking.getResources().getDrawable(R.drawable.greenboderk_gray));
        checking.setTextColor(checking.getResources().getColor(R.color.ligth_grey));
    }
}
