/*
 * Groups the shared-preferences file name and a stored key string as constants.
 */
package cn.ixnenia.lib.utils;

public class ShareferenceConstant {
	
	public static class FileNames {
		public static final String LE_HOME = "LeHome";
	}
	
	public static class KEY {
		public static final String PHONE = "phone";
	}
}
