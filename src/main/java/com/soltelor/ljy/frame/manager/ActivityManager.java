/*
 * Tracks open BaseActivity instances in a stack and in a map from class name to the newest
 * instance of that class. push adds to both; clearActivity removes from both and points the map at
 * the nearest remaining instance of the same class. The pop methods also finish the activity. The
 * single instance is created lazily without synchronization.
 */
package com.soltelor.ljy.frame.manager;

import com.soltelor.ljy.frame.base.BaseActivity;

import java.util.HashMap;
import java.util.Stack;

/**
 * 堆栈管理者
 */
public class ActivityManager {

	private static ActivityManager instance = null;
	private final Stack<BaseActivity> stack = new Stack<BaseActivity>();
	private final HashMap<String, BaseActivity> activityMap = new HashMap<String, BaseActivity>();

	private ActivityManager() {
	}

	public static ActivityManager shareInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 移除堆栈顶元素
	 */
	public void pop() {
		if (!stack.isEmpty()) {
			BaseActivity activity = stack.pop();
			// The activity is already off the stack here; pop(activity) still updates the map and
			// finishes it.
			pop(activity);
		}
	}

	/**
	 * 元素入栈
	 */
	public void push(BaseActivity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		stack.push(activity);
		// A newer instance of the same class replaces the older one in the map.
		activityMap.put(activity.getClass().getName(), activity);
	}

	/**
	 * 获取堆栈顶元素(不移除),已结束的元素移出堆栈
	 */
	public BaseActivity peek() {
		if (!stack.isEmpty()) {
			BaseActivity activity = stack.peek();
			// Finishing entries on top are popped and discarded; null is returned if none is left.
			while (activity == null || activity.isFinishing()) {
				pop();
				if (stack.isEmpty()) {
					return null;
				} else {
					activity = stack.peek();
				}
			}
			return activity;
		}
		return null;
	}

	/**
	 * 获取堆栈顶元素(不移除),包括正在结束的
	 */
	public BaseActivity peekDoesntMatterFinish() {
		if (!stack.isEmpty()) {
			BaseActivity activity = stack.peek();
			// Only null entries are skipped, so a finishing activity can be returned.
			while (activity == null) {
				pop();
				if (stack.isEmpty()) {
					return null;
				} else {
					activity = stack.peek();
				}
			}
			return activity;
		}
		return null;
	}

	/**
	 * 移除指定activity后退出
	 */
	public void pop(BaseActivity activity) {
		if (activity != null) {
			clearActivity(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 按照activity class获取activity但不移除
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseActivity> T peekClass(Class<T> data) {
		// Gives the newest tracked instance of that class, possibly finishing, or null.
		return (T) activityMap.get(data.getName());
	}

	/**
	 * 清除activity 从堆栈和map中移除
	 */
	public void clearActivity(BaseActivity activity) {
		stack.remove(activity);
		String name = activity.getClass().getName();
		// Only when the map pointed to this instance is it moved, searching from the top down;
		// after pushing A1, B, A2 and clearing A2, the map entry for A points to A1.
		if (activityMap.get(name) == activity) {
			activityMap.remove(name);
			for (int i = stack.size() - 1; i >= 0; i--) {
				BaseActivity other = stack.get(i);
				if (other != null && other.getClass().getName().equals(name)) {
					activityMap.put(name, other);
					break;
				}
			}
		}
	}
}
