/*
 * Answers a sign-up: result and resultMsg report the outcome, and data.id names the stored record
 * that the fee payment refers to.
 */
package com.braletec.bean;

/**
 * 报名的回答: 报名记录的 id (付报名费时用)
 */
public class ApplyBean {

    private boolean result;
    private String resultMsg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 报名记录
     */
    public static class DataBean {

        /**
         * Zero when the answer carried no id.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
