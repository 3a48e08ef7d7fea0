package cn.ixnenia.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 * Colours the status bar of the activity it was made for, once tinting is enabled.
 */
public class SystemBarTintManager {

	private final Window window;
	private boolean statusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		this.window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
		if (enabled) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	/**
	 * Has effect only after setStatusBarTintEnabled(true).
	 */
	public void setStatusBarTintColor(int color) {
		if (statusBarTintEnabled) {
			window.setStatusBarColor(color);
		}
	}
}
