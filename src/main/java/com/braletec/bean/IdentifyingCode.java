/*
 * Holds the server's answer to a code request; it has no setters, so its values come only from the
 * parsed JSON.
 */
package com.braletec.bean;

/**
 * 获取验证码的返回: data 为发往手机的验证码
 */
public class IdentifyingCode {

    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
