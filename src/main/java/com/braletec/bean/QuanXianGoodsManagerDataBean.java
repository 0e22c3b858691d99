/*
 * Models a result envelope made of a msg text, a success flag, a timeNow string and a list of
 * DataBean entries. Each entry describes one item through pskp-prefixed fields such as title,
 * type, picture id, name and path, start time, max price and counts. Nothing is computed here:
 * each getter returns exactly what its matching setter last stored, and fields never set read as
 * null, false or 0. Both the outer and the nested class rely on the implicit no-argument
 * constructor, so instances start empty and are filled field by field.
 */
package com.braletec.bean;

import java.util.List;

public class QuanXianGoodsManagerDataBean {

    private String msg;
    private boolean success;
    /**
     * timeNow is kept as a String, so no date parsing or time-zone handling happens here; callers
     * that compare or order times must parse the text themselves.
     */
    private String timeNow;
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

    public static class DataBean {

        private String pskpId;
        /**
         * pskpIsPics is typed String rather than boolean, so any flag-like check on it is a text
         * comparison made by the reader.
         */
        private String pskpIsPics;
        /**
         * The price and the counts below are ints, so fractional amounts cannot be held and an
         * unset value cannot be told apart from a stored 0.
         */
        private int pskpMaxPrice;
        private String pskpPicId;
        private String pskpPicName;
        private String pskpPicPath;
        private String pskpSellForm;
        private int pskpSellSuccessNum;
        private String pskpStartTime;
        private String pskpTitle;
        private String pskpType;
        private int pskpUseCount;
        /**
         * Both lists use the wildcard type List<?>, so elements come back only as Object and must
         * be cast by the reader; through this type nothing but null can be added to them.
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

        public int getPskpMaxPrice() {
            return pskpMaxPrice;
        }

        public void setPskpMaxPrice(int pskpMaxPrice) {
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

        /**
         * The setter keeps the passed list reference rather than a copy, so later changes to that
         * list are seen through getPhSeckillPlayers.
         */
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
