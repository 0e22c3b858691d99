package com.braletec.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    private static StringUtils instance;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
