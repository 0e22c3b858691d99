/*
 * Minimal reply with only a success flag and a message, both read-only.
 */
package com.braletec.bean;

/**
 * 只带结果与提示的回答 (投票、评论等)
 */
public class TostBean {

    private boolean result;
    private String resultMsg;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
