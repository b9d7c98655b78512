/*
 * SQLite cache of records waiting to be sent, shared through one instance built on the application
 * context. Records go in one at a time. getSessionIds, getRecords and getType read them back
 * session by session, oldest first, and deleteRecords removes them by id. Every data method is
 * synchronized on the instance, so two threads never run them at once.
 */
package com.galdarix.uhome.uAnalytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存未发送的记录, 按session分批取出发送
 */
public class LocalDatabase extends SQLiteOpenHelper {

    private static LocalDatabase instance;

    private LocalDatabase(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version alone leaves the table
        // as it is.
        super(context, "uanalytics.db", null, 1);
    }

    public static synchronized LocalDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising in insert order and never reuses them, which the ORDER BY
        // id queries need to return oldest first.
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
                + " type INTEGER, data BLOB, user_identifier TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(CacheRecord record) {
        ContentValues values = new ContentValues();
        values.put("session_id", record.getSessionId());
        values.put("type", record.getType());
        values.put("data", record.getData());
        values.put("user_identifier", record.getUserIdentifier());
        getWritableDatabase().insert("record", null, values);
    }

    /**
     * 有缓存记录的session, 旧的在前
     */
    public synchronized ArrayList<String> getSessionIds() {
        ArrayList<String> sids = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT DISTINCT session_id FROM record ORDER BY session_id", null);
        while (cursor.moveToNext()) {
            sids.add(String.valueOf(cursor.getLong(0)));
        }
        cursor.close();
        return sids;
    }

    /**
     * 一个session最早的至多50条记录: id -> 消息
     */
    public synchronized Map<Integer, byte[]> getRecords(String sessionId) {
        Map<Integer, byte[]> records = new LinkedHashMap<Integer, byte[]>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, data FROM record WHERE session_id = ? ORDER BY id LIMIT 50",
                new String[]{sessionId});
        while (cursor.moveToNext()) {
            records.put(cursor.getInt(0), cursor.getBlob(1));
        }
        cursor.close();
        return records;
    }

    /**
     * 记录的类型(cmd), 没有该记录时为0
     */
    public synchronized int getType(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT type FROM record WHERE id = ?",
                new String[]{String.valueOf(id)});
        // 0 doubles as the not-found value, so a stored type 0 can't be told apart from a missing
        // record.
        int type = cursor.moveToNext() ? cursor.getInt(0) : 0;
        cursor.close();
        return type;
    }

    public synchronized void deleteRecords(List<Integer> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer id : ids) {
            // Runs one delete per id outside a transaction; ids with no row delete nothing.
            db.delete("record", "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
