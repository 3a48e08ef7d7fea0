/*
 * Both public methods share doFinal and differ only in the cipher mode they pass in.
 */
package com.brivilix.pay.hce;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(ECB，无填充)加解密，16字节密钥按K1K2K1(8字节按K1K1K1)扩展为24字节，失败返回null
 */
public class ThreeDes {

    private static final String ALGORITHM = "DESede";

    public static byte[] encryptMode(byte[] keybyte, byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, keybyte, src);
    }

    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, keybyte, src);
    }

    private static byte[] doFinal(int mode, byte[] keybyte, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(build3DesKey(keybyte), ALGORITHM);
            // With NoPadding, src must be a multiple of 8 bytes; otherwise doFinal throws and the
            // caller gets null.
            Cipher c1 = Cipher.getInstance(ALGORITHM + "/ECB/NoPadding");
            c1.init(mode, deskey);
            return c1.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] build3DesKey(byte[] keybyte) {
        byte[] key = new byte[24];
        for (int i = 0; i < key.length; i++) {
            // Cycles through the given key: a 16-byte key gives bytes 0–15 and then 0–7. An empty
            // key throws ArithmeticException, which the catch in doFinal also turns into null.
            key[i] = keybyte[i % keybyte.length];
        }
        return key;
    }
}
