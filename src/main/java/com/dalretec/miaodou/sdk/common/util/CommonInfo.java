/*
 * Static helpers shared across the SDK: a device SDK level that falls back to 17 if reading it
 * throws, and a compact timestamp string built from a Calendar.
 */
package com.dalretec.miaodou.sdk.common.util;

import android.os.Build;

import java.util.Calendar;

public class CommonInfo {
	public static final String JARVERSION = "1.1.2.160630";
	public static boolean bToastNeed = true;
	
	public static int getDeviceSdkVersion() {
		// 17 is returned only if reading Build.VERSION.SDK_INT throws.
		int ret = 17;
		try {
			ret = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		return ret;
	}
	
	// yyyyMMddHHmmss, each field zero-padded to two digits
	public static final String getYMDSMSString(Calendar ca) {
		StringBuffer strbuf = new StringBuffer();
		// Calendar months count from zero, so index 2 becomes 3 and is written "03". A minute of 7
		// becomes "07", while the year is written without padding.
		strbuf.append(Integer.toString(ca.get(Calendar.YEAR)))
				.append((ca.get(Calendar.MONTH) + 1) >= 10 ? ca.get(Calendar.MONTH) + 1 : ("0" + (ca.get(Calendar.MONTH) + 1)))
				.append(ca.get(Calendar.DAY_OF_MONTH) >= 10 ? ca.get(Calendar.DAY_OF_MONTH) : "0" + ca.get(Calendar.DAY_OF_MONTH))
				.append(ca.get(Calendar.HOUR_OF_DAY) >= 10 ? ca.get(Calendar.HOUR_OF_DAY) : "0" + ca.get(Calendar.HOUR_OF_DAY))
				.append(ca.get(Calendar.MINUTE) >= 10 ? ca.get(Calendar.MINUTE) : "0" + ca.get(Calendar.MINUTE))
				.append(ca.get(Calendar.SECOND) >= 10 ? ca.get(Calendar.SECOND) : "0" + ca.get(Calendar.SECOND));
		return strbuf.toString();
	}
}
