// Stand-in for Stetho (com.facebook.stetho.common.LogUtil), the debug bridge's log helper. Written
// from this app's callers; the real library is not served. Writes to the Android log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "stetho";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
