/*
 * A text view that counts down for a set number of seconds, disabling itself meanwhile and
 * restoring its earlier text at the end. startLoop starts a Timer whose background thread ticks
 * once per second, changes copyDuration and posts each text update and the final reset to the main
 * thread. SmsCodeImp is told when a countdown starts and when reset ends it. isSendSmsCode reports
 * a countdown in progress while copyDuration is above zero.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixnenia.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTextView extends AppCompatTextView {

    // 倒数时间
    private int duration;

    // 时间的结尾
    private String suffixes; // S s

    private String content;

    private Timer timer;

    private int copyDuration;

    /**
     * 发送短信的回调
     */
    private SmsCodeImp smsCodeImp;

    private boolean isLooper;

    public CountDownTextView(Context context) {
        super(context);

        init();
    }

    private void init() {
        duration = 5;
        suffixes = "S";
        // Captures the text present at construction, including text from XML attributes, since the
        // super constructor applies them before init; reset restores it.
        content = getText().toString();

        isLooper = false;
    }

    public void startLoop(){
        setEnabled(false);
        // copyDuration is the working counter, so duration stays intact for the next start.
        copyDuration = duration;
        setTextColor(getResources().getColor(R.color.white));

        if(smsCodeImp != null) smsCodeImp.smsCodeStart();

        // Cancelling any earlier timer keeps two timers from decrementing the same counter.
        if(timer != null) timer.cancel();

        timer = new Timer();

        // The first tick runs at once. With duration 5 the ticks show 4S, 3S, 2S and 1S, and the
        // fifth tick, seeing 1, resets about four seconds after start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(copyDuration <= 1){
                    isLooper = false;
                    // Cancelling inside run stops further ticks; view changes are posted to the
                    // main thread because the timer thread may not touch views.
                    timer.cancel();
                    new Handler(Looper.getMainLooper()).post(()->{
                        reset();
                    });
                }else{
                    isLooper = true;
                    copyDuration--;
                    new Handler(Looper.getMainLooper()).post(()->{
                        setText(copyDuration + suffixes);
                    });
                }
            }
        }, 0, 1000);
    }

    public void reset(){
        // Zeroing the counter makes isSendSmsCode return false.
        copyDuration = 0;
        setEnabled(true);
        setText(content);

        if(smsCodeImp != null) smsCodeImp.smsCodeEnd();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface SmsCodeImp{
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

    public boolean isSendSmsCode(){
        return copyDuration > 0;
    }
}
