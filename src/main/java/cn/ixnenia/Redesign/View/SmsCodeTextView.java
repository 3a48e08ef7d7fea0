/*
 * Turns a text view into a resend countdown: startLoop disables it, greys the text and ticks once
 * a second, showing the remaining seconds followed by suffixes. The countdown state in
 * copyDuration and isLooper is shared between the timer thread and the main thread under the
 * view's monitor. View updates are posted to the main looper. When the count runs out, or reset is
 * called, the view is enabled again, the saved label is restored and SmsCodeImp is notified.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码 循环倒数
 */

public class SmsCodeTextView extends AppCompatTextView {

    private SmsCodeImp smsCodeImp;
    private int duration;//循环时长
    private String suffixes;//文本时长后缀
    private String content;//原有文本
    private Timer timer;//循环事件
    private int copyDuration;//循环时长赋值
    private boolean isLooper;//是否循环

    public SmsCodeTextView(Context context) {
        super(context);
        init();
    }

    public SmsCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmsCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.duration = 60;
        this.suffixes = "秒后重发";
        // Captures the text the super constructor already set, for example from XML, as the label
        // reset restores; setContent replaces it.
        this.content = getText().toString();
        this.isLooper = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only stops the ticks; the enabled state and the countdown text stay as they were.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }


    /**
     * Example with duration 3: ticks at 0, 1 and 2 s show 2, 1 and 0 plus the suffix, and the tick
     * at 3 s finds copyDuration at 0 and posts reset, so the view stays disabled for about 3 s.
     * Call it on the main thread, since it changes the view directly.
     */
    public void startLoop() {
        setEnabled(false);
        synchronized (this) {
            copyDuration = duration;
            isLooper = true;
        }
        setTextColor(0xffa8a8a8);
        if (this.smsCodeImp != null) {
            this.smsCodeImp.smsCodeStart();
        }
        // Cancelling an earlier timer makes a second call restart the count instead of running two
        // at once.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SmsCodeTextView.this) {
                    // reset clears isLooper, so a tick that arrives after it cancels its own task.
                    if (!isLooper) {
                        cancel();
                        return;
                    }
                    if (copyDuration <= 0) {
                        isLooper = false;
                        timer.cancel();
                        // reset touches views, so it is posted to the main looper rather than run
                        // on the timer thread.
                        new Handler(Looper.getMainLooper()).post(() -> reset());
                    } else {
                        isLooper = true;
                        final int left = --copyDuration;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Checked again on the main thread, so a tick posted just before reset
                            // cannot overwrite the restored label.
                            if (isLooper) {
                                setText(left + suffixes);
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Zeroing copyDuration makes isSendSmsCode false, and a timer that is still running is
     * cancelled.
     */
    public void reset() {
        synchronized (this) {
            this.copyDuration = 0;
            this.isLooper = false;
            if (this.timer != null) {
                this.timer.cancel();
            }
        }
        setEnabled(true);
        setText(this.content);
        if (this.smsCodeImp != null) {
            this.smsCodeImp.smsCodeEnd();
        }
    }


    public interface SmsCodeImp {
        void smsCodeStart();

        void smsCodeEnd();
    }

    public SmsCodeImp getSmsCodeImp() {
        return smsCodeImp;
    }

    public void setSmsCodeImp(SmsCodeImp smsCodeImp) {
        this.smsCodeImp = smsCodeImp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(String suffixes) {
        this.suffixes = suffixes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public int getCopyDuration() {
        return copyDuration;
    }

    public void setCopyDuration(int copyDuration) {
        this.copyDuration = copyDuration;
    }

    public boolean isLooper() {
        return isLooper;
    }

    public void setLooper(boolean looper) {
        isLooper = looper;
    }

    /**
     * True while copyDuration is positive, which holds during a countdown.
     */
    public boolean isSendSmsCode() {
        return copyDuration > 0;
    }


}
