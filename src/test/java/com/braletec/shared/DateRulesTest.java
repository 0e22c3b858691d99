/*
 * Pins down how StringUtils turns the server's date texts into display text and time spans:
 * dropping the T separator, parsing to milliseconds, taking end-minus-start differences, and
 * building the activity status and countdown strings. Expected texts are built with at(), which
 * formats to the second in the JVM's zone. Countdowns are therefore matched by a pattern, which
 * lets a second or a minute tick over while the test runs.
 */
package com.braletec.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletec.utils.StringUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's date texts: the bidding end check, the activity deadline checks and the
 * activity countdown and status words.
 */
public class DateRulesTest {

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Milliseconds are dropped here, so at(1_500_000_123_456L) parses back to 1500000123000.
     */
    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void theTBetweenDateAndTimeIsDropped() {
        assertEquals("2017-05-02 10:20:30", StringUtils.StringReplaceDateT("2017-05-02T10:20:30"));
        // The fraction and zone after the seconds are cut off, and null gives the empty string.
        assertEquals("2017-05-02 10:20:30", StringUtils.StringReplaceDateT("2017-05-02T10:20:30.000+0800"));
        assertEquals("2017-05-02 10:20:30", StringUtils.StringReplaceDateT("2017-05-02 10:20:30"));
        assertEquals("", StringUtils.StringReplaceDateT(null));
    }

    @Test
    public void timeDifferenceIsEndMinusNowAndZeroForNoDate() {
        // The second argument less the first: ninety seconds is 90_000 ms. Swapping the order
        // gives a negative span, and an empty date gives 0.
        assertEquals(90_000L, StringUtils.TimeDifference("2017-05-02 10:00:00", "2017-05-02 10:01:30"));
        assertEquals(-DAY, StringUtils.TimeDifference("2017-05-03 10:00:00", "2017-05-02 10:00:00"));
        assertEquals(0L, StringUtils.TimeDifference("", "2017-05-02 10:00:00"));
    }

    @Test
    public void timedateGivesMillisecondsOrNothingToParse() {
        assertEquals("1500000123000", StringUtils.timedate(at(1_500_000_123_456L)));
        // A date with no time parses as that day's midnight; text that does not parse and null
        // both give "".
        assertEquals(StringUtils.timedate("2017-05-02 00:00:00"), StringUtils.timedate("2017-05-02"));
        assertEquals("", StringUtils.timedate("soon"));
        assertEquals("", StringUtils.timedate(null));
    }

    @Test
    public void activityStatusBeforeDuringAndAfter() {
        long now = System.currentTimeMillis();
        // time_difference2 takes the end first and the start second. A start still ahead reads as
        // not begun, an end already past reads as ended, and anything else gives the time left to
        // the end.
        assertEquals("活动未开始", StringUtils.time_difference2(at(now + 2 * DAY), at(now + DAY)));
        assertEquals("活动已结束", StringUtils.time_difference2(at(now - DAY), at(now - 2 * DAY)));
        String running = StringUtils.time_difference2(at(now + 2 * DAY + 3 * HOUR + 60_000), at(now - DAY));
        // The end was 2 days, 3 hours and 1 minute ahead when formatted; truncation and the time
        // spent in the call leave 00 or 01 minutes.
        assertTrue(running, running.matches("2天03时0[01]分\\d\\d秒"));
        assertEquals("", StringUtils.time_difference2("", at(now)));
    }

    @Test
    public void countdownRunsToTheEndAndStopsAtZero() {
        long now = System.currentTimeMillis();
        // time_difference takes the start and then the end; once the activity has begun it counts
        // down to the end.
        String left = StringUtils.time_difference(at(now - DAY), at(now + 12 * DAY + 5 * HOUR + 60_000));
        assertTrue(left, left.matches("12天05时0[01]分\\d\\d秒"));
        // not begun yet: the whole span from start to end
        assertEquals("1天00时00分00秒", StringUtils.time_difference(at(now + DAY), at(now + 2 * DAY)));
        // An end already past stops at zeros rather than going negative.
        assertEquals("0天00时00分00秒", StringUtils.time_difference(at(now - 2 * DAY), at(now - DAY)));
    }
}
