/*
 * A small ORM that maps entities to SQLite tables through TableInfo. create() keeps one instance
 * per database name. The constructor opens the file and, on a version change, either calls the
 * upgrade listener or drops all tables. Each data method is synchronized on the instance and first
 * creates the entity's table if it is missing, remembering checked names in checkedTables until
 * dropDb clears them. Writes run inside a database transaction only after
 * configAllowTransaction(true). Reads build each entity through its no-arg constructor, copy
 * matching cursor columns into its fields, and load foreign columns with a nested findFirst.
 */
package com.soltelor.ljy.frame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltelor.ljy.frame.db.sqlite.Selector;
import com.soltelor.ljy.frame.db.sqlite.SqlInfo;
import com.soltelor.ljy.frame.db.sqlite.WhereBuilder;
import com.soltelor.ljy.frame.db.table.DbModel;
import com.soltelor.ljy.frame.db.table.TableInfo;
import com.soltelor.ljy.frame.exception.DbException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 轻量 ORM：实体按 TableInfo 映射到 SQLite 表，表在第一次使用时创建。
 * 所有值都以绑定参数 / ContentValues 传给数据库
 */
public class DbUtils {

    /**
     * 每个数据库文件一个实例
     */
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    /**
     * False by default. beginTransaction, setTransactionSuccessful and endTransaction are then
     * no-ops, so each statement commits on its own and a failing saveOrUpdateAll keeps the rows
     * already written.
     */
    private boolean allowTransaction = false;
    /**
     * Holds the names of tables already created by this instance, so CREATE runs at most once per
     * table until dropDb clears the set.
     */
    private final HashSet<String> checkedTables = new HashSet<String>();

    private DbUtils(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        // The application context is preferred because this instance is kept in a static cache for
        // as long as the process lives.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        database = appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        // A version of 0 means the file has never had a version set. For example, 0 to 3 just
        // records 3. Any other difference, including a lower version such as 4 to 3, triggers the
        // listener or the drop.
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (dbUpgradeListener != null) {
                    dbUpgradeListener.onUpgrade(this, oldVersion, dbVersion);
                } else {
                    // 没有升级监听时删除旧表，按新结构重建
                    try {
                        dropDb();
                    } catch (DbException e) {
                        // A failed drop aborts construction. create() then throws and caches
                        // nothing for this name.
                        throw new IllegalStateException(e);
                    }
                }
            }
            // The new version is recorded only after the upgrade or drop has returned.
            database.setVersion(dbVersion);
        }
    }

    /**
     * The cache is keyed by dbName only. A later call with the same name returns the existing
     * instance and ignores its version and listener arguments.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        DbUtils dao = daoMap.get(dbName);
        if (dao == null) {
            dao = new DbUtils(context, dbName, dbVersion, dbUpgradeListener);
            daoMap.put(dbName, dao);
        }
        return dao;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        // Returns this so calls can be chained. The setting applies to every later call on this
        // shared instance.
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 主键为自增长且未赋值时插入并回写主键，否则按主键插入或替换
     */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            beginTransaction();
            saveOrUpdateWithoutTransaction(entity);
            setTransactionSuccessful();
        } finally {
            // When transactions are enabled and an exception skipped setTransactionSuccessful,
            // ending the transaction here rolls the write back.
            endTransaction();
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        // A null or empty list returns without opening a transaction or touching any table.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            beginTransaction();
            // With transactions enabled, one failing entity rolls back every entity saved earlier
            // in the same batch.
            for (Object entity : entities) {
                saveOrUpdateWithoutTransaction(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * 插入一条记录，自增长主键回写到实体
     */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        boolean result;
        try {
            beginTransaction();
            result = saveBindingIdWithoutTransaction(entity);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        // This is false only when SQLite's insert reported -1. In that case no id has been written
        // back to the entity.
        return result;
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = TableInfo.get(selector.getEntityType());
        // The table is created first, so querying a type that was never saved returns an empty
        // list instead of failing on a missing table.
        createTableIfNotExist(table);
        SqlInfo sqlInfo = selector.toSqlInfo();
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            while (cursor.moveToNext()) {
                // getEntity can call findFirst for foreign columns while this method still holds
                // the lock. That works because the lock is reentrant.
                result.add(this.<T>getEntity(table, cursor));
            }
        } catch (Exception e) {
            // Any failure, including a reflective construction error in getEntity, is wrapped in
            // DbException. The cursor is still closed in finally.
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        // Returns null when no row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Runs arbitrary SQL without creating any table. Every column of every row is read as a string
     * and stored under its cursor column name.
     */
    public synchronized List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> dbModels = new ArrayList<DbModel>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            while (cursor.moveToNext()) {
                DbModel dbModel = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    dbModel.add(cursor.getColumnName(i), cursor.getString(i));
                }
                dbModels.add(dbModel);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbModels;
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        createTableIfNotExist(table);
        StringBuilder sql = new StringBuilder("DELETE FROM \"").append(table.getTableName()).append("\"");
        Object[] args = new Object[0];
        // With no builder, or one with zero conditions, no WHERE clause is added and every row in
        // the table is deleted. deleteAll relies on this.
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.getWhereSql());
            args = whereBuilder.getBindArgs().toArray();
        }
        execNonQuery(new SqlInfo(sql.toString(), args));
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            beginTransaction();
            // Bind arguments are passed separately from the SQL text. Any execution error becomes
            // a DbException.
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
            setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /**
     * 删除库中所有表
     */
    public synchronized void dropDb() throws DbException {
        Cursor cursor = null;
        List<String> tables = new ArrayList<String>();
        try {
            // Lists user tables. sqlite_sequence is left out because SQLite manages it, and so are
            // tables prefixed android_, such as android_metadata.
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name <> ?",
                    new String[]{"table", "sqlite_sequence"});
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("android_")) {
                    tables.add(name);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (String name : tables) {
            // Embedded double quotes are doubled so that any table name stays a single quoted
            // identifier.
            database.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
        }
        // Clearing the set makes the next use of each entity type recreate its table.
        checkedTables.clear();
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private void saveOrUpdateWithoutTransaction(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        TableInfo.Column id = table.getId();
        // An auto-increment id that is null or 0 counts as unsaved and takes the plain insert
        // path, which writes back the generated id. For example, id 0 is inserted as new row 17
        // and the entity gets 17. An id of 17 instead replaces row 17.
        if (id != null && id.isAutoIncrement() && isEmptyId(id.getFieldValue(entity))) {
            saveBindingIdWithoutTransaction(entity);
            return;
        }
        createTableIfNotExist(table);
        try {
            // CONFLICT_REPLACE makes SQLite delete any row that has the same key and then insert
            // this one. Columns not mapped to the entity are not kept.
            database.insertWithOnConflict("\"" + table.getTableName() + "\"", null,
                    getContentValues(table, entity, true), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private boolean saveBindingIdWithoutTransaction(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        createTableIfNotExist(table);
        TableInfo.Column id = table.getId();
        boolean bindId = id != null && id.isAutoIncrement();
        long rowId;
        try {
            // For an auto-increment id the id column is left out, so SQLite assigns the next
            // rowid.
            rowId = database.insert("\"" + table.getTableName() + "\"", null, getContentValues(table, entity, !bindId));
        } catch (Exception e) {
            throw new DbException(e);
        }
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that is reported to
        // the caller as false.
        if (rowId == -1) {
            return false;
        }
        if (bindId) {
            Class<?> type = id.getField().getType();
            // The rowid is written back as an Integer for int and Integer fields, and as a Long
            // otherwise, so the reflective set matches the field type. For example, rowid 42
            // becomes Integer 42.
            id.setFieldValue(entity, (type == int.class || type == Integer.class) ? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
        }
        return true;
    }

    private static boolean isEmptyId(Object idValue) {
        // The id is assumed to be numeric: any Number equal to 0, or null, means no id has been
        // assigned yet.
        return idValue == null || ((Number) idValue).longValue() == 0;
    }

    private ContentValues getContentValues(TableInfo table, Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        for (TableInfo.Column column : table.getColumns()) {
            // When withId is false the id column is omitted entirely, not put as null.
            if (!withId && column == table.getId()) {
                continue;
            }
            Object value = column.getColumnValue(entity);
            String name = column.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private <T> T getEntity(TableInfo table, Cursor cursor) throws Exception {
        // Every entity needs a no-arg constructor. It may be private, because setAccessible makes
        // it callable.
        Constructor<?> constructor = table.getEntityType().getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = (T) constructor.newInstance();
        for (TableInfo.Column column : table.getColumns()) {
            int index = cursor.getColumnIndex(column.getName());
            // Columns missing from the result set, as in a partial SELECT, leave the field at its
            // constructor value.
            if (index < 0) {
                continue;
            }
            if (column.isForeign()) {
                // A foreign column stores the related entity's key. The value is used to look up
                // that entity with a nested findFirst, and a NULL key leaves the field unset.
                if (cursor.isNull(index)) {
                    continue;
                }
                Class<?> foreignType = column.getField().getType();
                Object foreignEntity = findFirst(Selector.from(foreignType)
                        .where(column.getForeignColumnName(), "=", cursor.getString(index)));
                column.setFieldValue(entity, foreignEntity);
                continue;
            }
            Class<?> type = column.getField().getType();
            if (cursor.isNull(index)) {
                // SQL NULL clears reference fields. Primitive fields keep their default, because
                // null cannot be assigned to them.
                if (!type.isPrimitive()) {
                    column.setFieldValue(entity, null);
                }
                continue;
            }
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only the stored value 1 reads back as true. Any other integer gives false.
                value = cursor.getInt(index) == 1;
            } else if (type == char.class || type == Character.class) {
                String str = cursor.getString(index);
                // An empty string gives null, and the check below then skips the assignment, so a
                // char field keeps its current value.
                value = str.length() > 0 ? str.charAt(0) : null;
            } else if (type == Date.class) {
                // The column is read as a long and treated as epoch milliseconds.
                value = new Date(cursor.getLong(index));
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else {
                // Fields of any other type are not filled from the cursor.
                continue;
            }
            if (value != null) {
                column.setFieldValue(entity, value);
            }
        }
        return entity;
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (checkedTables.contains(table.getTableName())) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getTableName()).append("\" (");
        TableInfo.Column id = table.getId();
        boolean first = true;
        if (id != null) {
            sql.append("\"").append(id.getName()).append("\" ");
            // For example, an auto-increment id column "id" and a column "name" produce CREATE
            // TABLE IF NOT EXISTS "table" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" <its sql
            // type>). Because of IF NOT EXISTS, an existing table with different columns is left
            // unchanged.
            sql.append(id.isAutoIncrement() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : id.getSqlType() + " PRIMARY KEY");
            first = false;
        }
        for (TableInfo.Column column : table.getColumns()) {
            if (column == id) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            sql.append("\"").append(column.getName()).append("\" ").append(column.getSqlType());
            first = false;
        }
        sql.append(")");
        try {
            database.execSQL(sql.toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
        // The name is cached only after CREATE has succeeded, so a failed attempt is tried again
        // on the next call.
        checkedTables.add(table.getTableName());
    }

    private void beginTransaction() {
        // All three transaction helpers check the same flag, which keeps begin, success and end
        // paired.
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
