/*
 * Converts dp to pixels with the display metrics, dropping the fraction: 10 dp at density 1.5
 * gives 15.
 */
package cn.ixnenia.lib.jazzyvp;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	public static int dpToPx(Resources res, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

}
