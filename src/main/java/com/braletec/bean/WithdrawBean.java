/*
 * Holds one server reply for a cash-flow list: a message, a success flag and a list of entry
 * records, each a flat set of text ids, a time string, an amount, a type and a state. The class
 * and its nested entry type only store and return values through plain setters and getters, with
 * no checks or conversion, so field names must match the keys of the reply shown in the sample
 * above the fields.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 类描述：现金流
 */

public class WithdrawBean {


    /**
     * msg : method.success
     * success : true
     * data : [{"ppreId":"180023","ppreName":"提现","ppreImgId":"20006","ppreTime":"2017-01-06 15:49","ppreSeckillPhotoId":"30002","ppreAmount":6,
     *
     * "ppreOrderId":null,"ppreType":"01","ppreState":"11"}]
     */

    private String msg;
    private boolean success;
    /**
     * Stays null until setData runs, so callers should check it before iterating.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One row of the data list; the sample above lists the keys and example values it receives.
     */
    public static class DataEntity {
        /**
         * ppreId : 180023
         * ppreName : 提现
         * ppreImgId : 20006
         * ppreTime : 2017-01-06 15:49
         * ppreSeckillPhotoId : 30002
         * ppreAmount : 6.0
         * ppreOrderId : null
         * ppreType : 01
         * ppreState : 11
         */

        private String ppreId;
        private String ppreName;
        private String ppreImgId;
        private String ppreTime;
        private String ppreSeckillPhotoId;
        /**
         * Not among the sample's keys, so it stays null until setPpreImgAddress is called.
         */
        private String ppreImgAddress;
        /**
         * Kept as a double, so the sample's amount 6 reads back as 6.0.
         */
        private double ppreAmount;
        /**
         * Typed Object and null in the sample, so callers must check its runtime type before any
         * cast.
         */
        private Object ppreOrderId;
        /**
         * Kept as text so codes such as 01 keep their leading zero.
         */
        private String ppreType;
        private String ppreState;

        public void setPpreId(String ppreId) {
            this.ppreId = ppreId;
        }

        public void setPpreName(String ppreName) {
            this.ppreName = ppreName;
        }

        public void setPpreImgId(String ppreImgId) {
            this.ppreImgId = ppreImgId;
        }

        public void setPpreTime(String ppreTime) {
            this.ppreTime = ppreTime;
        }

        public void setPpreSeckillPhotoId(String ppreSeckillPhotoId) {
            this.ppreSeckillPhotoId = ppreSeckillPhotoId;
        }

        public void setPpreImgAddress(String ppreImgAddress) {
            this.ppreImgAddress = ppreImgAddress;
        }

        public void setPpreAmount(double ppreAmount) {
            this.ppreAmount = ppreAmount;
        }

        public void setPpreOrderId(Object ppreOrderId) {
            this.ppreOrderId = ppreOrderId;
        }

        public void setPpreType(String ppreType) {
            this.ppreType = ppreType;
        }

        public void setPpreState(String ppreState) {
            this.ppreState = ppreState;
        }

        public String getPpreId() {
            return ppreId;
        }

        public String getPpreName() {
            return ppreName;
        }

        public String getPpreImgId() {
            return ppreImgId;
        }

        public String getPpreTime() {
            return ppreTime;
        }

        public String getPpreSeckillPhotoId() {
            return ppreSeckillPhotoId;
        }

        public String getPpreImgAddress() {
            return ppreImgAddress;
        }

        public double getPpreAmount() {
            return ppreAmount;
        }

        public Object getPpreOrderId() {
            return ppreOrderId;
        }

        public String getPpreType() {
            return ppreType;
        }

        public String getPpreState() {
            return ppreState;
        }
    }
}
