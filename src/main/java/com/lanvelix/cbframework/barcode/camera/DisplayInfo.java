package com.lanvelix.cbframework.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 取得屏幕大小
 */
final class DisplayInfo {

	private final Context context;

	private Point screenSize;

	/**
	 * Creates a new instance.
	 *
	 * @param c
	 *            operating Context.
	 */
	DisplayInfo(Context c) {
		this.context = c;
		WindowManager manager = (WindowManager) context

				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// The size is captured once at construction and does not follow later rotation.
		screenSize = new Point(display.getWidth(), display.getHeight());
	}

	/**
	 * 返回大小
	 *
	 * @return The width and height of the screen in pixels.
	 */
	final Point getScreenSize() {
		return screenSize;
	}
}
