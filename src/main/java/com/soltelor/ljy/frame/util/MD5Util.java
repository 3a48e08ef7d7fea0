/*
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex characters; null input or any failure gives
 * "".
 */
package com.soltelor.ljy.frame.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {

    /**
     * 字符串的MD5,32位小写十六进制
     */
    public static String ecodeByMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff treats each byte as unsigned, and %02x keeps leading zeros, so
                // every byte gives two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same result as ecodeByMD5.
     */
    public static String md5(String str) {
        return ecodeByMD5(str);
    }
}
