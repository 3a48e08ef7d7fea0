/*
 * Runs the countdown on a verification-code button. Each tick disables the button and shows the
 * seconds left, and the finish callback restores the text and enables the button again. Instances
 * come only from getTimeCount, and nothing runs until the caller calls start().
 */
package cn.ixnenia.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时，倒计时中按钮不可点
 */
public class TimeCount extends CountDownTimer {

    private Button button;

    private TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    public static TimeCount getTimeCount(long millisInFuture, long countDownInterval, Button button) {
        return new TimeCount(millisInFuture, countDownInterval, button);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows as 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setEnabled(true);
    }
}
