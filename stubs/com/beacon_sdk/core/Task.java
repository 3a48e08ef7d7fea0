// Stand-in for the door beacon SDK (com.beacon_sdk), a vendor jar not served by any registry here:
// one unit of door work that a TaskDispatcher runs on its worker thread.
package com.beacon_sdk.core;

import android.content.Context;

public abstract class Task {

    public interface OnTaskDoneListener {
        void onTaskDone(Response response);
    }

    /** The outcome of a task: isSuc, and the key (or other object) it was about in arg. */
    public static class Response {
        public final boolean isSuc;
        public final Object arg;

        public Response(boolean isSuc, Object arg) {
            this.isSuc = isSuc;
            this.arg = arg;
        }
    }

    protected final Context context;
    private final String tag;
    private volatile boolean canceled;
    private OnTaskDoneListener onTaskDoneListener;

    protected Task(Context context, String tag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.tag = tag;
    }

    public void setOnTaskDoneListener(OnTaskDoneListener onTaskDoneListener) {
        this.onTaskDoneListener = onTaskDoneListener;
    }

    OnTaskDoneListener getOnTaskDoneListener() {
        return onTaskDoneListener;
    }

    public String getTag() {
        return tag;
    }

    void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    /** Does the work on the dispatcher's worker thread. */
    protected abstract Response run();
}
