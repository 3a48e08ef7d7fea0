/*
 * Stores string key/value pairs through CacheProvider's content URI. add inserts a row, and the
 * provider's replace overwrites any existing value for that key. get reads the VALUE column of the
 * first matching row, or returns null. clear deletes every row and returns the count. All three
 * methods run under one static lock, so calls from every instance in this process run one at a
 * time.
 */
package com.soltelor.ljy.frame.cache.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class CacheHelper {

    /**
     * Uses CacheProvider's simple name, so this class and the provider log under the same tag.
     */
    private static final String TAG = CacheProvider.class.getSimpleName();
    private static final Object lock = new Object();

    private final ContentResolver contentResolver;

    public CacheHelper(final Context context) {

        contentResolver = context.getContentResolver();
    }

    public boolean add(String key, String value) {
        synchronized (lock) {
            ContentValues values = new ContentValues();
            values.put("KEY", key);
            values.put("VALUE", value);
            // The provider returns null when its replace fails, which makes add return false.
            Uri uri = contentResolver.insert(CacheProvider.CACHE_URI, values);
            if (uri != null) {
                return true;
            }
            return false;
        }
    }

    public String get(String key) {
        synchronized (lock) {
            String[] projection = new String[]{"VALUE"};
            String where = "KEY" + " =?";
            String[] whereArgs = new String[]{key};
            // A null cursor or a cursor with no matching row both lead to a null result.
            Cursor cursor = contentResolver.query(CacheProvider.CACHE_URI, projection, where, whereArgs, null);
            if (cursor == null) {
                return null;
            }
            String id = null;
            if (cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex("VALUE"));
            }
            cursor.close();
            return id;
        }
    }

    public int clear() {
        synchronized (lock) {
            // A null selection deletes every row, and the returned count is the number removed.
            int count = contentResolver.delete(CacheProvider.CACHE_URI, null, null);
            Log.i(TAG, "delete all:" + count);
            return count;
        }
    }
}
