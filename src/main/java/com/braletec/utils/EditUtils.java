/*
 * Adds input filters to an EditText without replacing the ones it already has. One filter removes
 * spaces and another removes symbols. Each filter returns null when its text is acceptable, which
 * keeps the input as typed, and otherwise returns the cleaned text.
 */
package com.braletec.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * 输入限制: filters added to an EditText beside the ones it already has.
 */
public class EditUtils {

    /**
     * Matches any one character that is not a letter, a number or whitespace, in any script.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}\\s]");

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // Copies the existing filters, such as a length limit, and appends the new one last.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /** 禁止输入空格: typed or pasted blanks are dropped */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                // Only plain spaces are removed, so "a b" becomes "ab". Tabs and other whitespace
                // pass through unchanged.
                return s.contains(" ") ? s.replace(" ", "") : null;
            }
        });
    }

    /** 禁止输入特殊字符: only letters (Chinese too), digits and blanks are kept */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                // Returns the text with each match removed, so "a@b!" becomes "ab". Text with
                // nothing to remove is returned as null, which leaves the input as typed.
                return SPECIAL.matcher(s).find() ? SPECIAL.matcher(s).replaceAll("") : null;
            }
        });
    }
}
