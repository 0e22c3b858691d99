/*
 * Keeps one static SQLiteOpenHelper, created on first use from the application object, and routes
 * every read and write through db(). The three-argument createOrUpdate reads the existing row,
 * overlays only the non-null name and avatar, then hands the whole record to the one-argument
 * form, which replaces the row outright. Lookups and writes both key on id.
 */
package com.braletec.utils.huanxinsql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braletec.app.BraletecApp;

/**
 * 聊天用户资料的本地缓存（SQLite 表 user_info）：以环信 id 为键，不区分大小写，
 * 供聊天界面显示昵称和头像。
 */
public class UserInfoCacheSvc {

    private static final String TABLE = "user_info";
    private static DbHelper dbHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "huanxin_user_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // COLLATE NOCASE on the key makes ids that differ only in letter case share one row,
            // and the id = ? lookup matches them the same way.
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY COLLATE NOCASE, username TEXT,"
                    + " head_img TEXT, easemob_username TEXT, easemob_password TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one helper.
     */
    private static synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(BraletecApp.newInstance());
        }
        return dbHelper.getWritableDatabase();
    }

    /** 保存或更新一条资料 */
    public static void createOrUpdate(UserApiModel user) {
        // A record without an id cannot be stored because id is the primary key, so it is skipped.
        if (user == null || user.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("username", user.getUsername());
        values.put("head_img", user.getHeadImg());
        values.put("easemob_username", user.getEaseMobUserName());
        values.put("easemob_password", user.getEaseMobPassword());
        // CONFLICT_REPLACE removes the old row and writes this one, so every column takes the new
        // value, nulls included.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 收到消息时更新发送者的昵称和头像；为空的值保留原来的 */
    public static void createOrUpdate(String chatUserName, String nickname, String headImg) {
        if (chatUserName == null) {
            return;
        }
        // Reading first keeps the fields the caller passes as null, which the replace would
        // otherwise overwrite.
        UserApiModel user = getByChatUserName(chatUserName);
        if (user == null) {
            user = new UserApiModel();
            user.setId(chatUserName);
            user.setEaseMobUserName(chatUserName);
        }
        if (nickname != null) {
            user.setUsername(nickname);
        }
        if (headImg != null) {
            user.setHeadImg(headImg);
        }
        createOrUpdate(user);
    }

    /** 按环信 id 查找，没有时返回 null */
    public static UserApiModel getByChatUserName(String chatUserName) {
        if (chatUserName == null) {
            return null;
        }
        // At most one row can match, because id is the primary key.
        Cursor c = db().query(TABLE, null, "id = ?", new String[]{chatUserName}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            UserApiModel user = new UserApiModel();
            user.setId(c.getString(c.getColumnIndex("id")));
            user.setUsername(c.getString(c.getColumnIndex("username")));
            user.setHeadImg(c.getString(c.getColumnIndex("head_img")));
            user.setEaseMobUserName(c.getString(c.getColumnIndex("easemob_username")));
            user.setEaseMobPassword(c.getString(c.getColumnIndex("easemob_password")));
            return user;
        } finally {
            // The finally block closes the cursor on both the not-found return and the found
            // return.
            c.close();
        }
    }
}
