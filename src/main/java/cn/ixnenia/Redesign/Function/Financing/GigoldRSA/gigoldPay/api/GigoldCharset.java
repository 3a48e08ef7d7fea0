package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 加解密时字串与字节之间转换所用的字符集
 * </p>
 */
public class GigoldCharset {

    private static final String CHARSET_NAME = "UTF-8";

    public static String getCharSetName() {
        return CHARSET_NAME;
    }
}
