/*
 * Read-only comment answer; test isResult, and read resultMsg for the server's text on either
 * outcome.
 */
package com.braletec.bean;

/**
 * 发表评论的返回: whether the comment was taken, and the server's message.
 */
public class ImageSendMessageBean {

    private boolean result;
    private String resultMsg;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
