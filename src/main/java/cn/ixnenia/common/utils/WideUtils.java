/*
 * Screen and text measurement helpers built on the display metrics and a default Paint.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class WideUtils {

	/**
	 * Returns only the screen width in pixels, despite reading both dimensions.
	 */
	public static int getScreenSize(Context context) {
		// 获取屏幕的分辨率
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;

		return screenW;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getCharacterWidth(String text) {
		// Null or empty text measures as 0; other text is measured with a default Paint and
		// truncated to an int.
		if (null == text || "".equals(text))
			return 0;
		Paint paint = new Paint();
		float textWidth = paint.measureText(text);
		return (int) textWidth;
	}
}
