/*
 * Holds the outcome of the toggle as result, resultMsg and status.
 */
package com.braletec.bean;

/**
 * Answer of a follow, collect or like toggle (the newer API): whether it went through, the
 * server's message (e.g. "关注成功", "取消关注") and a status code.
 */
public class HuaLangAttentionBean {

    private boolean result;
    private String resultMsg;
    /**
     * status is a String, so compare it with equals, not ==.
     */
    private String status;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getStatus() {
        return status;
    }
}
