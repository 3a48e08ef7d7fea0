/*
 * Holds one custom-query row as column name to string value; adding a name again overwrites it.
 */
package com.soltelor.ljy.frame.db.table;

import java.util.HashMap;

/**
 * 自定义查询结果的一行：列名 -> 值
 */
public class DbModel {

    private HashMap<String, String> dataMap = new HashMap<String, String>();

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    public void add(String columnName, String valueStr) {
        dataMap.put(columnName, valueStr);
    }
}
