/*
 * Checks with PackageManager whether either of two wallet package names is installed, trying
 * com.cmcc.wallet first and then com.cyber.wallet, and picks the package name to send intents to.
 */
package com.cmcc.wallet.nfc.api.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * app 管理大拿
 * <p>
 */

public final class AppMangerUtils {

	/**
	 * 搜索移动支付的包名
	 * @param context
	 * @return 包名字符串
	 * */
	public static String getMocamPackageName(Context context) {
		if (AppMangerUtils.isMocamInstalled(context, "com.cmcc.wallet")) {
			return "com.cmcc.wallet";
		} else if (AppMangerUtils.isMocamInstalled(context, "com.cyber.wallet")) {
			return "com.cyber.wallet";
		} else {
			// If neither package is installed, com.cmcc.wallet is still returned, so callers
			// always get a non-null name.
			return "com.cmcc.wallet";
		}
	}

	/**
	 * 是否安装和包(移动钱包优先搜索)
	 * 
	 * @return true - 已安装和包<br/>
	 *         false - 未安装
	 */
	public static boolean isMocamInstalled(Context context) {
		if (AppMangerUtils.isMocamInstalled(context, "com.cmcc.wallet")) {
			return true;
		}
		return AppMangerUtils.isMocamInstalled(context, "com.cyber.wallet");
	}

	/**
	 * 是否安装和包
	 * 
	 * @param packageName
	 * @return true - 已安装和包<br/>
	 *         false - 未安装
	 */
	public static boolean isMocamInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed;
			// that exception is mapped to false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			return packageInfo != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
