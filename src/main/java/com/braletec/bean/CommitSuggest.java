/*
 * Carries only the success flag answering a submitted suggestion.
 */
package com.braletec.bean;

/**
 * 意见反馈（旧接口）的应答。
 */
public class CommitSuggest {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
