/*
 * Turns possibly empty strings into display text. setText substitutes a default for empty input
 * and can cut remarks to 8 chars, setTextByNum accepts only positive digit strings, and
 * setTextFormatNum prints two decimals, optionally after dividing by 100.
 */
package com.soltelor.ljy.frame.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class TextUtil {

    public static String setText(String text, String defaultValue, boolean isRemark) {
        if (isRemark) {
            if (TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(defaultValue)) {
                    text = "";
                } else {
                    text = defaultValue;
                }
            } else {
                // In remark mode only non-empty text is cut, keeping at most its first 8 chars;
                // the default value is never truncated.
                if (text.length() > 8) {
                    text = text.substring(0, 8);
                }
            }
            return text;
        } else {
            if (TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(defaultValue)) {
                    text = "";
                } else {
                    text = defaultValue;
                }
                return text;
            } else {
                return text;
            }
        }
    }

    public static String setText(String text, String defaultValue) {
        return setText(text, defaultValue, false);
    }

    public static String setText(String text) {
        return setText(text, "", false);
    }

    public static double setTextByNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            // isDigitsOnly rejects signs and dots, so "-5" and "2.5" give 0. A digit string beyond
            // int range makes Integer.valueOf throw NumberFormatException.
            if (TextUtils.isDigitsOnly(text)
                    && Integer.valueOf(text) > 0) {
                return Double.valueOf(text);
            } else {
                return 0;
            }
        }
    }

    public static String setTextByNum(String text, String chinese, String defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        } else {
            if (TextUtils.isDigitsOnly(text)
                    && Integer.valueOf(text) > 0) {
                return String.valueOf(text + chinese);
            } else {
                return defaultValue;
            }
        }
    }

    public static String setTextFormatNum(String text) {
        return setTextFormatNum(text, false);
    }

    public static String setTextFormatNum(String text, boolean isPercentage) {
        int percentage = 1;
        if (isPercentage) {
            percentage = 100;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Empty text becomes "0" through setText. For example, "3" gives "3.00", and "25" with
        // isPercentage gives 0.25, printed as "0.25". Non-numeric text makes Double.valueOf throw.
        return decimalFormat.format(Double.valueOf(setText(text, "0")) / percentage);
    }

}
