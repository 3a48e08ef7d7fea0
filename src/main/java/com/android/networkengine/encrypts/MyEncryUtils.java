/*
 * Builds the parts of an encrypted login request: a random AES key, the AES ciphertext of a value,
 * that key under RSA, and an MD5 signature of an ordered parameter list. The only instance state
 * is a SecureRandom, so the AES key travels as a plain string argument between getRandomString16,
 * getStringByAes and getEncryptKeyByRSA. Each crypto call runs inside a try that wraps any
 * exception in IllegalStateException, so callers see no checked exceptions.
 */
package com.android.networkengine.encrypts;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录加密: 随机16位AES密钥加密用户名和密码, 该密钥用服务端RSA公钥加密后放在 encryptkey 头里,
 * content-md5 头是参数的MD5签名.
 */
public class MyEncryUtils {

    /**
     * 服务端RSA公钥 (X.509, Base64)
     */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFl6j725z7Ng131AMsmRrYYlzx5EtcDyFz+MjC+YtL2mZrVUPSLIoOaXp1srSEYb5msndpD9/0v5Jk8ofqmhuqNJIbARTfc9qU+d7Fwfq+rgCFw1Mo8hn/qJuSPstA0jxcOKIVdSMZI3FQFMiE0uzUfYsh8Z/51uWn+gnRfe6LywIDAQAB";

    /**
     * All 62 characters are ASCII letters and digits, so a 16-character result encodes to exactly
     * 16 UTF-8 bytes, which is an AES-128 key length.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();

    /**
     * 16位随机字符串, 用作AES密钥
     */
    public String getRandomString16() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 当前时间戳(毫秒)
     */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 用RSA公钥加密AES密钥 (RSA/ECB/PKCS1Padding, Base64)
     */
    public String getEncryptKeyByRSA(String key) {
        try {
            byte[] keyBytes = Base64.decode(RSA_PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding is randomised, so the same key string encrypts to different
            // output on each call; the result is Base64 with no line breaks.
            return Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用AES密钥加密内容 (AES/ECB/PKCS5Padding, Base64)
     */
    public String getStringByAes(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly as the AES key, so a length other than 16,
            // 24 or 32 bytes makes init throw, which surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 参数签名: 按顺序拼接 name=value (名称为空时只取值), 用 & 连接, 取MD5(小写十六进制)
     */
    public String getStatusContentMd5(List<NameValuePair> params) {
        StringBuilder builder = new StringBuilder();
        for (NameValuePair pair : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // TextUtils.isEmpty treats null and "" alike, so [("a","1"),("","2")] joins to
            // "a=1&2"; an empty list hashes empty input.
            if (!TextUtils.isEmpty(pair.getName())) {
                builder.append(pair.getName()).append('=');
            }
            // StringBuilder appends a null value as the text "null".
            builder.append(pair.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a Byte as unsigned, so -1 becomes "ff" and the 16-byte digest
                // always gives 32 lowercase characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
