/*
 * Keeps push messages in one SQLite table behind a single process-wide helper. getInstance builds
 * it once from the application context; destroy closes it and clears the instance, so the next
 * getInstance opens the file again. values() maps a MessageInfo to columns for both insert and
 * update, and query() maps rows back, so both must name the same columns as onCreate. The list
 * methods loop over the single-row calls, each running as its own statement with no surrounding
 * transaction. Each call opens its database handle through getWritableDatabase or
 * getReadableDatabase.
 */
package com.obraren.stepaward.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The push message store: table "message" in an SQLite database. All values go in as parameters.
 */
public class PushDataModel extends SQLiteOpenHelper {
    /**
     * Used by every query method, while onCreate spells the table name out, so a rename must
     * change both.
     */
    private static final String TABLE = "message";
    private static PushDataModel instance;

    private PushDataModel(Context context) {
        // The application context keeps the static instance from holding an activity. The file
        // name and version 1 fix which database file and schema are opened.
        super(context.getApplicationContext(), "push_message.db", null, 1);
    }

    public static synchronized PushDataModel getInstance(Context context) {
        if (instance == null) {
            instance = new PushDataModel(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the keys in values() and the reads in query().
        // AUTOINCREMENT gives each insert a new positive _id, which update and delete then match
        // on.
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT, user_id INTEGER,"
                + " title TEXT, content TEXT, send_time INTEGER, response_type INTEGER, response_params TEXT,"
                + " notify_type INTEGER, client_stat INTEGER, has_handle INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(MessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("server_id", info.getServerId());
        values.put("user_id", info.getUserId());
        values.put("title", info.getTitle());
        values.put("content", info.getContent());
        values.put("send_time", info.getSendTime());
        values.put("response_type", info.getResponseType());
        values.put("response_params", info.getResponseParams());
        values.put("notify_type", info.getNotifyType());
        values.put("client_stat", info.getClientStat());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put("has_handle", info.isHandled() ? 1 : 0);
        return values;
    }

    public long addMessageToDb(MessageInfo info) {
        // insert returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(TABLE, null, values(info));
    }

    /**
     * Counts only inserts that did not return -1. For example, three messages with one failing
     * insert give 2.
     */
    public long addMessageListToDb(List<MessageInfo> infos) {
        long count = 0;
        for (MessageInfo info : infos) {
            if (addMessageToDb(info) != -1) {
                count++;
            }
        }
        return count;
    }

    public long updateMessageToDb(MessageInfo info) {
        // Rewrites every content column of the row whose _id equals info's id. It returns the
        // number of rows changed: 1, or 0 when the id is -1 or the row no longer exists.
        return getWritableDatabase().update(TABLE, values(info), "_id = ?", new String[]{String.valueOf(info.getId())});
    }

    public long deleteMessageFromDb(MessageInfo info) {
        // Because _id is the primary key, this returns 0 or 1.
        return getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(info.getId())});
    }

    public long deleteMessageInfosFromDb(List<MessageInfo> infos) {
        long count = 0;
        for (MessageInfo info : infos) {
            // Sums the rows removed. For example, three messages of which one still has id -1 give
            // 2.
            count += deleteMessageFromDb(info);
        }
        return count;
    }

    /**
     * Passes the table and where clause through unchanged, so it can delete from any table in this
     * database. whereArgs fill the ? placeholders in order.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public void clearAllData() {
        // A null where clause removes every row. The table and its AUTOINCREMENT counter stay, so
        // ids of later inserts keep rising.
        getWritableDatabase().delete(TABLE, null, null);
    }

    public boolean hasMessageByServerId(String serverId) {
        // String.valueOf turns a null serverId into the text "null", so a null id is matched as
        // that text, not as SQL NULL. try-with-resources closes the cursor even though the method
        // returns from inside the block.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, "server_id = ?",
                new String[]{String.valueOf(serverId)}, null, null, null)) {
            // True when at least one row matched.
            return cursor.moveToFirst();
        }
    }

    public ArrayList<MessageInfo> getAllMessageInfosFromDB() {
        return query(null, null);
    }

    public ArrayList<MessageInfo> getAllMessageInfosFromDB(int userId) {
        // The id is bound as text; the INTEGER affinity of user_id converts it, so the comparison
        // is numeric.
        return query("user_id = ?", new String[]{String.valueOf(userId)});
    }

    private ArrayList<MessageInfo> query(String selection, String[] args) {
        ArrayList<MessageInfo> list = new ArrayList<>();
        // With no orderBy, the row order is left to SQLite; MessageComparator can sort the result
        // newest first.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                MessageInfo info = new MessageInfo();
                // getColumnIndexOrThrow throws if a column is missing, instead of reading from
                // index -1.
                info.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                info.setServerId(c.getString(c.getColumnIndexOrThrow("server_id")));
                info.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
                info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                info.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                info.setSendTime(c.getLong(c.getColumnIndexOrThrow("send_time")));
                info.setResponseType(c.getInt(c.getColumnIndexOrThrow("response_type")));
                info.setResponseParams(c.getString(c.getColumnIndexOrThrow("response_params")));
                info.setNotifyType(c.getInt(c.getColumnIndexOrThrow("notify_type")));
                info.setClientStat(c.getInt(c.getColumnIndexOrThrow("client_stat")));
                // Matches values(): only 1 counts as handled.
                info.setHandled(c.getInt(c.getColumnIndexOrThrow("has_handle")) == 1);
                list.add(info);
            }
        }
        return list;
    }
}
