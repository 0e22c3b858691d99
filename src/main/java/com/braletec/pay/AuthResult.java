/*
 * Parses the map from an Alipay auth call. resultStatus is copied directly. The result string is
 * split on & into key=value pairs, and three keys are kept. Getters return null for anything
 * absent.
 */
package com.braletec.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（AuthTask.authV2 返回的 map）：resultStatus 与 result 串里的 result_code、auth_code、alipay_open_id。
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param raw           authV2 的返回
     * @param removeBrackets 值两边带引号时去掉引号
     */
    public AuthResult(Map<String, String> raw, boolean removeBrackets) {
        // A null map leaves every field null.
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        String result = raw.get("result");
        // Without a result string only resultStatus is set.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped; because only the first '=' splits, a
            // value may itself contain '='.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Only a value that both starts and ends with a quote loses them: "abc" becomes abc,
            // while a lone " stays as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A key that appears twice keeps the later value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
