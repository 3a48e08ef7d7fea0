/*
 * Scans a hex string for a DER RSAPublicKey and keeps its modulus and exponent as upper-case hex.
 * The public method tries each byte-aligned "30" in turn. parsePublicKey reads a SEQUENCE and two
 * INTEGERs through readTag, readLength and readInteger, which share a one-element cursor array and
 * so must run in that order.
 */
package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

import java.math.BigInteger;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 从Racal加密机命令返回串中取出RSA公钥（模及指数）
 * </p>
 * <p>
 * 返回串中的公钥为DER编码的RSAPublicKey（SEQUENCE { INTEGER 模, INTEGER 指数 }）的十六进制串，
 * 公钥之前可以有命令应答头
 * </p>
 */
public class GigoldPkForm {

    /* 公钥模(16进制格式) */
    private String pkMod;

    /* 公钥指数(16进制格式) */
    private String pkEvl;

    /**
     * 解析Racal加密机命令返回串，取出公钥模及指数
     *
     * @param cmdReturnStr
     *            Racal加密机命令返回串(16进制格式)
     * @throws Exception
     *             返回串中没有公钥
     */
    public void UnionGetPKOutOfRacalHsmCmdReturnStr(String cmdReturnStr) throws Exception {
        // Whitespace is stripped so that offsets count hex digits only; a null string throws here,
        // outside any catch.
        String hex = cmdReturnStr.replaceAll("\\s", "");
        // 公钥以SEQUENCE标记0x30开头，按字节位置依次查找第一个完整的公钥
        for (int start = hex.indexOf("30"); start >= 0; start = hex.indexOf("30", start + 1)) {
            // An odd index would start in the middle of a byte, so only even ones are tried; the
            // first candidate that parses wins and later ones are ignored.
            if (start % 2 == 0 && parsePublicKey(hex.substring(start))) {
                return;
            }
        }
        throw new Exception("no public key in HSM command return string");
    }

    /**
     * 按DER解析公钥，成功时填入模及指数
     */
    private boolean parsePublicKey(String hex) {
        try {
            byte[] der = GigoldStr.hex2byte(hex);
            int[] pos = { 0 };
            if (readTag(der, pos) != 0x30) {
                return false;
            }
            // For example, "3006020105020103" gives a length of 6, then modulus 05 and exponent
            // 03, which are stored as "5" and "3".
            int seqLen = readLength(der, pos);
            if (seqLen < 0 || pos[0] + seqLen > der.length) {
                return false;
            }
            byte[] mod = readInteger(der, pos);
            byte[] evl = readInteger(der, pos);
            if (mod == null || evl == null) {
                return false;
            }
            // 去掉DER整数为表示正数而补的前导0x00
            pkMod = new BigInteger(1, mod).toString(16).toUpperCase();
            pkEvl = new BigInteger(1, evl).toString(16).toUpperCase();
            return true;
        } catch (Exception e) {
            // Any failure, such as reading past the end of the data, just rejects this candidate.
            return false;
        }
    }

    private int readTag(byte[] der, int[] pos) {
        // Masking turns the signed byte into a value from 0 to 255.
        return der[pos[0]++] & 0xFF;
    }

    /**
     * 读DER长度（短格式或长格式）
     */
    private int readLength(byte[] der, int[] pos) {
        int first = der[pos[0]++] & 0xFF;
        if (first < 0x80) {
            return first;
        }
        // In the long form the low bits give the count of length bytes; for example, 81 89 means
        // one length byte, so the length is 137. A count of zero or more than three is rejected.
        int count = first & 0x7F;
        if (count == 0 || count > 3) {
            return -1;
        }
        int len = 0;
        for (int i = 0; i < count; i++) {
            len = (len << 8) | (der[pos[0]++] & 0xFF);
        }
        return len;
    }

    /**
     * 读DER整数的内容字节，格式不对时返回null
     */
    private byte[] readInteger(byte[] der, int[] pos) {
        if (readTag(der, pos) != 0x02) {
            return null;
        }
        int len = readLength(der, pos);
        // A zero length, or content that runs past the end, rejects the integer.
        if (len <= 0 || pos[0] + len > der.length) {
            return null;
        }
        byte[] value = new byte[len];
        System.arraycopy(der, pos[0], value, 0, len);
        pos[0] += len;
        return value;
    }

    public String getPkMod() {
        return pkMod;
    }

    public String getPkEvl() {
        return pkEvl;
    }
}
