/*
 * Static string helpers that are called independently: blank and JSON-blank checks, random UUID
 * names, text measurement through an Android Paint, masking, full-width-to-ASCII cleaning, HTML
 * tag stripping, emoji detection, padding, and trimming of trailing decimal zeros. The methods
 * share no state. The only internal chains are that getCleanString runs toDBC and then
 * stringFilter, the negated checks delegate to their positive forms, and isContainsEmoji tests
 * each piece with isEmojiCharacter.
 */
package com.soltelor.ljy.frame.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 判断指定的字符串是否为空(null或""或" ")
     *
     * @param src 原始字符串
     * @return 是否为空
     */
    public static boolean isEmpty(String src) {
        // Only a single space counts as blank, so other whitespace such as two spaces or a tab is
        // treated as content.
        return src == null || "".equals(src) || " ".equals(src);
    }

    /**
     * 判断指定的字符串是不为空(null或""或" ")
     *
     * @param src 原始字符串
     * @return 是否不为空
     */
    public static boolean isNotEmpty(String src) {
        return !isEmpty(src);
    }

    /**
     * 判断指定的字符串是否为空(null或""或"[]"或" ")
     *
     * @param str 原始字符串
     * @return 是否为空
     */
    public static boolean isJsonEmpty(String str) {
        // Adds the two empty JSON array spellings "[]" and "[ ]" to the blank set; "{}" is not in
        // it.
        return str == null || "".equals(str) || " ".equals(str) || "[]".equals(str) || "[ ]".equals(str);
    }

    /**
     * 判断指定的字符串是不为空(null或""或"[]"或" ")
     *
     * @param str 原始字符串
     * @return 是否不为空
     */
    public static boolean isNotJsonEmpty(String str) {
        return !isJsonEmpty(str);
    }

    /**
     * 获取UUID格式字符串
     */
    public static String getUIID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取UUID格式字符串并将其中的"-"替换为"_"
     */
    public static String getFileNameByUIID() {
        // The 36-character UUID text has four hyphens, so the result is made only of hex digits
        // and underscores.
        return StringUtil.getUIID().replaceAll("-", "_");
    }

    /**
     * 返回指定笔和指定字符串的宽度
     *
     * @param content 字符串
     * @param p       画笔
     * @return 指定笔和指定字符串的宽度
     */
    public static int getWidth(String content, Paint p) {
        int width = 0;
        // A null Paint is replaced by a default one, so the width then reflects the default text
        // size and typeface; content must not be null.
        if (p == null) {
            p = new Paint();
        }
        Rect bounds = new Rect();
        // getTextBounds gives the tight ink bounds of the glyphs, which can differ from the
        // advance width that Paint.measureText reports.
        p.getTextBounds(content, 0, content.length(), bounds);
        width = bounds.width();
        return width;
    }

    /**
     * 返回指定笔和指定字符串的高度
     *
     * @param content 字符串
     * @param p       画笔
     * @return 指定笔和指定字符串的高度
     */
    public static int getHeight(String content, Paint p) {
        int height = 0;
        if (p == null) {
            p = new Paint();
        }
        Rect bounds = new Rect();
        // The height covers only the glyphs present, so lowercase letters without descenders
        // measure shorter than mixed text.
        p.getTextBounds(content, 0, content.length(), bounds);
        height = bounds.height();
        return height;
    }

    public static String hideString(String src, String wordHide) {
        if (StringUtil.isEmpty(src)) {
            return "";
        }

        int srcStringLength = src.length();
        if (srcStringLength < 3) {// 满足隐藏最多两个字符
            return src;
        }
        if (srcStringLength < 4) {
            return src.substring(0, 1) + wordHide + src.substring(srcStringLength - 1);
        } else if (srcStringLength < 5) {
            return src.substring(0, 1) + wordHide + wordHide + src.substring(srcStringLength - 1);
        } else {
            // From length 5 upward four masks are used, keeping show leading chars and show+1
            // trailing chars. For example, length 7 gives show 1, so the result is the first char,
            // four masks and the last two chars. Length 5 gives show 0, so the result is four
            // masks plus the last char.
            int show = (srcStringLength - 4) / 2;
            return src.substring(0, show)
                    + wordHide
                    + wordHide
                    + wordHide
                    + wordHide
                    + src.substring(srcStringLength - show - 1);
        }
    }

    public static String getCleanString(String src) {
        if (StringUtil.isEmpty(src)) {
            return "";
        } else {
            String srcString = toDBC(src);
            srcString = stringFilter(srcString);
            // The pattern is the two-char sequence tab followed by newline, so a lone tab or a
            // lone newline stays in the result.
            srcString = srcString.replaceAll("\t\n", "");
            return srcString;
        }
    }

    public static String toDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, which is mapped to the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281..65374 shift down by 65248 to ASCII 33..126, so full-width
            // 'Ａ' (65313) becomes 'A' (65); every other char passes through unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String stringFilter(String str) {
        String keyString = str
                .replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!")
                .replaceAll("：", ":");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(keyString);
        // Deletes the corner brackets 『 and 』 entirely, then trims leading and trailing
        // whitespace.
        keyString = m.replaceAll("").trim();
        return keyString.trim();
    }

    /**
     * 去除HTML内容里的标签
     */
    public static String Html2Text(String html) {
        // Four passes run in order: script blocks, style blocks, complete tags, then an unclosed
        // '<' fragment. Any exception is printed and the text built so far is returned, so a null
        // html yields "".
        String result = "";
        try {
            //过滤<script></script> 标签
            Pattern p_script = Pattern.compile("<[//s]*?script[^>]*?>[//s//S]*?<[//s]*?///[//s]*?script[//s]*?>",
                    Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(html);
            result = m_script.replaceAll("");

            //过滤<style></style> 标签
            Pattern p_style = Pattern.compile("<[//s]*?style[^>]*?>[//s//S]*?<[//s]*?///[//s]*?style[//s]*?>",
                    Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(result);
            result = m_style.replaceAll("");

            //过滤html标签
            Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(result);
            result = m_html.replaceAll("");

            //过滤未闭合的标签
            Pattern p_html1 = Pattern.compile("<[^>]+", Pattern.CASE_INSENSITIVE);
            Matcher m_html1 = p_html1.matcher(result);
            result = m_html1.replaceAll("");
        } catch (Exception e) {
            System.err.println("Html2Text: " + e.getMessage());
        }

        return result;//返回文本字符串
    }

    /**
     * 检测是否有emoji字符
     *
     * @param source
     * @return 含有emoji字符时返回true
     */
    public static boolean isContainsEmoji(String source) {
        // Blank input as defined by isEmpty, including a single space, reports no emoji.
        if (isEmpty(source)) {
            return false;
        }
        String[] emojiAll = source.split("");
        String[] emojiArr = new String[emojiAll.length - 1];
        System.arraycopy(emojiAll, 1, emojiArr, 0, emojiArr.length);

        for (int i = 0, len = emojiArr.length; i < len; i++) {
            if (isEmojiCharacter(emojiArr[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(String codePoint) {
        char hs = codePoint.charAt(0);
        if (0xd800 <= hs && hs <= 0xdbff) {
            if (codePoint.length() > 1) {
                char ls = codePoint.charAt(1);
                // Joins a high and a low surrogate into a code point. For example, 0xD83D,0xDE00
                // gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies inside the accepted
                // range 0x1D000..0x1F77F.
                int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                if (0x1d000 <= uc && uc <= 0x1f77f) {
                    return true;
                }
            }
        } else {
            // non surrogate
            if (codePoint.length() > 1) {
                // When the first char is not a surrogate, a two-char string counts only if its
                // second char is U+20E3, the combining enclosing keycap.
                return codePoint.charAt(1) == 0x20e3;
            }
            // Single chars are accepted by fixed ranges and listed values, and the listed values
            // include the controls 0x0, tab, line feed and carriage return. U+263B is the one
            // exclusion inside 0x2100..0x27FF.
            if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                return true;
            } else if (0x2b05 <= hs && hs <= 0x2b07) {
                return true;
            } else if (0x2934 <= hs && hs <= 0x2935) {
                return true;
            } else if (0x3297 <= hs && hs <= 0x3299) {
                return true;
            } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                    || hs == 0x2b55 || hs == 0x2b1c
                    || hs == 0x2b1b
                    || hs == 0x2b50 || hs == 0x231a || hs == (char) 0x0
                    || hs == (char) 0x9 || hs == (char) 0xa
                    || hs == (char) 0xd) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 在原始字符串的右侧累加填充字符串,使整个字符串长度达到newLen
     *
     * @param originStr  :原始字符串
     * @param newLen     :填充后的长度
     * @param appendStr  :填充字符串
     * @return :填充后的字符串
     */
    public static String alignLeft(String originStr, int newLen,
                                   String appendStr) {
        // 初始字符串为空,返回null
        if (originStr == null) {
            return null;
        }

        // A null or empty pad falls back to a single space, which also keeps the modulo below from
        // dividing by zero.
        if (appendStr == null || appendStr.length() == 0) {
            appendStr = " ";
        }

        // 填充字符串的长度
        int appendLen = appendStr.length();

        // 需要填充的字符个数
        int fillLen = (newLen - originStr.length());

        if (fillLen <= 0) {
            // 新字符串长度小于等于初始字符串长度,返回初始字符串
            return originStr;
        } else {
            if (fillLen == appendLen) {
                // 填充个数==填充字符串的长度,返回初始字符串+appendStr
                return originStr + appendStr;
            } else if (fillLen < appendLen) {
                // 填充个数＜填充字符串的长度,返回初始字符串+appendStr的左N位(N=fillLen)
                return originStr + appendStr.substring(0, fillLen);
            }

            char[] charR = new char[fillLen];

            // 循环取填充字符串中的字符
            for (int i = 0; i < charR.length; i++) {
                // The pad repeats cyclically and the last copy may be cut short. For example, "ab"
                // with newLen 7 and pad "xy" gives fillLen 5, so "xyxyx" is appended and the
                // result is "abxyxyx".
                charR[i] = appendStr.charAt(i % appendLen);
            }
            // 新char数组转换成String类型,积累相加
            return originStr + new String(charR);

        }

    }

    /**
     * 在原始字符串的左侧累加填充字符串,使整个字符串长度达到newLen
     *
     * @param originStr  :原始字符串
     * @param newLen     :填充后的长度
     * @param appendStr  :填充字符串
     * @return :填充后的字符串
     */
    public static String alignRight(String originStr, int newLen,
                                    String appendStr) {
        // 初始字符串为空,返回null
        if (originStr == null) {
            return null;
        }

        if (appendStr == null || appendStr.length() == 0) {
            appendStr = " ";
        }

        // 填充字符串的长度
        int appendLen = appendStr.length();

        // 需要填充的字符个数
        int fillLen = (newLen - originStr.length());

        if (fillLen <= 0) {
            // 新字符串长度小于等于初始字符串长度,返回初始字符串
            return originStr;
        } else {
            if (fillLen == appendLen) {
                // 填充个数==填充字符串的长度,返回appendStr+初始字符串
                return appendStr + originStr;
            } else if (fillLen < appendLen) {
                // 填充个数＜填充字符串的长度,返回appendStr的左N位(N=fillLen)+初始字符串
                return appendStr.substring(0, fillLen) + originStr;
            }

            char[] charR = new char[fillLen];

            // 循环取填充字符串中的字符
            for (int i = 0; i < charR.length; i++) {
                // Same cycling as alignLeft, but the fill is prepended; for example, "7" with
                // newLen 3 and pad "0" gives "007".
                charR[i] = appendStr.charAt(i % appendLen);
            }
            // 新char数组转换成String类型,积累相加
            return new String(charR) + originStr;

        }

    }

    /**
     * 去除小数点后无效的0
     *
     * @param s
     * @return
     */
    public static String removeNumberLastZero(String s) {
        // Null or empty input returns "0". Strings without a dot, such as "100", come back
        // untouched, so their integer zeros survive.
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        if (s.indexOf('.') < 0) {
            return s;
        }
        // Trailing zeros are dropped first, then a dangling dot; for example, "12.500" becomes
        // "12.5" and "3.00" becomes "3".
        while (s.charAt(s.length() - 1) == '0') {
            s = s.substring(0, s.length() - 1);
        }
        if (s.charAt(s.length() - 1) == '.') {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

}
