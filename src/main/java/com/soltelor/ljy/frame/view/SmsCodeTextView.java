/*
 * A TextView that, when startLoop is called, disables itself and counts down once per second,
 * showing the remaining seconds followed by suffixes. When the count finishes, it re-enables
 * itself and restores the text captured at construction. The countdown runs on a java.util.Timer
 * background thread, and every view change is posted to the main looper; copyDuration is the
 * counter shared by both threads. SmsCodeImp is told when the countdown starts and when the text
 * is restored.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码倒计时控件
 */

public class SmsCodeTextView extends TextView {
    /**
     * 发送短信验证码监听
     * */
    private SmsCodeImp smsCodeImp;
    /**倒计时时长（秒）*/
    private int duration = 80;
    /**倒计时文字的后缀*/
    private String suffixes = "秒后重发";
    /**原始内容*/
    private String content;
    /**计数器*/
    private Timer timer;
    /**倒数计时*/
    private int copyDuration;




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

    private void init(){
        // Captures the text set from XML or before init, so it can be restored when the countdown
        // ends; setContent can replace it.
        content = getText().toString();


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops further ticks for a view that has left the window.
        if(timer!=null){
            timer.cancel();
        }
    }



    /**
     * 启动短信验证
     * */
    public void startLoop(){
        // The view stays disabled until the final tick, so clicks on it are ignored during the
        // countdown.
        setEnabled(false);
        // The counter is reloaded from duration on each start, so setDuration only affects later
        // starts.
        copyDuration = duration;
        setTextColor(0xffD6D9DA);
        if(smsCodeImp!=null){
            smsCodeImp.smsCodeStart();
        }

        timer = new Timer();
        // First tick at once, then every 1000 ms. With duration 80, the ticks from 0 to 79 seconds
        // lower the counter and show 79 down to 0; the tick at 80 seconds finds 0, cancels the
        // timer and restores the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // A counter at or below zero, including a negative value from setDuration, ends
                // the countdown on the very next tick.
                if(copyDuration<=0){
                    timer.cancel();
                    // Timer tasks run off the main thread, so all view changes are posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setEnabled(true);
                            setTextColor(0xffF5A623);
                            setText(content);
                            if(smsCodeImp!=null)smsCodeImp.smsCodeEnd();
                        }
                    });

                }else{
                    copyDuration--;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // The runnable reads copyDuration when it runs on the main thread, not
                            // when it was posted.
                            setText(copyDuration+suffixes);
                        }
                    });

                }

            }
        },0,1000);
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

    /**
     * 是否在发送中
     * */
    public boolean isSendSmsCode(){
        // True from startLoop until the tick that lowers the counter to zero, which is one tick
        // before the view is re-enabled; false before any start.
        return copyDuration>0;

    }

    /**
     * smsCodeStart runs inside startLoop on the caller's thread before the timer starts;
     * smsCodeEnd runs on the main thread after the text is restored.
     */
    public interface SmsCodeImp{
        public void smsCodeStart();
        public void smsCodeEnd();
    }


}
