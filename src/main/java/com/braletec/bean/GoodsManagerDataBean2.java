/*
 * Models a flatter form of the item list. The top level holds a message, a success flag, a time
 * string and a list of DataBean items directly, with no type grouping between them. Each item has
 * the same id, title, picture, sell-form, counter and start-time fields as the item records in
 * GoodsManagerDataBean. However, it keeps its price as a BigDecimal and adds two untyped lists.
 * Neither class overrides toString, so printing shows only the class name and hash code.
 */
package com.braletec.bean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsManagerDataBean2 {

    private String msg;
    private boolean success;
    private String timeNow;
    /**
     * getData returns the stored list itself, so edits through it change this bean. The list is
     * null until set.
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
     * This class is static nested, so items can be built without an outer instance.
     */
    public static class DataBean {

        private String pskpId;
        private String pskpIsPics;
        /**
         * BigDecimal keeps decimal prices exact, unlike a double. However, it is null when never
         * set, so calling a method on it before a setter has run throws NullPointerException.
         */
        private BigDecimal pskpMaxPrice;
        private String pskpPicId;
        private String pskpPicName;
        private String pskpPicPath;
        private String pskpSellForm;
        /**
         * The int counters default to 0 rather than null.
         */
        private int pskpSellSuccessNum;
        private String pskpStartTime;
        private String pskpTitle;
        private String pskpType;
        private int pskpUseCount;
        /**
         * List<?> fixes no element type. The getters let callers read elements only as Object, and
         * the setters accept a list of anything, so whatever fills these lists decides what their
         * elements are.
         */
        private List<?> phSeckillPlayers;
        private List<?> typeList;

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

        public BigDecimal getPskpMaxPrice() {
            return pskpMaxPrice;
        }

        public void setPskpMaxPrice(BigDecimal pskpMaxPrice) {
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

        public List<?> getPhSeckillPlayers() {
            return phSeckillPlayers;
        }

        public void setPhSeckillPlayers(List<?> phSeckillPlayers) {
            this.phSeckillPlayers = phSeckillPlayers;
        }

        public List<?> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<?> typeList) {
            this.typeList = typeList;
        }
    }
}
