/*
 * Converts between hex text and byte arrays, and packs ints into big-endian bytes.
 */
package com.brivilix.pay.hce;

/**
 * 十六进制字符串与字节数组互转
 */
public class HexUtil {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * "9000" -> {0x90, 0x00}
     */
    public static byte[] HexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Two characters make one byte, and digits in either case are accepted; with odd length
        // the last character is dropped, so "900" gives {0x90}.
        for (int i = 0; i < len - 1; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * {0x90, 0x00} -> "9000"
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking makes the byte unsigned: (byte) 0x90 is -112, and & 0xFF gives 144, whose
            // digits are 9 and 0; the output is upper case.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * int转4字节，高位在前
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    /**
     * int转2字节，高位在前
     */
    public static byte[] intToByteArray2(int value) {
        // Only the low 16 bits are kept: 0x12345 gives {0x23, 0x45}.
        return new byte[]{
                (byte) (value >>> 8),
                (byte) value};
    }
}
