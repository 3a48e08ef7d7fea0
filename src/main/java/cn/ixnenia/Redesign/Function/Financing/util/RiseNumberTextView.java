/*
 * TextView that counts up to a target number with a ValueAnimator. Callers set the target with
 * withNumber, optionally set the duration, format and end listener, then call start. Each frame
 * writes the current value as text. When the animation reaches its end, the state returns to
 * stopped and the listener runs.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从0增长到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;

    /**
     * Guards start, so a second call while the animation is running is ignored.
     */
    private int mPlayingState = STOPPED;
    private float number;
    private float fromNumber;
    private long duration = 1000;
    /** 1:int 2:float */
    private int numberType = 2;
    /**
     * Format for float values; when it is null, each frame uses "##0.00".
     */
    private DecimalFormat fnum;
    private EndListener mEndListener = null;

    /**
     * 增长结束回调
     */
    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRunning() {
        return (mPlayingState == RUNNING);
    }

    /**
     * 显示格式，如 "##0.00"
     */
    public void setFormat(DecimalFormat format) {
        fnum = format;
    }

    @Override
    public void start() {
        if (!isRunning()) {
            mPlayingState = RUNNING;
            // Integer targets animate with ofInt so that frames show whole numbers; float targets
            // use ofFloat.
            ValueAnimator valueAnimator = numberType == 1
                    ? ValueAnimator.ofInt((int) fromNumber, (int) number)
                    : ValueAnimator.ofFloat(fromNumber, number);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Object value = valueAnimator.getAnimatedValue();
                    if (numberType == 1) {
                        setText(value.toString());
                    } else {
                        DecimalFormat format = fnum == null ? new DecimalFormat("##0.00") : fnum;
                        // For example, withNumber(1234.5f) with the default format ends on
                        // "1234.50".
                        setText(format.format(Float.parseFloat(value.toString())));
                    }
                    // Reaching a fraction of 1 marks the end, so the listener fires once, on the
                    // last frame.
                    if (valueAnimator.getAnimatedFraction() >= 1) {
                        mPlayingState = STOPPED;
                        if (mEndListener != null) {
                            mEndListener.onEndFinish();
                        }
                    }
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        numberType = 1;
        // Every new target restarts the count from 0.
        fromNumber = 0;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        numberType = 2;
        fromNumber = 0;
    }

    @Override
    public void setDuration(long duration) {
        // Applies to the next start; an animation already running keeps its duration.
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }
}
