/*
 * Wraps a request's outcome; resultData is a string, so a caller needing its contents must parse
 * it a second time.
 */
package com.braletec.bean;

/**
 * 新接口的通用返回: result 是否成功, resultMsg 提示, resultData 数据(JSON 字符串)
 */
public class PhoneCodeBean {

    private boolean result;
    private String resultMsg;
    private String resultData;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getResultData() {
        return resultData;
    }
}
