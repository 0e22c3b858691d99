/*
 * Carries only the refund request's outcome flag and its message, both read-only.
 */
package com.braletec.bean;

/**
 * 申请退款的返回：result 是否受理，resultMsg 为不受理的原因
 */
public class RefundBean {

    private boolean result;
    private String resultMsg;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
