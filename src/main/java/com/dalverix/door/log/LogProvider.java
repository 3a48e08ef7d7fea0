/*
 * Content provider backing one SQLite table of door log rows, served under a single authority and
 * a single path. query, getType, insert and delete accept only that path and throw
 * IllegalArgumentException for any other URI; update always throws. Each insert and delete
 * notifies observers of the URI after the database call. The nested helper creates a table with an
 * integer primary key and one text column, and on a version change it drops and recreates that
 * table, discarding the stored logs.
 */
package com.dalverix.door.log;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.soltelor.ljy.frame.cache.provider.CacheProvider;

/**
 * 门禁日志Provider
 */

public class LogProvider extends ContentProvider {

    private static final String TAG = CacheProvider.class.getSimpleName();

    private static final String DBNAME = "LogDB";
    /**
     * Raising this value triggers onUpgrade, which deletes every stored log.
     */
    private static final int DB_VERSION = 3;
    private LogDatabase logDatabase;

    public static final Uri DOOR_LOG_URI = Uri.parse("content://com.dalverix.door.log.provider/log");

    private static final int LOG = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.dalverix.door.log.provider", "log", LOG);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened or created lazily on the first
        // getReadableDatabase or getWritableDatabase call.
        logDatabase = new LogDatabase(getContext(), DBNAME, DB_VERSION);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = logDatabase.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case LOG:
                // selection, selectionArgs and sortOrder pass straight to SQLite; the caller must
                // close the returned cursor.
                return db.query(LogDatabase.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        }
        throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
    }

    @Override
    public String getType(Uri uri) {

        switch (MATCHER.match(uri)) {
            case LOG:
                return "vnd.android.cursor.dir/log";
        }
        throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        SQLiteDatabase db = logDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case LOG:
                // just nothing to do.
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }

        long id;
        // insert returns -1 on failure, such as a duplicate _ID; the method then returns null but
        // still notifies observers.
        id = db.insert(LogDatabase.TABLE_NAME, null, values);
        //update insert uri.
        if (id != -1) {
            insertUri = ContentUris.withAppendedId(uri, id);
        }

        //notify data change
        notifyChange(uri);

        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = logDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case LOG:
                // just nothing to do.
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        int count;
        // A null selection deletes every row in the table.
        count = db.delete(LogDatabase.TABLE_NAME, selection, selectionArgs);
        //notify data change
        notifyChange(uri);
        Log.i(TAG, "count:" + count);
        return count;
    }

    /**
     * getContext can be null, so the notification is skipped in that case rather than throwing.
     */
    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no impletement.");
    }


    /**
     * _ID is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid and any value supplied on
     * insert becomes the row id.
     */
    static final class LogDatabase extends SQLiteOpenHelper {

        static final String TABLE_NAME = "doorlog";

        LogDatabase(Context context, String name, int version) {
            super(context, name, null, version);
        }

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
                " (_ID INTEGER PRIMARY KEY, loginfo TEXT)";

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Ignores oldVersion and newVersion; any upgrade loses all logs instead of migrating
            // them.
            db.execSQL("DROP TABLE IF EXISTS ".concat(TABLE_NAME));

            onCreate(db);
        }

        /**
         * Column names shared with LogProviderHelper; they must match SQL_CREATE_TABLE.
         */
        static final class FieldConstant {
            //log id.
            static final String ID = "_ID";
            //log info.
            static final String LOG_INFO = "loginfo";
        }
    }
}
