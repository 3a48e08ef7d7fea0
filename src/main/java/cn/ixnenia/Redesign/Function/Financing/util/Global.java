/*
 * Holds app-wide static flags and a pair of log helpers that write to Android Log under one tag
 * only while DEBUG is true; since DEBUG is a false constant, both print nothing.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.util.Log;

public class Global {
	public static boolean isHTTP;

	private static Global global;

	public static Global getInstance() {
		if (global == null)
			global = new Global();
		return global;
	}

	public static final boolean DEBUG = false;

	public static String GID;

	public static final String LOG_TAG = "Lehome";

	public static void error(Object log) {

		if (DEBUG && log != null) {

			Log.e(LOG_TAG, log.toString());

		} else if (log == null && DEBUG) {

			Log.e(LOG_TAG, "null");

		}

	}



	public static void debug(Object log) {

		if (DEBUG && log != null) {

			Log.d(LOG_TAG, log.toString());

		} else if (log == null && DEBUG) {

			Log.d(LOG_TAG, "null");

		}

	}
}
