/*
 * Decimal arithmetic through BigDecimal. The String methods parse each operand with toDecimal and
 * return plain strings. The double methods go through Double.toString so that results avoid binary
 * rounding; for example, add(0.1, 0.2) gives 0.3.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import java.math.BigDecimal;

/**
 * 精确的加减乘除运算，参数和结果都是数字字符串
 */
public class PreciseCompute {

    private static BigDecimal toDecimal(String v) {
        // Null or blank text counts as zero; any other non-numeric text makes BigDecimal throw
        // NumberFormatException.
        if (v == null || v.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.trim());
    }

    /**
     * 加法
     */
    public static String add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).toPlainString();
    }

    /**
     * 减法
     */
    public static String sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).toPlainString();
    }

    /**
     * 乘法，去掉末尾多余的0
     */
    public static String mul(String v1, String v2) {
        // "1.50" times "2" gives 3.00, which is stripped to "3"; a zero product returns "0"
        // directly.
        BigDecimal result = toDecimal(v1).multiply(toDecimal(v2));
        if (result.signum() == 0) {
            return "0";
        }
        return result.stripTrailingZeros().toPlainString();
    }

    /**
     * 除法，保留scale位小数，四舍五入
     */
    public static String div(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // "10" divided by "3" at scale 2 gives "3.33"; a zero or blank divisor throws
        // ArithmeticException.
        return toDecimal(v1).divide(toDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 除法，除不尽时保留10位小数
     */
    public static double div(double v1, double v2) {
        // For example, 1.0 divided by 3.0 gives 0.3333333333.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 10,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法，保留scale位小数，四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Rounds half up at scale digits; for example, 2.345 divided by 1 at scale 2 gives 2.35.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
