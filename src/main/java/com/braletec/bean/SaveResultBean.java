package com.braletec.bean;

/**
 * 保存用户资料(saveAction)的返回
 */
public class SaveResultBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
