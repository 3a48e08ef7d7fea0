/*
 * Keeps beacon keys in a local SQLite table and serves it through a content provider that answers
 * one URI; query, insert, bulkInsert, delete and getType throw IllegalArgumentException for any
 * other URI, and update always throws. Outside code uses the static helpers: bulkInsert turns
 * BeaconKey objects into rows, deleteAll clears the table, and queryAll reads every row back as
 * BeaconKey objects inside a Flowable. The helpers go through the ContentResolver, so they reach
 * the provider's own methods, which need the database helper built in onCreate. After they write,
 * bulkInsert and delete notify observers of the URI, but a single insert does not.
 */
package com.dalverix.door.beaconlogic;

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

import com.beacon_sdk.BeaconKey;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class BeaconKeyProvider extends ContentProvider {
    private static final String TAG = BeaconKeyProvider.class.getSimpleName();
    private static final String DBNAME = "beaconKeyDB";
    /**
     * Raising this number runs onUpgrade, which drops and recreates the table, so every stored key
     * is lost.
     */
    private static final int DB_VERSION = 3;
    private static final int BEACON = 1;
    /**
     * The authority and path here must match those registered in MATCHER, or each static helper
     * falls into the default branch and throws.
     */
    public static final Uri BEACON_URI = Uri.parse("content://com.ixnenia.provider.beacon/beaconkey");
    private BeaconKeyDatabase beaconKeyDatabase;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.ixnenia.provider.beacon", "beaconkey", BEACON);
    }

    @Override
    public boolean onCreate() {
        // The helper opens or creates the database file only on the first getReadableDatabase or
        // getWritableDatabase call, so no disk work happens here.
        beaconKeyDatabase = new BeaconKeyDatabase(getContext(), DBNAME, DB_VERSION);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order pass straight to SQLite; a null projection returns
        // every column. The open cursor goes to the caller, who must close it, as queryAll does.
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case BEACON:
                return sqLiteDatabase.query(BeaconKeyDatabase.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The helper returns one cached database, so each insert() call below runs inside this
        // same transaction and all rows commit together.
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case BEACON:
                sqLiteDatabase.beginTransaction();
                int count = 0;
                try {
                    // The count is the array length, whatever row id each insert returns. An empty
                    // array commits an empty transaction, still notifies and returns 0.
                    count = values.length;
                    for (int i = 0; i < count; i++) {
                        insert(uri, values[i]);
                    }
                    // If any insert throws, this line is skipped, endTransaction rolls back every
                    // row, and the exception propagates before notifyChange runs.
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                notifyChange(uri);
                Log.i(TAG,"numValues:"+count);
                return count;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null)
            context.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case BEACON:
                // This is a directory type, because the one URI addresses the whole table rather
                // than a single row.
                return "vnd.android.cursor.dir/beacon";
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase database = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case BEACON:
                long rowid = database.insert(BeaconKeyDatabase.TABLE_NAME, null, contentValues);
                Log.i(TAG,"rowid:"+rowid);
                // The new row id is appended to the URI, e.g. row 5 gives .../beaconkey/5;
                // SQLiteDatabase.insert returns -1 on failure, giving .../beaconkey/-1.
                return ContentUris.withAppendedId(uri, rowid);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = beaconKeyDatabase.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case BEACON:
                // A null selection deletes every row, and the count is the number of rows removed;
                // deleteAll relies on this.
                int count = sqLiteDatabase.delete(BeaconKeyDatabase.TABLE_NAME, selection, selectionArgs);
                notifyChange(uri);
                Log.i(TAG,"count:"+count);
                return count;
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no impletement.");
    }

    /**
     * provide some useful utils to outer application.
     */

    public static int bulkInsert(List<BeaconKey> beaconKeyList, Context context) {
        // Each key becomes one row with five columns, in list order; _ID is left for SQLite to
        // assign. An empty list sends an empty array and returns 0.
        int size = beaconKeyList.size();
        ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            values[i] = new ContentValues();
            BeaconKey beaconKey = beaconKeyList.get(i);
            values[i].put(BeaconKeyDatabase.FieldConstant.DEVICE_ID, beaconKey.getDeviceId());
            values[i].put(BeaconKeyDatabase.FieldConstant.DEVICE_UID, beaconKey.getDeviceUid());
            values[i].put(BeaconKeyDatabase.FieldConstant.BLUETOOTH_KEY, beaconKey.getBluetoothKey());
            values[i].put(BeaconKeyDatabase.FieldConstant.USER_ID, beaconKey.getUserId());
            values[i].put(BeaconKeyDatabase.FieldConstant.TYPE, beaconKey.getType());
        }
        // Goes through the provider's bulkInsert, so the whole list is written in one transaction
        // with one change notification.
        int result = context.getContentResolver().bulkInsert(BEACON_URI, values);
        Log.i(TAG,"bulk insert num:"+result);
        return result;
    }

    /**
     * The class lock serializes only concurrent deleteAll calls; the other static helpers do not
     * take it.
     */
    public synchronized static int deleteAll(Context context) {
        int result = context.getContentResolver().delete(BEACON_URI, null, null);
        Log.i(TAG,"delete all:"+result);
        return result;
    }

    /**
     * Nothing is read until subscription, and each subscriber reads the table afresh, getting
     * exactly one list followed by completion.
     */
    public static Flowable<List<BeaconKey>> queryAll(final Context context) {
        return Flowable.create(new FlowableOnSubscribe<List<BeaconKey>>() {

            @Override
            public void subscribe(FlowableEmitter<List<BeaconKey>> e) throws Exception {
                Cursor cursor = context.getContentResolver().query(BEACON_URI, null, null, null, null);
                // A null cursor gives an empty list instead of an error.
                if (cursor == null) {
                    e.onNext(new ArrayList<BeaconKey>());
                    e.onComplete();
                    return;
                }
                List<BeaconKey> beaconKeyList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    String deviceUid = cursor.getString(cursor.getColumnIndex(BeaconKeyDatabase
                            .FieldConstant.DEVICE_UID));
                    String deviceId = cursor.getString(cursor.getColumnIndex(BeaconKeyDatabase
                            .FieldConstant.DEVICE_ID));
                    String bluetoothKey = cursor.getString(cursor.getColumnIndex
                            (BeaconKeyDatabase.FieldConstant.BLUETOOTH_KEY));
                    int userId = cursor.getInt(cursor.getColumnIndex(BeaconKeyDatabase.FieldConstant.USER_ID));
                    String type = cursor.getString(cursor.getColumnIndex(BeaconKeyDatabase.FieldConstant.TYPE));
                    // The constructor takes deviceId first, then deviceUid, which is not the order
                    // the columns are read above.
                    BeaconKey beaconKey = new BeaconKey(deviceId, deviceUid, bluetoothKey, userId, type);
                    beaconKeyList.add(beaconKey);
                }
                cursor.close();
                e.onNext(beaconKeyList);
                e.onComplete();

            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * used to operate beacon key table.
     */

    private static final class BeaconKeyDatabase extends SQLiteOpenHelper {
        static final String TABLE_NAME = "beaconkey";

        static class FieldConstant {
            private static final String DEVICE_ID = "deviceId";
            private static final String DEVICE_UID = "deviceUid";
            private static final String BLUETOOTH_KEY = "bluetoothKey";
            private static final String USER_ID = "userId";
            private static final String TYPE = "type";
        }

        private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
                + " (_ID INTEGER PRIMARY KEY, "
                + FieldConstant.TYPE + " TEXT, "
                + FieldConstant.DEVICE_ID + " TEXT, "
                + FieldConstant.DEVICE_UID + " TEXT, "
                + FieldConstant.USER_ID + " INTEGER, "
                + FieldConstant.BLUETOOTH_KEY + " TEXT)";


        public BeaconKeyDatabase(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i(TAG, "create beacon key table.");
            db.execSQL(SQL_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No data is migrated: each upgrade discards all keys, and they come back only through
            // a new bulkInsert.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
