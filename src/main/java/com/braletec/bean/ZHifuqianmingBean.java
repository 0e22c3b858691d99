/*
 * Reply with a success flag and the signed order text in msg, which is passed on as is and not
 * parsed here.
 */
package com.braletec.bean;

/**
 * 支付宝支付签名：msg 为签好的订单串，交给支付宝 SDK
 */
public class ZHifuqianmingBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
