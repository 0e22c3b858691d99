/*
 * Turns Chinese characters into toneless lower-case pinyin with the platform's ICU Transliterator
 * and copies all other characters unchanged. getPingYin walks the text and hands each run of Han
 * characters to one shared transliterator, built lazily. It then strips the spaces the
 * transliterator puts between syllables.
 */
package com.braletec.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音 (for the A-Z index of name lists): each Chinese character becomes its pinyin in
 * lower case without tones, other characters stay as they are: "张三abc" -> "zhangsanabc".
 */
public class PinYinUtil {

    private static Transliterator hanToLatin;

    private static synchronized Transliterator transliterator() {
        if (hanToLatin == null) {
            // The rule chain: Han-Latin gives pinyin with tone marks, Latin-ASCII removes the
            // marks, and Lower lowercases the result. The chain is built once and reused by every
            // call.
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return hanToLatin;
    }

    private static boolean isHan(char c) {
        // The test uses the Unicode script, so Chinese punctuation such as "，" is not Han and is
        // copied unchanged.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int end = i;
            while (end < text.length() && isHan(text.charAt(end))) {
                end++;
            }
            if (end > i) {
                // a run of characters at once, so that words read right (重庆 -> chongqing)
                sb.append(transliterator().transliterate(text.substring(i, end)).replaceAll("\\s", ""));
                i = end;
            } else {
                // Non-Han characters are copied one char at a time; a surrogate pair is copied as
                // its two halves in order.
                sb.append(text.charAt(i++));
            }
        }
        return sb.toString();
    }
}
