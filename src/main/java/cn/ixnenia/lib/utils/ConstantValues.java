/*
 * Fixed integer indices 0 through 4, one per named section, shared as public constants.
 */
package cn.ixnenia.lib.utils;

public class ConstantValues {
	public static final int CELLS_INDEX = 0;
	public static final int FORUM_INDEX = 1;
	public static final int SCAN_INDEX = 2;
	public static final int FIND_INDEX = 3;
	public static final int ME_INDEX = 4;
}
