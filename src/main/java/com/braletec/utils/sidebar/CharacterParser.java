/*
 * getInstance hands out one shared parser. getSelling walks the text one char at a time, keeping
 * ASCII and passing every other char to firstLetter. firstLetter encodes the char in GB2312, turns
 * its two bytes into a row-and-position code and looks that code up in LETTER_STARTS.
 */
package com.braletec.utils.sidebar;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（通讯录按首字母排序用）：每个常用汉字（GB2312 一级字库）换成它拼音的首字母，
 * 其他字符原样保留。例如 "张三abc" 得到 "zsabc"。
 */
public class CharacterParser {

    /** GB2312 一级汉字中各拼音首字母开始的区位码 */
    private static final int[] LETTER_STARTS = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    };
    /**
     * One letter per range between neighboring LETTER_STARTS entries, so this array is one entry
     * shorter; the last start only closes the z range.
     */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /** 把一串文字转成拼音首字母串，null 得到空串 */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Chars below 0x80, letters and digits among them, are copied unchanged.
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(firstLetter(c));
            }
        }
        return sb.toString();
    }

    private char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A char that does not encode to two bytes is returned as it is.
        if (bytes.length < 2) {
            return c;
        }
        // 区位码 = (区号)*100 + 位号，区号、位号由 GB2312 编码的两个字节各减 0xA0 得到
        int code = ((bytes[0] & 0xff) - 0xA0) * 100 + ((bytes[1] & 0xff) - 0xA0);
        // Codes below the first start or at or above the last one keep the original char.
        if (code < LETTER_STARTS[0] || code >= LETTER_STARTS[LETTER_STARTS.length - 1]) {
            return c;
        }
        // Scans from the last letter down and takes the first start not above the code; e.g. 1700
        // passes 1833 but not 1637, giving 'b'.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= LETTER_STARTS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
