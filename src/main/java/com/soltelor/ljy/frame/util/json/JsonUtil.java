/*
 * Reads fields from an org.json JSONObject with fixed defaults, so a null object, a missing key or
 * a JSON null each give an empty string or 0 instead of an exception.
 */
package com.soltelor.ljy.frame.util.json;

import org.json.JSONObject;

/**
 * json取值,缺少字段或为null时返回默认值
 */
public class JsonUtil {

    public static String getJsonString(JSONObject jsonObject, String name) {
        if (jsonObject == null || jsonObject.isNull(name)) {
            return "";
        }
        return jsonObject.optString(name, "");
    }

    public static int getJsonInteger(JSONObject jsonObject, String name) {
        if (jsonObject == null || jsonObject.isNull(name)) {
            return 0;
        }
        // optInt also converts numeric strings; a value that can't become a number gives 0.
        return jsonObject.optInt(name, 0);
    }
}
