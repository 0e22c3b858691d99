/*
 * Tells whether a text has no content; trim removes spaces and every other character up to U+0020,
 * so "\t\n" counts as empty too.
 */
package com.braletec.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * @return true for null, "" and text of only blanks
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
