/*
 * Read-only; only msg is mapped, so a success key in the answer is ignored.
 */
package com.braletec.bean;

/**
 * 失败回答 of the older account requests: {success: false, msg}
 */
public class LoginFailure {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
