// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: the time text shown beside
// a conversation's last message. Written from this app's callers.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** "HH:mm" for today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd HH:mm" before that. */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The Hyphenate SDK labels yesterday's times on their own and uses a 12-hour clock; this
        // stub does neither.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
