/*
 * Holds input checks; the phone check just delegates to StringUtils.isPhone, so both places accept
 * exactly the same numbers.
 */
package com.braletec.widget;

import com.braletec.utils.StringUtils;

/**
 * 输入校验
 */
public class VerificationUtil {

    /** 手机号: the same rule as StringUtils.isPhone (11 digits starting with 13-19) */
    public static boolean isValidTelNumber(String phone) {
        return StringUtils.isPhone(phone);
    }
}
