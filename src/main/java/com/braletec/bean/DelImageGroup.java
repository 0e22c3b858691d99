/*
 * Carries the success flag and message answering a request to delete a picture group.
 */
package com.braletec.bean;

/**
 * 删除图片组的返回
 */
public class DelImageGroup {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
