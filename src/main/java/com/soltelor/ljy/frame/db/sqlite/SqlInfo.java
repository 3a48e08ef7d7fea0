/*
 * Pairs a SQL string with its bind arguments, keeping them in its own list.
 */
package com.soltelor.ljy.frame.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一条 sql 语句和它的绑定参数
 */
public class SqlInfo {

    private String sql;
    private List<Object> bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = new ArrayList<Object>();
        // A null varargs array gives an empty argument list instead of failing.
        if (bindArgs != null) {
            this.bindArgs.addAll(Arrays.asList(bindArgs));
        }
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    /**
     * rawQuery 只接受字符串参数
     */
    public String[] getBindArgsAsStrArray() {
        String[] strings = new String[bindArgs.size()];
        for (int i = 0; i < bindArgs.size(); i++) {
            Object value = bindArgs.get(i);
            // Null stays null and other values use toString, so the Long 5 is bound as "5".
            strings[i] = value == null ? null : value.toString();
        }
        return strings;
    }
}
