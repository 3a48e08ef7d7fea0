/*
 * Holds the response code string that marks a successful call.
 */
package cn.ixnenia.bean.common;

public class HttpRspCode {
    /**
     * 成功，无异常
     */
    public static final String SUCCESS = "000000";
}
