/*
 * Shared string and int constants for the library: source tags, app identifiers, user-facing error
 * messages in Chinese, a login flag key, paging sizes and a message tag.
 */
package cn.ixnenia.basebusinesslib.util;

/**
 * 常量工具类
 */

public class ConstantUtils {
    public static final String TSP = "tsp";
    public static final String BPP = "bpp";
    public static final String YUEHE = "YUEHE";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String LOCAL_ERROR = "请求失败，请重试";
    public static final String WX_PAY_UNINSTALLED_ERROR = "请先安装微信应用";

    public static final String IS_LOGIN="IS_LOGIN";

    /**
     * Each page size exists as a string and as an int of the same number, so a request parameter
     * and a local count can stay in step.
     */
    public static final String PAGE_SIZE_10 = "10";
    public static final String PAGE_SIZE_20 = "20";

    public static final int PAGE_SIZE_10_INT = 10;
    public static final int PAGE_SIZE_20_INT = 20;

    public static final String SAMALL_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    public static final String MSG_TAG_PAYRESULT = "payResult";
}
