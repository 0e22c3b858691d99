/*
 * Checks the typed-input validators that the account and price screens call: phone numbers,
 * password length and confirmation, e-mail addresses and ID numbers, blank text, phone masking and
 * decimal amounts. Each rule is tried with a value just inside it and one just outside it. Null is
 * tried wherever a screen may pass a field that was never set.
 */
package com.braletec.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braletec.utils.MathUtil;
import com.braletec.utils.StringUtils;
import com.braletec.widget.VerificationUtil;

import org.junit.Test;

/**
 * The checks the sign-in, register, password, profile and price screens make on typed input.
 */
public class InputRulesTest {

    @Test
    public void phoneIsElevenDigitsStartingWith13To19() {
        assertTrue(StringUtils.isPhone("13812345678"));
        // VerificationUtil applies the same phone rule as StringUtils.isPhone.
        assertTrue(VerificationUtil.isValidTelNumber("19912345678"));
        // A second digit of 2 fails, as do ten or twelve digits and a letter.
        assertFalse(StringUtils.isPhone("12812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertFalse(StringUtils.isPhone("138123456789"));
        assertFalse(StringUtils.isPhone("1381234567a"));
        assertFalse(StringUtils.isPhone(null));
    }

    @Test
    public void passwordIsSixToFifteenCharactersAndConfirmedExactly() {
        // Five and sixteen characters fail; six and fifteen pass.
        assertFalse(StringUtils.isPwdLength("12345"));
        assertTrue(StringUtils.isPwdLength("123456"));
        assertTrue(StringUtils.isPwdLength("123456789012345"));
        assertFalse(StringUtils.isPwdLength("1234567890123456"));
        assertTrue(StringUtils.isConfirmPwd("abc123", "abc123"));
        assertFalse(StringUtils.isConfirmPwd("abc123", "abc124"));
        // Two nulls never confirm each other.
        assertFalse(StringUtils.isConfirmPwd(null, null));
    }

    @Test
    public void emailAndIdCard() {
        assertTrue(StringUtils.isEmail("li.ming@example.com"));
        // The domain needs a dotted part, and the name must have no space.
        assertFalse(StringUtils.isEmail("li.ming@example"));
        assertFalse(StringUtils.isEmail("li ming@example.com"));
        // Eighteen digits, seventeen digits with a trailing X, or fifteen digits pass; sixteen
        // digits or a trailing Y fail.
        assertTrue(StringUtils.isIdCard("110101199003078515"));
        assertTrue(StringUtils.isIdCard("11010119900307851X"));
        assertTrue(StringUtils.isIdCard("110101900307851"));
        assertFalse(StringUtils.isIdCard("1101011990030785"));
        assertFalse(StringUtils.isIdCard("11010119900307851Y"));
    }

    @Test
    public void emptyMeansNullOrBlank() {
        assertTrue(StringUtils.isEmpty(null));
        // Whitespace alone counts as empty; text with any other character does not.
        assertTrue(StringUtils.isEmpty("  "));
        assertFalse(StringUtils.isEmpty(" a "));
    }

    @Test
    public void hidePhoneMasksTheMiddleFourDigits() {
        // An eleven-digit number keeps its first three and last four digits; other text comes back
        // unchanged, and null comes back as "".
        assertEquals("138****5678", StringUtils.HidePhone("13812345678"));
        assertEquals("010-1234", StringUtils.HidePhone("010-1234"));
        assertEquals("", StringUtils.HidePhone(null));
    }

    @Test
    public void amountsKeepAtMostTheAllowedDecimals() {
        // The second argument is the most decimals allowed: digits, then optionally a point
        // followed by one up to that many digits.
        assertTrue(MathUtil.isMatches("12", 2));
        assertTrue(MathUtil.isMatches("12.5", 2));
        assertTrue(MathUtil.isMatches("12.50", 2));
        assertFalse(MathUtil.isMatches("12.505", 2));
        // A point with no digits after it fails, as do a sign or an exponent; with 0 decimals only
        // whole numbers pass.
        assertFalse(MathUtil.isMatches("12.", 2));
        assertFalse(MathUtil.isMatches("-3", 2));
        assertFalse(MathUtil.isMatches("1e3", 2));
        assertTrue(MathUtil.isMatches("300", 0));
        assertFalse(MathUtil.isMatches("300.5", 0));
        // empty passes: the screens tell an empty amount apart with their own message
        assertTrue(MathUtil.isMatches("", 2));
        // Null fails where empty passes.
        assertFalse(MathUtil.isMatches(null, 2));
    }
}
