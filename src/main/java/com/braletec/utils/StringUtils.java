/*
 * Validates form input with regular expressions, masks phone numbers, encrypts text through
 * RSAUtil, resolves picked pictures to files, and handles the server's date texts. All date
 * methods go through the private parse, which normalizes the text with StringReplaceDateT and then
 * tries the pattern whose length equals the text's. A date that can't be parsed therefore gives a
 * neutral result (0, "" or null) rather than an exception. The countdown texts are built by
 * countdown from a span in milliseconds.
 */
package com.braletec.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具: input checks (phone, password, e-mail, ID card), the server's date texts
 * ("yyyy-MM-dd HH:mm:ss", sometimes with a "T" between date and time) and countdowns.
 */
public class StringUtils {

    /**
     * Created lazily by getInstance; the class holds no instance state, so the instance only
     * offers another way to reach the static checks.
     */
    private static StringUtils instance;

    /** the shared instance, for callers that reach the checks through StringUtils.stringUtils */
    public static StringUtils stringUtils = getInstance();

    /** 活动状态: before the start and after the end */
    private static final String NOT_STARTED = "活动未开始";
    private static final String ENDED = "活动已结束";

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Inclusive bounds for isPwdLength: 6 and 15 characters pass, 5 and 16 fail.
     */
    private static final int PWD_MIN = 6;
    private static final int PWD_MAX = 15;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 手机号: 11 digits starting with 13-19 */
    public static boolean isPhone(String phone) {
        // Pattern.matches has to cover the whole text, so a leading +86 or any spaces make the
        // check fail.
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /** 密码长度在6-15位之间 */
    public static boolean isPwdLength(String pwd) {
        // Length counts UTF-16 chars, so an emoji counts as two characters.
        return pwd != null && pwd.length() >= PWD_MIN && pwd.length() <= PWD_MAX;
    }

    /** 两次密码输入一致 */
    public static boolean isConfirmPwd(String pwd, String confirm) {
        // A null first password always gives false, even when the confirmation is null too.
        return pwd != null && pwd.equals(confirm);
    }

    public static boolean isEmail(String email) {
        return email != null
                && Pattern.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", email);
    }

    /** 身份证号: 15 digits, or 17 digits and a digit or X */
    public static boolean isIdCard(String idCard) {
        // Only length and characters are checked; a lower-case x is accepted as well as X.
        return idCard != null && Pattern.matches("\\d{15}|\\d{17}[\\dXx]", idCard);
    }

    /** 隐藏手机号中间四位: 13812345678 -> 138****5678; other texts unchanged, null -> "" */
    public static String HidePhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Any 11 digits are masked, not only valid phone numbers: 00000000000 gives 000****0000.
        if (!Pattern.matches("\\d{11}", phone)) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** RSA 加密 (RSAUtil's public key), as Base64 text */
    public static String toRSA(String text) {
        // null is encrypted as the empty text, so the result is never null. Text longer than 117
        // UTF-8 bytes (39 Chinese characters at 3 bytes each) makes RSAUtil throw.
        return RSAUtil.publicKey_Encrypt((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 选中图片的文件: the file behind item i of the picked pictures (a file path, a file:// Uri,
     * or a content:// Uri of the media store).
     */
    public static File url2Paht(int i, List<LocalImageHelper.LocalFile> files, Context context) {
        // An index outside the list throws IndexOutOfBoundsException from List.get.
        String uri = files.get(i).getOriginalUri();
        if (uri == null) {
            return null;
        }
        if (uri.startsWith("content://")) {
            // The media store's DATA column holds the item's file path; no row or a null path
            // gives null.
            String[] columns = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(Uri.parse(uri), columns, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return new File(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }
        if (uri.startsWith("file://")) {
            return new File(Uri.parse(uri).getPath());
        }
        // Any other text is taken as a plain file path.
        return new File(uri);
    }

    /**
     * 去掉日期中的 "T": "2017-05-02T10:20:30.000+0800" -> "2017-05-02 10:20:30"; null -> "".
     */
    public static String StringReplaceDateT(String date) {
        if (date == null) {
            return "";
        }
        String s = date.replace('T', ' ');
        // Position 19 is just past "yyyy-MM-dd HH:mm:ss". A '.', '+' or 'Z' there starts fractions
        // or a zone, which are cut off, so the zone is dropped rather than applied.
        if (s.length() > 19 && (s.charAt(19) == '.' || s.charAt(19) == '+' || s.charAt(19) == 'Z')) {
            s = s.substring(0, 19);
        }
        return s;
    }

    /** null when the text is no date of the server */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String s = StringReplaceDateT(date.trim());
        // Each pattern's length equals the length of the text it accepts: 19 for a full date-time,
        // 16 without seconds, 10 for a date only.
        String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            // Only the pattern of equal length is tried, and if it fails the search ends with
            // null.
            if (s.length() == p.length()) {
                try {
                    // A new formatter is made for each call because SimpleDateFormat is not
                    // thread-safe; the text is read in the device's default time zone.
                    SimpleDateFormat df = new SimpleDateFormat(p, Locale.CHINA);
                    // Strict mode rejects a date like 2017-02-30 or an hour like 25:00 instead of
                    // rolling it over.
                    df.setLenient(false);
                    return df.parse(s);
                } catch (ParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 两个时间之差: endTime minus nowTime in milliseconds (negative once the end is past);
     * 0 when either text is no date.
     */
    public static long TimeDifference(String nowTime, String endTime) {
        Date now = parse(nowTime);
        Date end = parse(endTime);
        if (now == null || end == null) {
            return 0;
        }
        // For example, now 10:00:00 and end 10:01:30 on the same day give 90000.
        return end.getTime() - now.getTime();
    }

    /**
     * 时间转毫秒: the date as milliseconds since 1970, in text; "" when it is no date (so that
     * Long.parseLong of it throws).
     */
    public static String timedate(String time) {
        Date d = parse(time);
        // For example, "1970-01-01 08:00:00" gives "0" on a device set to UTC+8.
        return d == null ? "" : String.valueOf(d.getTime());
    }

    /**
     * 直播开始时间: a millisecond count is shown as "yyyy-MM-dd HH:mm"; a date text as it is
     * (without "T"); null -> "".
     */
    public static String getTime(String time) {
        if (isEmpty(time)) {
            return "";
        }
        // Digits only are read as epoch milliseconds; a number above Long.MAX_VALUE makes
        // Long.parseLong throw NumberFormatException.
        if (Pattern.matches("\\d+", time)) {
            // The result is formatted in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        return StringReplaceDateT(time);
    }

    /**
     * 倒计时: the time the activity still runs, as "d天HH时mm分ss秒" (days unpadded, the rest two
     * digits); counted from the start while it has not begun, "0天00时00分00秒" once it ended,
     * "" when a text is no date.
     */
    public static String time_difference(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return "";
        }
        // The count starts from the later of now and the start. Before the start, the full run
        // from start to end is shown. Once the end has passed, the span is negative and countdown
        // shows it as all zeros.
        long from = Math.max(System.currentTimeMillis(), start.getTime());
        return countdown(end.getTime() - from);
    }

    /**
     * 活动状态: "活动未开始" before the start, "活动已结束" after the end, else the countdown to the
     * end as "d天HH时mm分ss秒"; "" when a text is no date.
     */
    public static String time_difference2(String endTime, String startTime) {
        // The parameter order is end first, then start, the reverse of time_difference.
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        // At exactly the start or the end instant, the countdown is shown rather than a status
        // text.
        if (now < start.getTime()) {
            return NOT_STARTED;
        }
        if (now > end.getTime()) {
            return ENDED;
        }
        return countdown(end.getTime() - now);
    }

    private static String countdown(long millis) {
        // Negative spans become 0 and leftover milliseconds are cut off: 90061999 ms gives 90061
        // s, which is 1天01时01分01秒.
        long s = Math.max(0, millis) / 1000;
        // Days are not wrapped or capped, so a span of 100 days shows as 100天.
        return String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }
}
