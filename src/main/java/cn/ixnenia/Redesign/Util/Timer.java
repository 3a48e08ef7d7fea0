/*
 * Counts down once a second on a background thread and reports the start, each tick and the end to
 * a Notifier through a Handler. setNotifier must come before start; start posts a message whose
 * handling interrupts any running countdown and launches a fresh one.
 */
package cn.ixnenia.Redesign.Util;

import android.os.Handler;
import android.os.Message;

public class Timer {

	private int mCount;
	private Notifier notifier;
	private Thread thread = null;

	private static final int UPDATE_COUNT = 1;
	private static final int COUNT_OVER = 2;
	private static final int GETSMSCODESUCCESS = 3;
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GETSMSCODESUCCESS) {
				notifier.begin();
				stop();
				thread = new Thread(new MyRunnable());
				thread.start();
			} else if (msg.what == UPDATE_COUNT) {
				notifier.update((Integer)msg.obj);
			} else if (msg.what == COUNT_OVER && msg.obj == thread) {
				stop();
				notifier.over();
			}
		};
	};

	private class MyRunnable implements Runnable {
		public void run() {
			int sec = mCount;
			// Pre-decrement means a count of 5 reports 4, 3, 2 and 1, then ends; a count of 1 or
			// less sends no update.
			while (--sec > 0 && !Thread.currentThread().isInterrupted()) {
				try {
					sendHandlerMsg(UPDATE_COUNT, sec);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Restores the interrupt flag that sleep cleared, so the loop condition exits.
					Thread.currentThread().interrupt();
				}
			}
			sendHandlerMsg(COUNT_OVER, Thread.currentThread());
		}
	};

	/**
	 * 发送一个handler消息
	 * 
	 * @param what
	 */
	private void sendHandlerMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	public Timer(int count) {
		mCount = count;
	}

	public void setNotifier(Notifier notifier) {
		this.notifier = notifier;
	}

	public void stop() {
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void start() {
		if (this.notifier == null) {
			throw new IllegalStateException("must be invoke setNotifier() function before start.");
		}

		sendHandlerMsg(GETSMSCODESUCCESS, null);
	}

	public interface Notifier {
		public void begin();
		public void update(int count);
		public void over();
	}

}
