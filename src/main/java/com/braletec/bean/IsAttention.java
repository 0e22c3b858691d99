/*
 * The follow state is read from the msg text, not from success, so compare msg with the exact
 * string.
 */
package com.braletec.bean;

/**
 * 是否已关注的返回: msg is "已关注" when the user follows the other one.
 */
public class IsAttention {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
