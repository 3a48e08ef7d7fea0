/*
 * Gson conversions sharing one static Gson instance.
 */
package cn.ixnenia.basebusinesslib.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gson 转换
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 对象转json
     */
    public static String objectToStr(Object object) {
        // Gson writes a null object as the text "null".
        return gson.toJson(object);
    }

    /**
     * json转字符串集合，空或解析失败时返回空集合
     */
    public static Set<String> GsonToSet(String json) {
        Set<String> set = null;
        if (!TextUtils.isEmpty(json)) {
            // Empty text, malformed JSON and the literal null, which Gson parses to null, all end
            // up as the empty set returned below.
            try {
                set = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A LinkedHashSet keeps the JSON array order and merges duplicates, so ["a","b","a"]
        // becomes [a, b].
        return set != null ? set : new LinkedHashSet<String>();
    }
}
