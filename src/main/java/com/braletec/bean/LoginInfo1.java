/*
 * Read-only; check isResult before calling getUser, since user stays null when the answer has no
 * user key.
 */
package com.braletec.bean;

/**
 * 注册/第三方登录回答: {result, resultMsg, user}
 */
public class LoginInfo1 {

    private boolean result;
    private String resultMsg;
    private LoginInfoDetail user;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public LoginInfoDetail getUser() {
        return user;
    }
}
