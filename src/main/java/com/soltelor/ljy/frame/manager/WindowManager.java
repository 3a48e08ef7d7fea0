/*
 * Reads the default display's size in pixels through the system window service. Both getters are
 * static and need no instance; shareInstance only creates the singleton on first use.
 */
package com.soltelor.ljy.frame.manager;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowManager {
	private static WindowManager instance = null;

	private WindowManager() {

	}

	public static WindowManager shareInstance() {
		if (instance == null) {
			instance = new WindowManager();
		}
		return instance;
	}

	/**
	 * The context must give access to the window service. A fresh DisplayMetrics is filled on
	 * every call.
	 */
	public static int getWindowWidth(Context context) {

		android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;
	}

	public static int getWindowHeight(Context context) {

		android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.heightPixels;
	}
}
