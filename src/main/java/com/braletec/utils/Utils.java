/*
 * Debounces taps: isFastDoubleClick returns true within 500 ms of the last accepted call, and only
 * accepted calls reset the timer.
 */
package com.braletec.utils;

public class Utils {
    private static long lastClickTime ;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
