/*
 * Counts down a days, hours, minutes and seconds value one second at a time on the view's own
 * message queue and shows it as text. setTimes loads the value, beginRun starts the ticks and
 * stopRun halts them. When the value reaches zero, the text becomes defaultString.
 */
package cn.ixnenia.view.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件
  */
public class TimerTextView extends TextView implements Runnable {
    /**
     * 是否继续倒计时
     */
    private boolean run = false;
    /**
     * 时间更新为0后的默认替换值
     */
    String defaultString = "";
    /**
     * The four fields together hold the remaining time and are decremented in place by
     * ComputeTime.
     */
    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;
    public TimerTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * 初始化时间,分别是天，小时，分钟，秒钟
     */
    public void setTimes(long[] times) {

        // times must have at least four entries, in the order days, hours, minutes, seconds.
        mday = times[0];

        mhour = times[1];

        mmin = times[2];

        msecond = times[3];

    }

    public void setDefaultString(String defaultString){this.defaultString=defaultString;}

    /**
     * 计算时间
     *
     * @return 时间未归零时为 true
     */
    private boolean ComputeTime() {

        // At all zeros it returns false without changing anything, so counting stops instead of
        // going below zero.
        if (msecond == 0 && mmin == 0 && mhour == 0 && mday == 0) {

            return false;

        }
        // Borrows downward. For example, 1 day 0:0:0 becomes 0 days 23 hours 59 minutes 59
        // seconds.
        if (--msecond < 0) {

            --mmin;

            msecond = 59;

            if (mmin < 0) {

                mmin = 59;

                --mhour;

                if (mhour < 0) {

                    // Refill the hours

                    mhour = 23;

                    --mday;

                }

            }

        }

        return true;

    }

    /**
     * 是否在运行倒计时
     */
    public boolean isRun() {

        return run;

    }

    /**
     * 开始倒计时，调用此方法，即可更新计时器时间
     */
    public void beginRun() {

        run = true;
        // Removing pending callbacks first keeps repeated beginRun calls from stacking extra
        // ticks.
        this.removeCallbacks(this);
        this.run();

    }

    /**
     * 停止计时
     */
    public void stopRun() {

        // Only clears the flag; an already posted tick still runs, sees the flag and removes
        // callbacks.
        run = false;

    }

    @Override
    public void run() {

        if (run) {

            // The time is decremented before it is shown, so 5 seconds first shows as 4, and the
            // text reaches 0 one tick before defaultString replaces it.
            boolean ret = ComputeTime();

            if (ret == false) {

                run = false;

                this.setText(this.defaultString);

            } else {

                String text = "还剩: "+mday + "天" + mhour + "小时" + mmin + "分" + msecond+"秒";

                this.setText(text);

                this.postDelayed(this, 1000);

            }

        } else {

            this.removeCallbacks(this);

        }

    }
}
