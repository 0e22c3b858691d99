/*
 * Holds one bill-detail response: a message, a success flag and a list of entries, each entry a
 * flat record of one amount and nine strings. Every member only stores or returns a field, with no
 * checks, conversion or defaults beyond Java's own, so the values read back are exactly the values
 * last set.
 */
package com.braletec.bean;

import java.util.List;

/**
 * Description: 账单详情
 */


public class MyBillDetailBean {

    private String msg;
    /**
     * Stays false until setSuccess is called, so a bean that was never filled reads as
     * unsuccessful.
     */
    private boolean success;

    /**
     * Null until setData runs, so callers must check for null as well as for an empty list before
     * iterating.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later additions or removals on
     * that list show through getData.
     */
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
     * Static nested class, so entries can be created without an enclosing MyBillDetailBean; each
     * entry carries no link back to the bill that lists it.
     */
    public static class DataEntity {
        /**
         * Reads 0.0 when never set, which cannot be told apart from a real zero amount.
         */
        private double ppreAmount;
        private String ppreId;
        private String ppreImgAddress;
        private String ppreImgId;
        private String ppreName;
        private String ppreOrderId;
        private String ppreSeckillPhotoId;
        private String ppreState;
        /**
         * Kept as raw text with no parsing, so ordering or comparing times needs the caller to
         * parse this string.
         */
        private String ppreTime;
        private String ppreType;

        public void setPpreAmount(double ppreAmount) {
            this.ppreAmount = ppreAmount;
        }

        public void setPpreId(String ppreId) {
            this.ppreId = ppreId;
        }

        public void setPpreImgAddress(String ppreImgAddress) {
            this.ppreImgAddress = ppreImgAddress;
        }

        public void setPpreImgId(String ppreImgId) {
            this.ppreImgId = ppreImgId;
        }

        public void setPpreName(String ppreName) {
            this.ppreName = ppreName;
        }

        public void setPpreOrderId(String ppreOrderId) {
            this.ppreOrderId = ppreOrderId;
        }

        public void setPpreSeckillPhotoId(String ppreSeckillPhotoId) {
            this.ppreSeckillPhotoId = ppreSeckillPhotoId;
        }

        public void setPpreState(String ppreState) {
            this.ppreState = ppreState;
        }

        public void setPpreTime(String ppreTime) {
            this.ppreTime = ppreTime;
        }

        public void setPpreType(String ppreType) {
            this.ppreType = ppreType;
        }

        public double getPpreAmount() {
            return ppreAmount;
        }

        public String getPpreId() {
            return ppreId;
        }

        public String getPpreImgAddress() {
            return ppreImgAddress;
        }

        public String getPpreImgId() {
            return ppreImgId;
        }

        public String getPpreName() {
            return ppreName;
        }

        public String getPpreOrderId() {
            return ppreOrderId;
        }

        public String getPpreSeckillPhotoId() {
            return ppreSeckillPhotoId;
        }

        public String getPpreState() {
            return ppreState;
        }

        public String getPpreTime() {
            return ppreTime;
        }

        public String getPpreType() {
            return ppreType;
        }
    }
}
