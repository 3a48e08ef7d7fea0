/*
 * Accumulates WHERE text and a matching list of bind arguments: each condition appends "column op
 * ?" and adds one converted value, so placeholders and arguments stay in the same order. A group
 * from another builder is added in parentheses, along with its arguments, which keeps mixed AND/OR
 * precedence explicit. Selector reads the finished text and list through getWhereSql and
 * getBindArgs.
 */
package com.soltelor.ljy.frame.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * where 条件构造：值全部作为绑定参数，不拼进语句
 * 例：WhereBuilder.b("sendId", "=", a).and("receiveId", "=", b) -> sendId = ? AND receiveId = ?
 */
public class WhereBuilder {

    private final StringBuilder whereSql = new StringBuilder();
    private final List<Object> bindArgs = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.appendCondition(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        // No conjunction is written while the text is empty, so and() on a fresh b() starts
        // cleanly.
        appendCondition(whereSql.length() == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        appendCondition(whereSql.length() == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    /**
     * 拼接另一组条件，整组加括号
     */
    WhereBuilder appendGroup(String conj, WhereBuilder where) {
        // A null or empty group changes nothing.
        if (where == null || where.getWhereItemSize() == 0) {
            return this;
        }
        if (whereSql.length() > 0) {
            whereSql.append(" ").append(conj).append(" ");
        }
        // Copies the other builder's text and arguments; later changes to that builder do not
        // reach this one.
        whereSql.append("(").append(where.whereSql).append(")");
        bindArgs.addAll(where.bindArgs);
        return this;
    }

    public int getWhereItemSize() {
        // Returns 0 or 1, not a count; it only tells whether any condition text exists.
        return whereSql.length() == 0 ? 0 : 1;
    }

    public String getWhereSql() {
        return whereSql.toString();
    }

    /**
     * Returns the live list; Selector copies it with toArray.
     */
    public List<Object> getBindArgs() {
        return bindArgs;
    }

    @Override
    public String toString() {
        return whereSql.toString();
    }

    private void appendCondition(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            whereSql.append(" ").append(conj).append(" ");
        }
        // op must not be null, since trim is called on it.
        String operator = op.trim();
        // For other operators a null value is still bound as a null argument.
        if (value == null) {
            // sql 中 NULL 不能用 = 比较
            if ("=".equals(operator)) {
                whereSql.append(columnName).append(" IS NULL");
                return;
            }
            if ("!=".equals(operator) || "<>".equals(operator)) {
                whereSql.append(columnName).append(" IS NOT NULL");
                return;
            }
        }
        whereSql.append(columnName).append(" ").append(operator).append(" ?");
        bindArgs.add(toDbValue(value));
    }

    /**
     * Converts values the same way TableInfo.Column stores them, so comparisons match stored data:
     * true becomes 1, a Date its epoch milliseconds, and an enum its toString.
     */
    static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return value.toString();
        }
        return value;
    }
}
