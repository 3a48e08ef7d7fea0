/*
 * ContentProvider backed by a single SQLite table of text KEY and VALUE columns, with KEY as the
 * primary key. One URI pattern is registered. query, getType, insert and delete throw
 * IllegalArgumentException for any other URI, and update always throws
 * UnsupportedOperationException. insert uses replace, so a duplicate key replaces the old row, and
 * it returns the new row's URI or null. delete notifies observers of the URI. The helper is built
 * in onCreate, and each call asks it for a readable or writable database.
 */
package com.soltelor.ljy.frame.cache.provider;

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

public class CacheProvider extends ContentProvider {
    private static final String TAG = CacheProvider.class.getSimpleName();

    private static final String DBNAME = "cacheDB";
    private static final int DB_VERSION = 1;
    /**
     * Code that MATCHER returns for the cache path.
     */
    private static final int CACHE = 1;
    /**
     * Its authority and path must stay equal to the addURI call below; otherwise match returns
     * NO_MATCH and every call throws.
     */
    public static final Uri CACHE_URI = Uri.parse("content://com.soltelor.ljy.frame.cache.provider.ixnenia/cache");
    /**
     * Any unregistered URI matches NO_MATCH and falls into the throwing default branches.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI("com.soltelor.ljy.frame.cache.provider.ixnenia", "cache", CACHE);
    }
    private CacheDatabase beaconKeyDatabase;

    @Override
    public boolean onCreate() {
        // Constructing an SQLiteOpenHelper does not open the database; that happens on the first
        // getReadableDatabase or getWritableDatabase call.
        beaconKeyDatabase = new CacheDatabase(getContext(), DBNAME, DB_VERSION);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = beaconKeyDatabase.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case CACHE:
                // Selection and arguments pass through unchanged; CacheHelper sends "KEY =?" with
                // the key as its argument.
                return db.query(CacheDatabase.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CACHE:
                // A directory MIME type, because the path addresses the whole table.
                return "vnd.android.cursor.dir/cache";
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CACHE: {
                // replace acts as INSERT OR REPLACE on the KEY primary key. add("a","1") followed
                // by add("a","2") leaves one row with VALUE "2". It returns the row id, or -1 on
                // error.
                long id = db.replace(CacheDatabase.TABLE_NAME, null, values);
                if (id != -1) {
                    // Appends the row id to the URI, for example the cache URI followed by "/5".
                    return ContentUris.withAppendedId(uri, id);
                }
                return null;
            }
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = beaconKeyDatabase.getWritableDatabase();

        switch (MATCHER.match(uri)) {
            case CACHE: {
                // A null selection removes all rows and returns how many there were.
                int count = db.delete(CacheDatabase.TABLE_NAME, selection, selectionArgs);
                // Observers are notified even when count is zero.
                notifyChange(uri);
                Log.i(TAG, "count:" + count);
                return count;
            }
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // getContext can return null, so the notification is skipped in that case.
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Rows change only through insert's replace or through delete.
        throw new UnsupportedOperationException("no impletement.");
    }

    static final class CacheDatabase extends SQLiteOpenHelper {
        /**
         * The primary key on KEY gives the per-key uniqueness that replace in insert depends on.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + CacheDatabase.TABLE_NAME + " (" + FieldConstant.KEY + " TEXT " + "PRIMARY KEY, " + FieldConstant.VALUE + " TEXT" + ")";
        static final String TABLE_NAME = "cachedatabase";

        CacheDatabase(Context context, String name, int version) {
            // A null CursorFactory means default cursors; raising the version triggers onUpgrade.
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL(SQL_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards all stored pairs by dropping the table, then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS ".concat(TABLE_NAME));
            onCreate(db);
        }

        /**
         * These names must equal the literal "KEY" and "VALUE" strings that CacheHelper uses in
         * its values, projection and selection.
         */
        static final class FieldConstant {
            static final String KEY = "KEY";
            static final String VALUE = "VALUE";
        }
    }
}
