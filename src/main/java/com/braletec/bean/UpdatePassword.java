/*
 * Reply to a password change or reset, using success and msg rather than the result flag other
 * replies carry.
 */
package com.braletec.bean;

/**
 * 修改密码、找回密码的返回
 */
public class UpdatePassword {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
