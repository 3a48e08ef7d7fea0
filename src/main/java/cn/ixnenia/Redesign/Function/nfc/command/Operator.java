/*
 * Runs one NFCFlow on a new background thread and posts its result to the main thread, where the
 * listener set at that moment receives it. The listener is read when the result arrives, not when
 * work starts, so it can be set or replaced in between. With no listener set, the result is
 * dropped.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.os.Handler;
import android.os.Looper;

/**
 * 在子线程执行一个NFCFlow，结果回到主线程交给OnJobDoneListener
 */
public class Operator<T> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnJobDoneListener<T> onJobDoneListener;

    public void setOnJobDoneListener(OnJobDoneListener<T> onJobDoneListener) {
        this.onJobDoneListener = onJobDoneListener;
    }

    public void work(final NFCFlow<? extends T> flow) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = flow.execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onJobDoneListener != null) {
                            onJobDoneListener.onJobDone(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnJobDoneListener<T> {
        void onJobDone(T result);
    }
}
