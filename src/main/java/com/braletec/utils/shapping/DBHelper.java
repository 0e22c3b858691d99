/*
 * Stores only the ids of checked cart entries, one row each, in a single-column table, so an id
 * with no row reads as unchecked. init builds one shared instance from the application context,
 * and setChecked and isChecked both use it. init must therefore run before either of them, since
 * instance is null until then.
 */
package com.braletec.utils.shapping;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车的本地库：记住哪些购物车商品被选中，再打开购物车时选中状态还在
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "shopping_cart.db";
    private static final String TABLE = "cart_checked";
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /** 在用购物车之前调用一次 */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making cart_id the primary key keeps each id in the table at most once.
        db.execSQL("CREATE TABLE " + TABLE + " (cart_id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, losing every saved check mark, then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    static void setChecked(int cartId, boolean checked) {
        SQLiteDatabase db = instance.getWritableDatabase();
        if (checked) {
            ContentValues values = new ContentValues();
            values.put("cart_id", cartId);
            // CONFLICT_IGNORE turns checking an id that is already checked into a no-op instead of
            // an error.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            db.delete(TABLE, "cart_id = ?", new String[] {String.valueOf(cartId)});
        }
    }

    static boolean isChecked(int cartId) {
        Cursor c = instance.getReadableDatabase().query(TABLE, null, "cart_id = ?",
                new String[] {String.valueOf(cartId)}, null, null, null);
        try {
            // True exactly when a row for the id exists; the finally block closes the cursor
            // either way.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
