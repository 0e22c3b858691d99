/*
 * Uses success, msg and data as its fields, with each post held as a ShaituActivity.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 晒图列表(旧接口)：success、msg 和一页晒图。
 */
public class ShaituBean {
    private boolean success;
    private String msg;
    private List<ShaituActivity> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ShaituActivity> getData() {
        return data;
    }
}
