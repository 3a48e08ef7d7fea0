/*
 * Reflects an entity class into its table name, columns and primary key, building each TableInfo
 * once and caching it per class behind a synchronized get. Fields are collected from the class and
 * then its superclasses, so a subclass field hides a same-named one higher up. Column wraps one
 * field: it reads and writes values, maps the Java type to a SQLite type, and for @Foreign fields
 * resolves the value and type through the referenced class's own TableInfo.
 */
package com.soltelor.ljy.frame.db.table;

import com.soltelor.ljy.frame.db.annotation.Foreign;
import com.soltelor.ljy.frame.db.annotation.Id;
import com.soltelor.ljy.frame.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 实体类与表的对应：表名、主键、列。只映射 String、基本类型及其包装类、Date、byte[] 和 @Foreign 字段，
 * static、transient 字段不入库
 */
public class TableInfo {

    /**
     * Cache keyed by entity class; entries are never removed and access goes through the
     * synchronized get.
     */
    private static final HashMap<Class<?>, TableInfo> tableMap = new HashMap<Class<?>, TableInfo>();

    private final Class<?> entityType;
    private final String tableName;
    private Column id;
    private final List<Column> columns = new ArrayList<Column>();

    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo tableInfo = tableMap.get(entityType);
        if (tableInfo == null) {
            tableInfo = new TableInfo(entityType);
            tableMap.put(entityType, tableInfo);
        }
        return tableInfo;
    }

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            tableName = table.name();
        } else {
            // For a nested class Outer$Inner in package x.y this gives x_y_Outer_Inner.
            tableName = entityType.getName().replace('.', '_').replace('$', '_');
        }
        Column defaultId = null;
        // Walks up the hierarchy and stops before Object.
        for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and synthetic fields never become columns.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Foreign foreign = field.getAnnotation(Foreign.class);
                // Fields of unsupported types are skipped silently unless marked @Foreign.
                if (foreign == null && !isSupported(field.getType())) {
                    continue;
                }
                // The first field seen with a given column name wins, which is the subclass one.
                if (getColumn(foreign != null ? foreign.column() : field.getName()) != null) {
                    continue;
                }
                // Needed so private fields can be read and written later.
                field.setAccessible(true);
                Column column = new Column(field, foreign);
                columns.add(column);
                // An @Id field always wins over id/_id; with several @Id fields the last one met,
                // the one highest in the hierarchy, is kept.
                if (field.getAnnotation(Id.class) != null) {
                    id = column;
                } else if (defaultId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    defaultId = column;
                }
            }
        }
        // With no @Id and no id or _id field, the key stays null.
        if (id == null) {
            id = defaultId;
        }
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getTableName() {
        return tableName;
    }

    public Column getId() {
        return id;
    }

    public List<Column> getColumns() {
        // Returns the live list, in collection order.
        return columns;
    }

    /**
     * Linear search by column name, which for foreign columns is the annotation's column, not the
     * field name.
     */
    public Column getColumn(String name) {
        for (Column column : columns) {
            if (column.getName().equals(name)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Accepts any Number subtype as well as primitives and their wrappers.
     */
    static boolean isSupported(Class<?> type) {
        return type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type == Date.class || type == byte[].class;
    }

    /**
     * 表中的一列
     */
    public static class Column {
        /**
         * Private fields are usable because the TableInfo constructor called setAccessible on
         * them.
         */
        private final Field field;
        private final Foreign foreign;

        Column(Field field, Foreign foreign) {
            this.field = field;
            this.foreign = foreign;
        }

        public Field getField() {
            return field;
        }

        public String getName() {
            return foreign != null ? foreign.column() : field.getName();
        }

        public boolean isForeign() {
            return foreign != null;
        }

        public String getForeignColumnName() {
            return foreign == null ? null : foreign.foreign();
        }

        /**
         * int/long 主键自增长
         */
        public boolean isAutoIncrement() {
            // Looks only at the field type; whether this column is the key is up to the caller.
            Class<?> type = field.getType();
            return type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }

        public String getSqlType() {
            // For a foreign column the SQL type comes from the referenced field, so the referenced
            // class must have a column named foreign().
            Class<?> type = foreign != null ? TableInfo.get(field.getType()).getColumn(foreign.foreign()).field.getType() : field.getType();
            if (type == String.class || type == Character.class || type == char.class) {
                return "TEXT";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            // Every other type, including boolean, Date and whole numbers, is stored as INTEGER,
            // matching the 1/0 and millisecond values from getColumnValue.
            return "INTEGER";
        }

        public Object getFieldValue(Object entity) {
            try {
                // A failed read returns null, the same as a field that holds null.
                return field.get(entity);
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public void setFieldValue(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                // Access failures are rethrown unchecked; a value of the wrong type throws
                // IllegalArgumentException from Field.set.
                throw new IllegalStateException(e);
            }
        }

        /**
         * 入库的值：外键列取关联对象的被引用列
         */
        public Object getColumnValue(Object entity) {
            Object value = getFieldValue(entity);
            // Recurses into the referenced column, so a chain of foreign keys resolves to its last
            // plain value; an unknown referenced column gives null.
            if (foreign != null && value != null) {
                Column foreignColumn = TableInfo.get(field.getType()).getColumn(foreign.foreign());
                return foreignColumn == null ? null : foreignColumn.getColumnValue(value);
            }
            // Boolean and Date get the same conversion as WhereBuilder.toDbValue.
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            if (value instanceof Date) {
                return ((Date) value).getTime();
            }
            return value;
        }
    }
}
