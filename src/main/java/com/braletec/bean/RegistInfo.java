/*
 * Uses success and msg rather than result and resultMsg, with the registered user held as a
 * RegistUserInfo.
 */
package com.braletec.bean;

/**
 * 注册的返回: data 为注册成功的用户
 */
public class RegistInfo {

    private boolean success;
    private String msg;
    private RegistUserInfo data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public RegistUserInfo getData() {
        return data;
    }
}
