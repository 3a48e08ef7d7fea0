/*
 * Counts down once per second on a worker thread and reports the start, each step and the end to a
 * Notifier through a Handler, so every callback runs on the thread whose looper the Handler was
 * built on. start() posts a message, and the handler then calls begin(), interrupts any running
 * worker and launches a new one. The worker posts the remaining count each second and finally
 * posts itself as finished. setNotifier() must be called before start().
 */
package com.soltelor.ljy.frame.util;

import android.os.Handler;
import android.os.Message;

/**
 * 计时器
 * 
 * 使用范例1： 在按钮点击事件的处理方法中加入如下语句就可以实现计时效果：
 * 
 * Timer t = new Timer(60); t.setNotifier(new
 * Timer.Notifier() {
 * public void update(final int second) { // 执行更新UI的操作 runOnUiThread(new
 * Runnable() { public void run() { button.setText("重新发送("+second+"s)"); } });
 * }
 * 
 * public void over() { // 执行更新UI的操作 runOnUiThread(new Runnable() { public void
 * run() { // enable button button.setEnabled(true);
 * button.setText(origString); // 如果需要重新启动timer// t.start(); } }); }
 * 
 * public void begin() { button.setEnabled(false); }
 * 
 * });
 */

public class Timer {


    private Notifier notifier;
    private int mCount;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The old worker is interrupted before the field is replaced, so its later finish
            // message no longer matches thread and is dropped.
            if (msg.what == GETSMSCODESUCCESS) {
                notifier.begin();
                stop();

                thread = new Thread(new MyRunnable());
                thread.start();
            }else if (msg.what == UPDATE_COUNT) {
                int count = (Integer)msg.obj;
                notifier.update(count);
            } else if (msg.what == COUNT_OVER && msg.obj == thread) {
                stop();
                notifier.over();
            }
        }
    };

    public interface Notifier {
        public void update(int second);
        public void begin();
        public void over();
    }

    /**
     * With a count of 60 the notifier sees 59 down to 1, about a second apart, then over(). A
     * count of 1 or less gives no update and goes straight to over().
     */
    public Timer(int count) {
        this.mCount = count;
    }

    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    private static final int UPDATE_COUNT = 1;
    private static final int COUNT_OVER = 2;
    private static final int GETSMSCODESUCCESS = 3;

    private void sendHandlerMsg(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    private Thread thread = null;

    public void stop() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * 必须先setNotifier才能调用这个函数
     */
    public void start() {
        if (notifier == null) {
            throw new IllegalStateException("must be invoke setNotifier() function before start.");
        }

        sendHandlerMsg(GETSMSCODESUCCESS,null);
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            int count = mCount;
            while (--count > 0){
                if(Thread.currentThread().isInterrupted()){
                    break;
                }
                try {
                    sendHandlerMsg(UPDATE_COUNT, count);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Sleep clears the interrupt flag when it throws, so restoring it makes the
                    // next loop check break.
                    Thread.currentThread().interrupt();
                }
            }
            // Also sent when the loop ended by interruption; a replaced thread's finish is ignored.
            sendHandlerMsg(COUNT_OVER, Thread.currentThread());
        }

    }
}
