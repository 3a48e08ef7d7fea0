/*
 * Adds, subtracts or multiplies doubles through BigDecimal and rounds each result to two decimals,
 * half up.
 */
package cn.ixnenia.lib.pay.wechatpay;

import java.math.BigDecimal;

/**
 * 金额精确计算
 */
public class CoreMathUtils {

    /**
     * 精确加法
     */
    public static double add(double... values) {
        BigDecimal result = BigDecimal.ZERO;
        for (double value : values) {
            // Double.toString gives the shortest decimal form, so 0.1 enters as exactly 0.1. Thus
            // 0.1 + 0.2 gives 0.30, returned as 0.3.
            result = result.add(new BigDecimal(Double.toString(value)));
        }
        // Called with no arguments, it returns 0.0.
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 精确减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 精确乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // 1.005 × 1.0 is 1.0050, which rounds half up to 1.01.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
