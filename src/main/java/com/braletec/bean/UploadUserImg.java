/*
 * Reply to a head picture upload; data is a plain string, not a nested object, and holds the
 * address directly.
 */
package com.braletec.bean;

/**
 * 上传头像的返回: data 为头像的地址
 */
public class UploadUserImg {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
