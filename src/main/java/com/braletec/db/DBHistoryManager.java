/*
 * Keeps one process-wide writable connection to the history database and offers insert, read-all
 * and delete through raw SQL on a table and column the caller names. getInstance builds the
 * connection on the first call, and later calls reuse it and ignore the context they pass.
 */
package com.braletec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBHistoryManager {
    private SQLiteDatabase db;
    private static DBHistoryManager dbmanager;

    private DBHistoryManager(Context context) {
        DBHistoryHelper helper = new DBHistoryHelper(context);
        db = helper.getWritableDatabase();
    }

    public static DBHistoryManager getInstance(Context context) {

        if (dbmanager == null) {
            dbmanager = new DBHistoryManager(context);
        }
        return dbmanager;
    }

    /**
     * 通过sql语句添加数据
     */
    public void add_DataBySql(HistoryInfo info,String table_name,String index) {
        // Table and column names are joined into the statement text, while the stored value is
        // bound to the ? argument; for example, table title with index title gives INSERT INTO
        // title(title)VALUES(?);.
        String sql = "INSERT INTO " + table_name + "(" + index + ")VALUES(?);";
        db.execSQL(sql, new Object[]{info.getContent()});
    }

    /**
     * 通过sql语句查询数据
     */
    public ArrayList<HistoryInfo> look_AllBySql(String table_name, String index) {

        // 查询全部的表语句
        String sql = "select * from " + table_name;

        // 返回的值放入cursor
        Cursor cursor = db.rawQuery(sql, null);

        // cursor循环放入到list集合中，存入表全部的数据
        ArrayList<HistoryInfo> list = new ArrayList<>();

        while (cursor.moveToNext()) {

            // 获取相同的属性名字的列

            String content = cursor.getString(cursor.getColumnIndex(index));

            list.add(new HistoryInfo(content));
        }

        cursor.close();
        return list;
    }

    /**
     * 通过sql语句删除数据
     */
    public void delete_DataBySql(String path, String table_name) {

        // The filter is always the title column, so this deletes every row whose title equals
        // path.
        String sql = "delete from " + table_name + " where title=?;";

        db.execSQL(sql, new Object[]{path});

    }
}
