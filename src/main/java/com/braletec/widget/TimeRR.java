/*
 * Turns a Date into a Chinese label using the device clock: a relative time for recent dates, or
 * one formatted with the given pattern. showDate1 works in calendar days and hands today's times
 * to showDate.
 */
package com.braletec.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 把发表时间写成离现在多久：“刚刚”、“N分钟前”、“N小时前”……，太久的写日期。
 */
public class TimeRR {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 评论、消息用：1 分钟内（含将来的时间）“刚刚”，1 小时内“N分钟前”，1 天内“N小时前”，
     * 30 天内“N天前”，再早按 pattern 写出。
     */
    public static String showDate(Date date, String pattern) {
        long passed = System.currentTimeMillis() - date.getTime();
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            // Integer division truncates: 119 s gives 1 minute, and 59 min 59 s gives 59.
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            // 29.9 days gives 29 days; at exactly 30 days the pattern is used.
            return passed / DAY + "天前";
        }
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 文章用：今天的同 showDate（刚刚、N分钟前、N小时前），昨天的写“昨天”，更早的只写日期
     * （pattern 空格前的部分，如 yyyy-MM-dd）。
     */
    public static String showDate1(Date date, String pattern) {
        Calendar today = Calendar.getInstance();
        // Midnight today in the device's default time zone.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (date.getTime() >= startOfToday) {
            return showDate(date, pattern);
        } else if (date.getTime() >= startOfToday - DAY) {
            return "昨天";
        }
        int space = pattern.indexOf(' ');
        // With no space, or a space at the start, the whole pattern is used.
        String datePattern = space > 0 ? pattern.substring(0, space) : pattern;
        return new SimpleDateFormat(datePattern, Locale.CHINA).format(date);
    }
}
