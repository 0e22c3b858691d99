/*
 * String helpers for display text: one inserts a line break at a position, the other truncates
 * with an ellipsis.
 */
package com.braletec.utils;

public class TextUtil {
    public static String setTwoMaxType(String str, int maxLength) {
        if (!StringUtil.isEmpty(str)) {
            StringBuffer buffer = new StringBuffer(str);
            // Example: ("abcdef", 3) gives "abc\r\ndef"; a maxLength of 0, or one at or above the
            // length, leaves the string unchanged.
            if ((maxLength > 0) && (maxLength < buffer.length())) {
                buffer.insert(maxLength, "\r\n");
            }
            str = buffer.toString();
        }
        return str;
    }

    public static String setMaxEms(String str, int maxEms) {
        if (maxEms < 0) {
            throw new IllegalArgumentException("the maxEms must be a positive integer or 0");
        }
        if (!StringUtil.isEmpty(str)) {
            StringBuffer buffer = new StringBuffer(str);
            // Example: ("abcdef", 4) gives "abcd..."; maxEms 0 gives an empty string, and a string
            // no longer than maxEms is returned unchanged.
            if ((maxEms > 0) && (maxEms < buffer.length())) {
                str = buffer.substring(0, maxEms);
                str += "...";
            }else if(maxEms==0){
                str="";
            }
        }
        return str;
    }
}
