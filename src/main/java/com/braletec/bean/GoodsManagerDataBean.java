/*
 * Models a nested result with three levels. The top level holds a message, a success flag, a time
 * string and a list of groups. Each group (DataEntity) pairs a type string with a list of item
 * records (MyDataEntity), and each item holds an id, a title, picture fields, a double price, a
 * sell form, two counters and a start time. All three classes are mutable with default
 * constructors, so they start empty and are filled through setters. Only the two nested classes
 * override toString, and a group's output includes its items through List.toString.
 */
package com.braletec.bean;

import java.util.List;

public class GoodsManagerDataBean {

    private String msg;
    private boolean success;
    private String timeNow;
    /**
     * getData returns this same list reference, not a copy, so a caller that adds or removes
     * entries through it changes this bean. The list is null until setData is called.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * This class is static nested, so a DataEntity can be created without an outer
     * GoodsManagerDataBean instance.
     */
    public static class DataEntity {

        private String type;
        /**
         * Nothing links this group's type to the pskpType of its items; they are separate values
         * and can disagree.
         */
        private List<MyDataEntity> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<MyDataEntity> getData() {
            return data;
        }

        public void setData(List<MyDataEntity> data) {
            this.data = data;
        }

        /**
         * Printing data delegates to List.toString, which calls MyDataEntity.toString for each
         * element. A null list prints as data=null.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "type='" + type + '\'' +
                    ", data=" + data +
                    '}';
        }

        public static class MyDataEntity {

            private String pskpId;
            private String pskpIsPics;
            /**
             * As a double, the price is 0.0 when never set, and decimal amounts may not be exact:
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double pskpMaxPrice;
            private String pskpPicId;
            private String pskpPicName;
            private String pskpPicPath;
            private String pskpSellForm;
            /**
             * Both counters are int, so they default to 0 and cannot be null.
             */
            private int pskpSellSuccessNum;
            private String pskpStartTime;
            private String pskpTitle;
            private String pskpType;
            private int pskpUseCount;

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

            @Override
            public String toString() {
                // Numbers print without quotes and strings print inside quotes, so a null string
                // shows as 'null' while an unset price shows as 0.0.
                return "MyDataEntity{" +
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
        }
    }
}
