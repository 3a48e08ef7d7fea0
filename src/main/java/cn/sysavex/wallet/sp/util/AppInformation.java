/*
 * Singleton that holds an application context for package lookups. Every getInstance call replaces
 * that context and recomputes SpInformation.HASH from this app's signature.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 手机及应用信息
 */
public class AppInformation {
	private static AppInformation instance;
	private static Context appContext;

	private AppInformation() {
	}

	public static synchronized AppInformation getInstance(Context context) {
		if (instance == null) {
			instance = new AppInformation();
		}
		appContext = context;
		SpInformation.HASH = signatureSha1(context);
		return instance;
	}

	/**
	 * @return ResponseCode.SUCCESS 已安装，ResponseCode.APP_NOT_INSTALLED 未安装
	 */
	public int isAppInstalled(String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// maps to APP_NOT_INSTALLED.
		try {
			appContext.getPackageManager().getPackageInfo(packageName, 0);
			return ResponseCode.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ResponseCode.APP_NOT_INSTALLED;
		}
	}

	@SuppressWarnings("deprecation")
	private static String signatureSha1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			// Only the first signing certificate is hashed; its SHA-1 digest becomes uppercase hex
			// at two characters per byte, so the 20-byte digest yields 40 characters.
			Signature signature = info.signatures[0];
			byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02X", b));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
