/*
 * Serves one SQLite table of KEY/VALUE text rows behind a ContentProvider at a single URI.
 * onCreate() only builds the database helper, and each operation opens the database, matches the
 * URI and throws IllegalArgumentException for anything but the cache path. insert() uses replace,
 * so writing an existing key overwrites its row; query() and delete() pass the caller's selection
 * straight to SQLite. update() is not supported.
 */
package cn.ixnenia.cachelib.provider;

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

import cn.ixnenia.cachelib.BuildConfig;

/**
 * Cache Provider
 *
 * Stores cache key/value pairs in SQLite behind a ContentProvider
 */
public class CacheProvider extends ContentProvider {

    private static final String TAG = CacheProvider.class.getSimpleName();
    /**
     * CacheHelper sends every call to this URI; its authority and "cache" path are exactly what
     * MATCHER accepts.
     */
    public static final Uri CACHE_URI = Uri.parse("content://"+BuildConfig.cache_provider_authorities + "/cache");

    // Create a database
    private CacheDatabase beaconKeyDatabase;
    /**
     * File name of the SQLite database in the app's database directory.
     */
    private static final String DBNAME = "cacheDB";
    /**
     * Raising this makes onUpgrade run, which drops every cached row.
     */
    private static final int DB_VERSION = 1;


    private static final int CACHE = 1;
    /**
     * Every URI other than ".../cache" takes the default branch and throws
     * IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(BuildConfig.cache_provider_authorities, "cache", CACHE);
    }

    /**
     * Only builds the helper; the database file and table are created on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        beaconKeyDatabase = new CacheDatabase(getContext(), DBNAME, DB_VERSION);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The database is opened before the URI check, so an unknown URI still opens it before
        // throwing.
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case CACHE:
                // With CacheHelper's "KEY =?" selection this yields at most one row, because KEY
                // is the primary key.
                return sqLiteDatabase.query(CacheDatabase.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unkwon Uri:"+uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CACHE:
                // The dir MIME type marks the URI as a set of rows.
                return "vnd.android.cursor.dir/cache";
            default:
                throw new IllegalArgumentException("Unkwon Uri:"+uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CACHE:
                // Replace is INSERT OR REPLACE: after add("a","1") then add("a","2") one row holds
                // "2"; a -1 result gives null, which CacheHelper reports as false.
                long id = sqLiteDatabase.replace(CacheDatabase.TABLE_NAME, null, values);
                return (id != -1)? ContentUris.withAppendedId(uri, id):null;
            default:
                throw new IllegalArgumentException("Unkwon Uri:"+uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CACHE:
                // A null selection, as CacheHelper.clear() passes, deletes every row.
                int count = sqLiteDatabase.delete(CacheDatabase.TABLE_NAME,
                        selection, selectionArgs);
                notifyChange(uri);
                Log.i(TAG, "count:".concat(String.valueOf(count)));
                return count;
            default:
                throw new IllegalArgumentException("Unkwon Uri:"+uri.toString());
        }
    }

    /**
     * getContext() can be null before the provider is attached, so notification is skipped then.
     */
    private void notifyChange(Uri uri){
        Context context = getContext();
        if(context != null){
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Always throws; changing a value goes through insert, whose replace covers it.
        throw new UnsupportedOperationException("no impletement.");
    }


    static final class CacheDatabase extends SQLiteOpenHelper {

        static final String TABLE_NAME = "cachedatabase";
        /**
         * KEY as primary key keeps one row per key and makes insert's replace overwrite.
         */
        private static final String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME +
                        "("+
                        FieldConstant.KEY+" TEXT PRIMARY KEY,"+
                        FieldConstant.VALUE+" TEXT"+
                        ")";


        CacheDatabase(Context context, String dbName, int version) {
            super(context, dbName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Create a database table structure
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE);


        }

        /**
         * Drops the table and rebuilds it empty, so a version change discards all entries.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Do not compare the database table structure, directly drop, and then build
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }

        /**
         * Column names shared with CacheHelper for its ContentValues, projection and selection.
         */
        static final class FieldConstant {
            static final String KEY = "KEY";
            static final String VALUE = "VALUE";
        }

    }
}
