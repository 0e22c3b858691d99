/*
 * Carries the result flag and message answering a request to give an award.
 */
package com.braletec.bean;

/**
 * 颁奖的回答
 */
public class AwardBean {

    private boolean result;
    private String resultMsg;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
