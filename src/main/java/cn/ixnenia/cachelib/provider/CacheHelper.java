package cn.ixnenia.cachelib.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Save access to system data middleware
 */
public class CacheHelper {

    private static final String TAG = CacheProvider.class.getSimpleName();
    /**
     * The lock is static, so every CacheHelper in the process serializes on one monitor, not just
     * calls through the same instance.
     */
    private static final Object lock = new Object();

    private final ContentResolver contentResolver;

    public CacheHelper(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Inserts the value under the key, replacing any existing value
     * @param key KEY
     * @param value Value
     * @return true if the value was stored
     */
    public boolean add(String key, String value) {
        // The provider writes with SQLite replace, so an existing key's value is overwritten.
        // False means the provider returned no row URI.
        synchronized (lock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(CacheProvider.CacheDatabase.FieldConstant.KEY, key);
            contentValues.put(CacheProvider.CacheDatabase.FieldConstant.VALUE, value);
            return contentResolver.insert(CacheProvider.CACHE_URI, contentValues) != null;

        }
    }

    /**
     * Reads the value stored under the key
     * @param key KEY
     * @return the stored value, or null if there is none
     */
    public String get(String key) {
        synchronized (lock) {
            String[] colums = {CacheProvider.CacheDatabase.FieldConstant.VALUE};
            // The key is bound as a parameter, so keys containing quotes need no escaping.
            String selection = CacheProvider.CacheDatabase.FieldConstant.KEY.concat(" =?");
            String[] selectionArgs = {key};
            String value = null;
            Cursor cursor = contentResolver.query(CacheProvider.CACHE_URI,
                    colums,
                    selection,
                    selectionArgs,
                    null);

            // A null cursor reads the same as a missing key.
            if (cursor == null) {
                return null;
            }
            // KEY is the primary key, so at most one row can match.
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(CacheProvider.CacheDatabase.FieldConstant.VALUE));
            }
            cursor.close();
            return value;
        }
    }

    /**
     * Deletes all cached entries
     * @return number of deleted rows
     */
    public int clear() {
        synchronized (lock) {
            // A null selection removes every row in the table.
            int count = contentResolver.delete(CacheProvider.CACHE_URI, null, null);
            Log.i(TAG, "delete all:".concat(String.valueOf(count)));
            return count;
        }
    }


}
