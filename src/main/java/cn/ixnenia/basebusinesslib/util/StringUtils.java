/*
 * String helpers: emptiness, null to "", and a cent amount shown as a price with the money symbol.
 */
package cn.ixnenia.basebusinesslib.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转为空字符串
     */
    public static String filtNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 价格(分)转为带金额符号的元
     */
    public static String getPrice(String centPrice) {
        // Null or "" counts as zero cents.
        if (isEmpty(centPrice)) {
            centPrice = "0";
        }
        // The money symbol is prefixed to MathUtils.decimaldivtip applied to the cent text,
        // divisor "100" and scale 2.
        return OtherUtils.convertMoney() + MathUtils.decimaldivtip(centPrice, "100", 2);
    }
}
