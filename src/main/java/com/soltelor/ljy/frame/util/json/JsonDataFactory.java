/*
 * Parses a JSON string into JsonData entities, either one object or an array of objects. Each
 * entity is created through its no-argument constructor, and its parser then fills it. Failures
 * are printed and swallowed: the single form returns null, and the array form returns the entities
 * parsed before the failure, possibly none.
 */
package com.soltelor.ljy.frame.util.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDataFactory {

    public static <T extends JsonData> T getJsonData(String jsonStr, Class<T> tClass){
        T entity = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            entity = tClass.newInstance();
            entity.parser(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    public static <T extends JsonData> ArrayList<T> getJsonDataArray(String jsonStr, Class<T> tClass){
        ArrayList< T > entityList = new ArrayList< T >();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                T entity = tClass.newInstance();
                entity.parser(jsonObject);
                entityList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entityList;
    }
}
