/*
 * Read-only follow list with no success flag: null-check data and read msg for the server's text.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的关注列表的返回: one page of the users the current user follows.
 */
public class MyAttention {

    private String msg;
    private List<MyAttentionData> data;

    public String getMsg() {
        return msg;
    }

    public List<MyAttentionData> getData() {
        return data;
    }
}
