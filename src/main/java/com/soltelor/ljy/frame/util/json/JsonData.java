/*
 * Contract for entities that fill their own fields from a JSONObject.
 */
package com.soltelor.ljy.frame.util.json;

import org.json.JSONObject;

public interface JsonData {
    public void parser(JSONObject jsonObject);
}
