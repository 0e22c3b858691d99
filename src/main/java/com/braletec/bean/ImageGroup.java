/*
 * Read-only answer wrapper: check isSuccess, then read data, which is null rather than empty when
 * the JSON has no list.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图片组列表的返回: whether the request succeeded, its message, and one page of
 * picture groups.
 */
public class ImageGroup {

    private boolean success;
    private String msg;
    private List<ImageGroupInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImageGroupInfo> getData() {
        return data;
    }
}
