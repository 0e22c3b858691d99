/*
 * Checks amount text typed by the user against a regular expression built from the allowed number
 * of decimal places.
 */
package com.braletec.utils;

import java.util.regex.Pattern;

/**
 * 金额输入校验
 */
public class MathUtil {

    /**
     * Whether the text is a plain non-negative amount with at most {@code decimals} places:
     * with 2, "12", "12.5" and "12.50" pass, "12.505", "12.", "-1" and "1e3" don't; with 0 only
     * whole numbers pass. An empty text passes, so that callers can tell "empty" apart with
     * their own message.
     */
    public static boolean isMatches(String text, int decimals) {
        if (text == null) {
            return false;
        }
        // With 2 decimals the pattern is \d*(\.\d{1,2})?; Pattern.matches requires the whole text
        // to match. A decimals value of 0 or below allows whole numbers only.
        String regex = decimals > 0 ? "\\d*(\\.\\d{1," + decimals + "})?" : "\\d*";
        return Pattern.matches(regex, text);
    }
}
