/*
 * Payment parameter reply; msg is a JSON string, not an object, so the parameters are read by
 * parsing it a second time.
 */
package com.braletec.bean;

/**
 * 微信支付参数：msg 为 JSON 文本（appid、mch_id、prepay_id、nonce_str、timestamp、sign_app 等）
 */
public class WxPayBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
