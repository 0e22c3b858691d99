/*
 * Carries the save outcome as result plus a msg string, both read-only.
 */
package com.braletec.bean;

/**
 * 保存用户资料(saveAction)的返回
 */
public class SaveResultBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
