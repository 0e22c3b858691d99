/*
 * Models the same three-level grouping as GoodsManagerDataBean, under other class names. The top
 * level holds a message, a success flag, a time string and a list of DataBean groups. Each group
 * pairs a type string with a list of InnerDataBean items, and each item holds id, title, picture,
 * price, sell-form, counter and start-time fields. Every class is a mutable record with a default
 * constructor, filled by setters in any order. Only InnerDataBean overrides toString.
 */
package com.braletec.bean;

import java.util.List;

public class GoodsManagerDatasBean {

    private String msg;
    private boolean success;
    private String timeNow;
    /**
     * getData hands out the stored list itself, so adding or removing through it changes this
     * bean. The list stays null until setData is called.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Without a toString override, printing a DataBean shows only its class name and hash code,
     * not its type or items. Printing the group's getData() instead goes through List.toString and
     * shows each item's fields.
     */
    public static class DataBean {

        private String type;
        /**
         * The group's type and each item's pskpType are independent fields; no code here keeps
         * them equal.
         */
        private List<InnerDataBean> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<InnerDataBean> getData() {
            return data;
        }

        public void setData(List<InnerDataBean> data) {
            this.data = data;
        }

        public static class InnerDataBean {

            private String pskpId;
            private String pskpIsPics;
            /**
             * A double price defaults to 0.0 when not set, so an unset price and a real price of
             * zero look the same.
             */
            private double pskpMaxPrice;
            private String pskpPicId;
            private String pskpPicName;
            private String pskpPicPath;
            private String pskpSellForm;
            /**
             * Both counters are int and read 0 until set.
             */
            private int pskpSellSuccessNum;
            private String pskpStartTime;
            private String pskpTitle;
            private String pskpType;
            private int pskpUseCount;

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and numbers are not, so an item with
                // nothing set prints pskpId='null' and pskpMaxPrice=0.0.
                return "InnerDataBean{" +
                        "pskpId='" + pskpId + '\'' +
                        ", pskpIsPics='" + pskpIsPics + '\'' +
                        ", pskpMaxPrice=" + pskpMaxPrice +
                        ", pskpPicId='" + pskpPicId + '\'' +
                        ", pskpPicName='" + pskpPicName + '\'' +
                        ", pskpPicPath='" + pskpPicPath + '\'' +
                        ", pskpSellForm='" + pskpSellForm + '\'' +
                        ", pskpSellSuccessNum=" + pskpSellSuccessNum +
                        ", pskpStartTime='" + pskpStartTime + '\'' +
                        ", pskpTitle='" + pskpTitle + '\'' +
                        ", pskpType='" + pskpType + '\'' +
                        ", pskpUseCount=" + pskpUseCount +
                        '}';
            }

            public String getPskpId() {
                return pskpId;
            }

            public void setPskpId(String pskpId) {
                this.pskpId = pskpId;
            }

            public String getPskpIsPics() {
                return pskpIsPics;
            }

            public void setPskpIsPics(String pskpIsPics) {
                this.pskpIsPics = pskpIsPics;
            }

            public double getPskpMaxPrice() {
                return pskpMaxPrice;
            }

            public void setPskpMaxPrice(double pskpMaxPrice) {
                this.pskpMaxPrice = pskpMaxPrice;
            }

            public String getPskpPicId() {
                return pskpPicId;
            }

            public void setPskpPicId(String pskpPicId) {
                this.pskpPicId = pskpPicId;
            }

            public String getPskpPicName() {
                return pskpPicName;
            }

            public void setPskpPicName(String pskpPicName) {
                this.pskpPicName = pskpPicName;
            }

            public String getPskpPicPath() {
                return pskpPicPath;
            }

            public void setPskpPicPath(String pskpPicPath) {
                this.pskpPicPath = pskpPicPath;
            }

            public String getPskpSellForm() {
                return pskpSellForm;
            }

            public void setPskpSellForm(String pskpSellForm) {
                this.pskpSellForm = pskpSellForm;
            }

            public int getPskpSellSuccessNum() {
                return pskpSellSuccessNum;
            }

            public void setPskpSellSuccessNum(int pskpSellSuccessNum) {
                this.pskpSellSuccessNum = pskpSellSuccessNum;
            }

            public String getPskpStartTime() {
                return pskpStartTime;
            }

            public void setPskpStartTime(String pskpStartTime) {
                this.pskpStartTime = pskpStartTime;
            }

            public String getPskpTitle() {
                return pskpTitle;
            }

            public void setPskpTitle(String pskpTitle) {
                this.pskpTitle = pskpTitle;
            }

            public String getPskpType() {
                return pskpType;
            }

            public void setPskpType(String pskpType) {
                this.pskpType = pskpType;
            }

            public int getPskpUseCount() {
                return pskpUseCount;
            }

            public void setPskpUseCount(int pskpUseCount) {
                this.pskpUseCount = pskpUseCount;
            }
        }
    }
}
