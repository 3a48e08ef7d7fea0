// Stand-in for the door beacon SDK (com.beacon_sdk), a vendor jar not served by any registry here:
// runs queued tasks one at a time on a worker thread and reports each result on the main thread,
// first to the task's own listener, then to the dispatcher's listener.
package com.beacon_sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

public class TaskDispatcher {

    public interface TaskDispatcherListener {
        void onAnyTaskDone(Task task, Task.Response response);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Task> queue = new LinkedList<>();
    private Task running;
    private Thread worker;
    private volatile boolean quit;
    private volatile TaskDispatcherListener taskDispatcherListener;

    /** The context is not kept: results are posted to the main looper. */
    public TaskDispatcher(Context context) {
    }

    public void setTaskDispatcherListener(TaskDispatcherListener listener) {
        this.taskDispatcherListener = listener;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        quit = false;
        worker = new Thread(this::loop, "TaskDispatcher");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void quit() {
        quit = true;
        queue.clear();
        if (running != null) {
            running.cancel();
        }
        notifyAll();
        worker = null;
    }

    public synchronized void add(Task task) {
        queue.add(task);
        notifyAll();
    }

    /** Adds the task unless one of the same class and tag is queued or running. */
    public synchronized boolean addIfNotExist(Task task) {
        if (running != null && same(running, task)) {
            return false;
        }
        for (Task t : queue) {
            if (same(t, task)) {
                return false;
            }
        }
        add(task);
        return true;
    }

    public synchronized boolean isExistTask(Class<? extends Task> type) {
        if (running != null && type.isInstance(running)) {
            return true;
        }
        for (Task t : queue) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the queued tasks with this tag; a running one with it finishes unreported. */
    public synchronized void cancelAll(String tag) {
        Iterator<Task> it = queue.iterator();
        while (it.hasNext()) {
            if (equal(it.next().getTag(), tag)) {
                it.remove();
            }
        }
        if (running != null && equal(running.getTag(), tag)) {
            running.cancel();
        }
    }

    private void loop() {
        while (true) {
            final Task task;
            synchronized (this) {
                while (queue.isEmpty() && !quit && Thread.currentThread() == worker) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (quit || Thread.currentThread() != worker) {
                    return;
                }
                task = queue.removeFirst();
                running = task;
            }
            final Task.Response response = task.isCanceled() ? null : task.run();
            synchronized (this) {
                if (running == task) {
                    running = null;
                }
            }
            if (response == null) {
                continue;
            }
            mainHandler.post(() -> {
                if (task.isCanceled()) {
                    return;
                }
                Task.OnTaskDoneListener own = task.getOnTaskDoneListener();
                if (own != null) {
                    own.onTaskDone(response);
                }
                TaskDispatcherListener all = taskDispatcherListener;
                if (all != null) {
                    all.onAnyTaskDone(task, response);
                }
            });
        }
    }

    private static boolean same(Task a, Task b) {
        return a.getClass() == b.getClass() && equal(a.getTag(), b.getTag());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
