/*
 * Builds a request signature: the object is serialized to JSON with Gson, a secret chosen by the
 * BUILD_TYPE value in SPCache is appended, and the result is hashed with MD5 into lowercase hex.
 */
package cn.ixnenia.Redesign.retrofit;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;

import com.google.gson.Gson;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestUtil {

    public static String getHeader(Serializable serializable) {
        Gson gson = new Gson();
        byte[] bytes = gson.toJson(serializable).getBytes();

        String reqParams = new String(bytes);

        SPCache spCache = SPCache.manager(LehomeApplication.getAppContext());
        String buildType = spCache.get("BUILD_TYPE");
        // A stored BUILD_TYPE of "sit", in any letter case, selects the first secret; any other
        // value, or none, selects the second.
        String secret = "sit".equalsIgnoreCase(buildType) ? "<SIT_SIGN_SECRET>" : "<SIGN_SECRET>";

        byte[] unite = concat(reqParams.getBytes(), secret);

        String mHeader = ecodeByMD5(new String(unite));
        return mHeader;
    }

    //特定的方式拼接两个byte数组
    public static byte[] concat(byte[] src, String secret) {
        // The result is src followed by the secret's bytes, e.g. 3 bytes plus 2 gives a 5-byte
        // array.
        byte[] sec = secret.getBytes();
        byte[] ret = new byte[src.length + sec.length];
        System.arraycopy(src, 0, ret, 0, src.length);
        System.arraycopy(sec, 0, ret, src.length, sec.length);
        return ret;
    }

    //对拼接后的byte[]数组进行MD5加密
    public static String ecodeByMD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(array.length * 2);
            for (byte anArray : array) {
                // Masking maps the signed byte to 0–255, and values under 16 get a leading zero so
                // each byte is two digits, e.g. 10 becomes "0a"; the 16-byte digest yields 32
                // characters.
                int b = anArray & 0xFF;
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

}
