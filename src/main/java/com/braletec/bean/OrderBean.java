/*
 * Holds one result as plain mutable state: a success flag, a message and a single nested
 * DataEntity. Each setter stores its argument unchanged and each getter returns the stored field,
 * so nothing is validated or derived. Until set, data and msg are null and success is false.
 */
package com.braletec.bean;

public class OrderBean {

    private DataEntity data;
    private String msg;
    private boolean success;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The boolean accessor is named getSuccess rather than isSuccess, so callers, and any lookup
     * of the method by name, must use this exact name.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Because it is a static nested class, a DataEntity can be created and filled without any
     * OrderBean instance and then attached through setData.
     */
    public static class DataEntity {

        private String pharCreatetime;
        private String pharDeleteState;
        private String pharId;
        private String pharOrdersContent;
        private String pharPpuId;
        private String pharStatus;
        /**
         * Held as a double, so an amount such as 0.1 is stored as the nearest binary fraction,
         * unlike the BigDecimal price in OrderContent.
         */
        private double pharTotalPrice;

        public void setPharCreatetime(String pharCreatetime) {
            this.pharCreatetime = pharCreatetime;
        }

        public void setPharDeleteState(String pharDeleteState) {
            this.pharDeleteState = pharDeleteState;
        }

        public void setPharId(String pharId) {
            this.pharId = pharId;
        }

        public void setPharOrdersContent(String pharOrdersContent) {
            this.pharOrdersContent = pharOrdersContent;
        }

        public void setPharPpuId(String pharPpuId) {
            this.pharPpuId = pharPpuId;
        }

        public void setPharStatus(String pharStatus) {
            this.pharStatus = pharStatus;
        }

        public void setPharTotalPrice(double pharTotalPrice) {
            this.pharTotalPrice = pharTotalPrice;
        }

        public String getPharCreatetime() {
            return pharCreatetime;
        }

        public String getPharDeleteState() {
            return pharDeleteState;
        }

        public String getPharId() {
            return pharId;
        }

        public String getPharOrdersContent() {
            return pharOrdersContent;
        }

        public String getPharPpuId() {
            return pharPpuId;
        }

        public String getPharStatus() {
            return pharStatus;
        }

        public double getPharTotalPrice() {
            return pharTotalPrice;
        }
    }
}
