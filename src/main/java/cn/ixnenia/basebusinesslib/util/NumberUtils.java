/*
 * Checks whether text is a plain decimal number.
 */
package cn.ixnenia.basebusinesslib.util;

/**
 * 数字工具
 */
public class NumberUtils {

    /**
     * 是否为数字(可带小数、负号)
     */
    public static boolean isNumber(String str) {
        // Accepts "3", "-12.5"; rejects "+3", ".5", "3.", "1e5", "" and null.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}
