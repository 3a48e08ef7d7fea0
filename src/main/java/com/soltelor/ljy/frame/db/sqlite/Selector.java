/*
 * Builds a SELECT over one entity's table through chained calls and renders it into a SqlInfo. The
 * table name comes from TableInfo, the condition text and its bind arguments from a WhereBuilder,
 * and ordering, limit and offset from this object's own fields. The chained calls can come in any
 * order, since toSqlInfo reads the state only when it is called.
 */
package com.soltelor.ljy.frame.db.sqlite;

import com.soltelor.ljy.frame.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询语句构造：Selector.from(X.class).where(...).orderBy("col", true).limit(n).offset(m)
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderByList = new ArrayList<String>();
    private int limit = 0;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder whereBuilder) {
        // Wraps the given builder in parentheses inside a fresh builder and drops any earlier
        // condition, so later and/or groups cannot split its inner ORs; b("a","=",1).or("b","=",2)
        // becomes "(a = ? OR b = ?)". A null or empty builder leaves no WHERE at all.
        this.whereBuilder = WhereBuilder.b().appendGroup("AND", whereBuilder);
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        // Also drops any earlier condition, but this single condition gets no parentheses.
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        ensureWhere().appendGroup("AND", where);
        return this;
    }

    public Selector or(WhereBuilder where) {
        ensureWhere().appendGroup("OR", where);
        return this;
    }

    /**
     * @param desc true 为降序
     */
    public Selector orderBy(String columnName, boolean desc) {
        // Column names go in unquoted and unchecked, and keys sort in the order they were added.
        orderByList.add(columnName + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Created lazily so and/or also work when where was never called.
     */
    private WhereBuilder ensureWhere() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }

    public SqlInfo toSqlInfo() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableInfo.get(entityType).getTableName()).append("\"");
        // With no condition the statement has no placeholders, so an empty array is passed.
        Object[] args = new Object[0];
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.getWhereSql());
            args = whereBuilder.getBindArgs().toArray();
        }
        if (!orderByList.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(orderByList.get(i));
            }
        }
        // A limit of 0 or less leaves out both clauses, so an offset with no limit is ignored;
        // limit(10).offset(20) appends " LIMIT 10 OFFSET 20", and limit(10) alone gives "OFFSET
        // 0".
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
            sql.append(" OFFSET ").append(offset);
        }
        return new SqlInfo(sql.toString(), args);
    }
}
