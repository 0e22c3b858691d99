/*
 * Opens the local history.db SQLite file and, when it is first created, builds two tables, title
 * and desc, each with an autoincrement _id key and a single text column.
 */
package com.braletec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHistoryHelper extends SQLiteOpenHelper {
    public static String dbName="history.db";//数据库名字
    public static int version =1;//数据库版本
    public static final String TABLE_NAME_TITLE ="title";//表名字
    public static final String TABLE_NAME_DESC ="desc";//表名字

    public static final String INFO_TITLE ="title";//列名
    public static final String INFO_DESC="desc";//列名
    public static final String INFO_ID="_id";//列名

    public DBHistoryHelper(Context context) {

        // The file is opened lazily, and version 1 is passed here, so onCreate runs only when the
        // database does not yet exist and onUpgrade runs only after this number is raised.
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建title表和desc表
        String sql_me="CREATE TABLE "+TABLE_NAME_TITLE+"(_id integer primary key autoincrement," + INFO_TITLE +" text" + ");";
        db.execSQL(sql_me);
        String sql_family="CREATE TABLE "+ TABLE_NAME_DESC+"(_id integer primary key autoincrement,"
                + INFO_DESC +" text" + ");";
        db.execSQL(sql_family);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
