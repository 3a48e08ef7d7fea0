/*
 * Reads the screen size from display metrics and places a popup view beside an anchor view. The
 * popup is measured at its natural size and shown above the anchor when the space below is smaller
 * than its height, below it otherwise. In both cases it is right-aligned to the screen edge.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.view.View;

import com.soltelor.ljy.frame.util.MathUtil;

public class ScreenUtils {
	Context context = null;
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels ;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 计算气泡view的位置
	 * @param anchor
	 *            锚点view
	 * @param popupwindow
	 *            气泡view
	 */
	public static int [] calculatePopWindowPos(Context context , final View anchor, final View popupwindow) {
		int[] location = new int[2];
		int[] anchorLoc = new int[2];
		anchor.getLocationOnScreen(anchorLoc);
		// 获取锚点View在屏幕上的左上角坐标位置
		int anchorHeight = anchor.getHeight();
		final int screenHeight = getScreenHeight(anchor.getContext());
		final int screenWidth = getScreenWidth(anchor.getContext());

		// 计算contentView的高宽
		popupwindow.measure(0,0);
		// The measured size is already in pixels, as isNeedShowUp also uses the raw
		// measured height.
		int windowHeight = popupwindow.getMeasuredHeight();
		int windowWidth = popupwindow.getMeasuredWidth();
		// 判断需要向上弹出还是向下弹出显示
		boolean isNeedShowUp;
		// Space below is screen height minus anchor top and anchor height. With a 1920 screen,
		// anchor top 1700 and height 100, 120 pixels remain, so a 300-high popup goes up to y
		// 1400, while a 100-high one goes down to y 1800.
		isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
		LogUtils.log("screenHeight:"+screenHeight+"-anchorLoc[1]:"+anchorLoc[1]+"-anchorHeight:"+anchorHeight+"windowHeight:"+windowHeight);
		if (isNeedShowUp) {
			// x is the same in both branches: screen width 1080 and popup width 400 give 680.
			location[0] = screenWidth - windowWidth;
			location[1] = anchorLoc[1] - windowHeight;
		} else {
			location[0] = screenWidth - windowWidth;
			location[1] = anchorLoc[1] + anchorHeight;
		}
		return location;
	}
	
	/**
	 * 判断是否需要向上弹出弹出显示
	 * @param anchor
	 * @param popupwindow
	 */
	public static boolean isNeedShowUp(final View anchor, final View popupwindow) {
		// Uses the same measurement and test as calculatePopWindowPos, so for the same views it
		// agrees with the direction that method picked.
		int[] anchorPositions = new int[2];
		anchor.getLocationOnScreen(anchorPositions);
		int anchorHeight = anchor.getHeight();
		final int screenHeight = getScreenHeight(anchor.getContext());
		final int screenWidth = getScreenWidth(anchor.getContext());

		// 计算contentView的高宽
		popupwindow.measure(0,0);
		// measure(0,0) passes UNSPECIFIED specs, so the popup reports its wrap size; it has to run
		// before the measured values are read.
		int windowHeight =  popupwindow.getMeasuredHeight();
		int windowWidth = popupwindow.getMeasuredWidth();
		// 判断需要向上弹出还是向下弹出显示
		return (screenHeight - anchorPositions[1] - anchorHeight < windowHeight);
	}
}
