/*
 * Carries the success flag and message answering a follow or unfollow request.
 */
package com.braletec.bean;

/**
 * 关注/取消关注的返回
 */
public class AddAttention {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
