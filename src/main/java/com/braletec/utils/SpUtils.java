/*
 * Writes one int into a private SharedPreferences file; apply() updates memory at once, writes to
 * disk in the background, and reports no failure.
 */
package com.braletec.utils;

import android.content.Context;

/**
 * SharedPreferences 写入
 */
public class SpUtils {

    /** stores the number under the key in the named preference file */
    public static void putInt(Context context, String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
