/*
 * Provides static helpers for the other classes. They convert between hex and bytes, pad to and
 * trim from 8-byte multiples around DES, XOR, pad and splice strings, and make random filler
 * strings. There is also a hex-string PKCS#1-style block builder, and a reader that gunzips input
 * starting with the gzip magic bytes before joining its lines. The random helpers draw from
 * SecureRandom, and the static random and isRandom fields are shared by every getRandomStr call.
 */
package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.GZIPInputStream;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 字符串转换工具类
 * </p>
 */
public class GigoldStr {

    /**
     * 默认随机数数组
     */
    private static final String BASE_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 是否随机随机数
     */
    private static boolean isRandom = true;

    /**
     * 随机数对象，
     */
    private static Random random = new SecureRandom();

    /**
     * 返回length个随机字符，包括数字和大写字母
     *
     * @param length
     *            字符个数
     * @return 随机数字大写字母字符串
     */
    public static String getRandomStr(int length) {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < length; ++index) {
            if (isRandom) {
                buffer.append(BASE_STRING.charAt(random.nextInt(BASE_STRING.length())));
            } else {
                buffer.append("0");
            }
        }
        return buffer.toString();
    }

    /**
     * 将byte数组转换成十六进制字符串
     *
     * @param[in]buf 要转换为十六进制字符串的byte数组
     * @return 与buf内容对应的十六进制字符串
     */
    public static String byte2hex(byte[] buf) {
        String hs = "";
        String stmp = "";

        for (int n = 0; n < buf.length; n++) {
            // & 0xFF maps negative bytes to 0..255, so (byte) −1 gives "ff". Single digits get a
            // leading "0", so 0x0A gives "0a".
            stmp = Integer.toHexString(buf[n] & 0XFF);

            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
            if (n < buf.length - 1) {
                hs = new StringBuffer(hs).toString();
            }
        }
        // The result is uppercase and exactly twice as long as buf.
        return hs.toUpperCase();
    }

    /**
     * 将十六进制字符串转换成byte数组
     *
     * @param[in]str 要转换为byte数组的十六进制字符串
     * @return 与str内容对应的十进制数组
     */
    public static byte[] hex2byte(String str) {
        byte[] bt = null;
        // A trailing odd character is ignored, and a non-hex pair throws NumberFormatException.
        // For example, "ff" parses to 255 and is stored as −1.
        int len = str.length() / 2;
        bt = new byte[len];
        for (int i = 0; i < len; i++) {
            String t = str.substring(2 * i, 2 * i + 2);
            bt[i] = (byte) Integer.parseInt(t, 16);
        }
        return bt;
    }

    /**
     * 判断输入字节串长度，如果不是8的倍数，在最右侧补字节0x00，使其长度为8的倍数
     * <p>
     * 如果输入字节串长度为0或为8的倍数，则返回输入串
     * </p>
     *
     * @param[in]inputBuff 需要判断的字节串
     * @return 长度为8的倍数的字节串
     */
    public final static byte[] AllRightZreoTo8Multiple(byte inputBuff[]) {
        int buflen = inputBuff.length;
        // For example, 13 bytes pad to 13 + 8 − 5 = 16.
        int buflenZixed = buflen + 8 - buflen % 8;
        if (buflen % 8 == 0)
            return inputBuff;
        byte zixedbuf[] = new byte[buflenZixed];
        for (int i = 0; i < buflenZixed; i++)
            zixedbuf[i] = 0x00;
        for (int i = 0; i < inputBuff.length; i++)
            zixedbuf[i] = inputBuff[i];
        return zixedbuf;
    }

    /**
     * 从字节串的最右端去除最多8个字节0x00
     *
     * @param[in]inputBuff 需要去0x00的字节串
     * @return 去除右侧0x00后的字节串,如果原串长度为0，则返回原串
     */
    public final static byte[] AllTrimZreoFrom8Multiple(byte inputBuff[]) {
        int buflen = inputBuff.length;
        if (buflen == 0)
            return inputBuff;
        int zixed = 0;
        // Only the last 8 bytes are scanned, and the i == 0 stop keeps short arrays in range. For
        // example, {1, 0, 0} becomes {1}, and an all-zero array of length 3 becomes empty.
        for (int i = buflen - 1; i >= buflen - 8; i--) {
            if (inputBuff[i] != 0x00)
                break;
            zixed++;
            if (i == 0)
                break;
        }
        byte zixedbuf[] = new byte[buflen - zixed];
        for (int i = 0; i < buflen - zixed; i++)
            zixedbuf[i] = inputBuff[i];
        return zixedbuf;
    }

    /**
     *
     * 对一数组执行异或运算
     *
     * @param[in] bufa 待计算的数组;
     * @param[in] bufb 待计算的数组
     * @param[in] reslen 结果数组长度 ,须等于bufa.length和bufb.length
     *
     * @return 异或运算后的结果数组，参数不合法时返回null
     */
    public static byte[] XorOper(byte bufa[], byte bufb[], int reslen) {
        byte resbuf[] = null;
        // Inputs of different lengths, null inputs, or a reslen shorter than bufa give null.
        // XorOperAscHex passes p1.length.
        if (bufa == null || bufb == null || bufa.length != bufb.length
                || reslen < bufa.length) {
            return resbuf;
        }

        resbuf = new byte[reslen];

        for (int i = 0; i < reslen; i++) {
            resbuf[i] = XorOper(bufa[i], bufb[i]);

        }

        return resbuf;
    }

    /**
     *
     * 对两个字节异或运算
     *
     * @param[in] bs1 待计算的字节1;
     * @param[in] bs2 待计算的字节2
     */
    public static byte XorOper(byte bs1, byte bs2) {
        return ((byte) (bs1 ^ bs2));
    }

    /**
     *
     * 对一字符串执行异或运算
     *
     * @param[in] a 待计算的字符串;
     * @param[in] b 待计算的字符串
     *
     * @return 异或后的字符串。
     */
    public static String XorOperAscHex(String a, String b) {
        if (a == null || b == null)
            return null;
        byte[] p1 = hex2byte(a);
        byte[] p2 = hex2byte(b);
        byte[] result = XorOper(p1, p2, p1.length);
        return byte2hex(result);
    }

    /**
     * 在左侧补零函数
     *
     * @param[in]src 原字符串
     * @param[in]newlen 补零后的字符串长度
     *
     * @return 输出补零后的字符串。
     *
     */
    public final static String LeftAddZero(String src, int newlen) {
        // For example, LeftAddZero("7", 3) gives "007", and a longer src is returned unchanged.
        int srclen = src.length();
        if (srclen >= newlen) {
            return src;
        }

        int addlen = newlen - srclen;
        String tmpaddbuf = "";
        for (int i = 0; i < addlen; i++) {
            tmpaddbuf = tmpaddbuf + "0";
        }

        return tmpaddbuf + src;

    }

    /**
     * 在右侧补F函数
     *
     * @param[in]src 原字符串
     * @param[in]newlen 补F后的字符串长度
     *
     * @return 输出补F后的字符串。
     */
    public final static String RightAddXF(String src, int newlen) {
        // For example, RightAddXF("12", 4) gives "12FF".
        int srclen = src.length();
        if (srclen >= newlen) {
            return src;
        }

        int addlen = newlen - srclen;
        String tmpaddbuf = src;
        for (int i = 0; i < addlen; i++) {
            tmpaddbuf = tmpaddbuf + "F";
        }

        return tmpaddbuf;

    }

    /**
     * 将十六进制字符的字符串用0补齐为8的倍数
     *
     * @param[in]inputBuff 十六进制字符的字符串
     * @return 长度为8的倍数的十六进制字符的字符串
     *
     *
     */
    public final static String AllRightZreoTo8Multiple(String inputBuff) {
        int buflen = inputBuff.length();
        // The string form appends '0' characters, so a length of 10 becomes 16.
        int buflenZixed = buflen + 8 - buflen % 8;
        if (buflen % 8 == 0)
            return inputBuff;
        String resStr = new String(inputBuff);
        for (int i = 0; i < buflenZixed - buflen; i++)
            resStr = resStr + "0";

        return resStr;
    }

    /**
     * 字符串替换
     *
     * @param[in]strsrc 原字符串
     * @param[in]start 原字符串的截取开始位置
     * @param[in]strvlen 原字符串的截取长度
     * @param[in]strnew 替换的字符串
     *
     * @return 替换后的字符串。
     *
     */
    public static String StrReplace(String strsrc, int start, int strvlen,
            String strnew) {
        String strbuf = new String();
        // strvlen characters starting at start are replaced. For example, ("abcdef", 1, 2, "XY")
        // gives "aXYdef". A range outside strsrc throws StringIndexOutOfBoundsException.
        strbuf = strsrc.substring(0, start) + strnew
                + strsrc.substring(start + strvlen, strsrc.length());
        return strbuf;

    }

    /**
     * 生成随机数字串
     *
     * @param[in]rdlen 生成的个数
     *
     * @return 生成的字符串。
     *
     *
     */

    public static String GetRandNumBuf(int rdlen) {
        String rdbuf = new String();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < rdlen; i++) {
            // nextInt() % 9 lies in −8..8 and is then made non-negative, so only the digits 0..8
            // appear.
            int rd = random.nextInt() % 9;
            if (rd < 0)
                rd = 0 - rd;
            rdbuf += rd;
        }
        return rdbuf;
    }

    /**
     * 填充pkcs1格式
     *
     * @param[in]src 十六进制字符串
     *
     * @return 填充后的十六进制字符串，src长度超过40时返回null。
     *
     *
     */
    public static String FillPkcs1(String src) {
        // Builds 256 hex characters (128 bytes), all 'F'. Characters 4..7 become "0002",
        // characters 20..51 become random digits, and src is right-aligned at the end. The
        // 40-character cap keeps src, at most 20 bytes, from reaching the random part.
        if (src.length() > 40)
            return null;

        String zixed = "";
        zixed = RightAddXF(zixed, 256);
        zixed = StrReplace(zixed, 4, 4, "0002");
        zixed = StrReplace(zixed, 20, 32, GetRandNumBuf(32));
        int srclen = src.length();
        zixed = StrReplace(zixed, 256 - srclen, srclen, src);

        return zixed;
    }

    /**
     * 填充pkcs1格式
     *
     * @param src
     *            字节数组
     *
     * @return 填充后的字符串。
     *
     *
     */
    public static String FillPkcs1(byte[] src) {
        return FillPkcs1(byte2hex(src));
    }

    /**
     * 将字节数组前两个字节转为short值
     *
     * @param data 字节数组
     */
    private static int getShort(byte[] data) {
        // The high byte keeps its sign. For example, {0x1f, (byte) 0x8b} gives 0x1f8b.
        return (data[0] << 8) | data[1] & 0xff;
    }

    /**
     * 读取数据，若为gzip压缩数据则先解压
     *
     * @param src  字节数组
     *
     * @return 字符串
     */
    public static String getRealString(byte[] src) {
        int len = 1000;
        byte[] a = new byte[2];
        // src must hold at least two bytes, since these reads happen outside the try.
        a[0] = src[0];
        a[1] = src[1];
        int l2 = getShort(a);
        boolean compressed = false;
        if (l2 == 0x1f8b) {
            compressed = true;
        }

        StringBuilder sb = new StringBuilder();

        try {

            InputStream is;
            if (compressed) {
                is = new GZIPInputStream(new ByteArrayInputStream(src));
            } else
                is = new ByteArrayInputStream(src);
            // The default charset decodes the text, and lines are joined without separators, so
            // line breaks are dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is),
                    len);
            for (String line = reader.readLine(); line != null; line = reader
                    .readLine()) {
                sb.append(line);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or decompression error is printed and null is returned.
            return null;
        }
        return sb.toString();

    }

}
