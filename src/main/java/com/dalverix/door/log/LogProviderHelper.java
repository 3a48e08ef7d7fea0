/*
 * Stores DoorLog objects as JSON strings through LogProvider's content URI, and reads or deletes
 * them again. Each log's time value also serves as its row _ID, which links add, delete and
 * queryAll: deletion selects rows by that time. Every method is static and synchronized on the
 * class, so calls from different threads in one process run one at a time.
 */
package com.dalverix.door.log;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.dalverix.door.log.entity.DoorLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * LogProvider辅助类
 */

public class LogProviderHelper {
    private static final String TAG = LogProviderHelper.class.getSimpleName();


    /**
     * 插入日志
     * @param context
     * @param log
     */
    public static synchronized boolean add(Context context, DoorLog log) {
        // Serialises the whole DoorLog with Gson; queryAll reverses this step.
        String info = new Gson().toJson(log);
        ContentValues values = new ContentValues();
        values.put(LogProvider.LogDatabase.FieldConstant.LOG_INFO, info);
        // With the time as primary key, two logs carrying the same time collide; the second insert
        // fails and add returns false.
        values.put(LogProvider.LogDatabase.FieldConstant.ID, log.getTime());
        Uri uri = context.getContentResolver().insert(LogProvider.DOOR_LOG_URI, values);
        return uri != null;
    }


    /**
     * 删除列表中的所有记录
     * @param context
     * @return
     */
    public static synchronized int deleteAll(Context context){ return context.getContentResolver().delete(LogProvider.DOOR_LOG_URI, null, null); }

    /**
     * 删除部分记录
     * @param context
     * @param logs
     * @return
     */
    public static synchronized int delete(Context context, List<DoorLog> logs) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (DoorLog log : logs) {
            String selection = LogProvider.LogDatabase.FieldConstant.ID + " =?";
            String[] args = {String.valueOf(log.getTime())};
            operations.add(ContentProviderOperation.newDelete(LogProvider.DOOR_LOG_URI).withSelection(selection, args).build());
        }
        // Stays -1 if applyBatch throws; otherwise it becomes the number of operations, one per
        // input log, not the number of rows removed, so an empty list gives 0.
        int len = -1;
        try {
            len = context.getContentResolver().applyBatch(LogProvider.DOOR_LOG_URI.getAuthority(), operations).length;
        } catch (RemoteException | OperationApplicationException e) {
        }

        return len;
    }


    /**
     * 返回所有记录
     */
    public static synchronized List<DoorLog> queryAll(Context context){
        String[] projections = {LogProvider.LogDatabase.FieldConstant.LOG_INFO};
        Cursor cursor = context.getContentResolver().query(LogProvider.DOOR_LOG_URI, projections, null, null, null);
        // null when the resolver returns no cursor; an empty table gives an empty list.
        if (cursor == null) return null;
        List<DoorLog> logs = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only loginfo was projected, so each row's JSON is decoded back into a DoorLog.
            String info = cursor.getString(cursor.getColumnIndex(LogProvider.LogDatabase.FieldConstant.LOG_INFO));
            logs.add(new Gson().fromJson(info, DoorLog.class));
        }
        cursor.close();
        return logs;
    }

}
