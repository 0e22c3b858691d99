/*
 * Wraps a message, a success flag and a list of picture records in a mutable bean, with
 * Serializable on both levels. Each record carries picture height and width, begin and end time
 * strings, a pskpDayTimes count, an id, status strings, a maximum price, a picture id and path, a
 * title, pskpType, and two more strings, type and paUid. The record looks like the one in
 * ShiChangJiaoYiBean, but here it is static and has no explicit constructor or toString. It is
 * therefore created with new DataEntity() and filled through its setters.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 市场--作品
 */

public class ShiChangJingjia implements Serializable{

    private String msg;
    private boolean success;
    /**
     * Null until setData runs. The getter returns this same list, not a copy.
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
     * Static nested class that is Serializable, like the outer class. Java
     * serialization of an outer object whose list holds these items writes
     * them along with it.
     */
    public static class DataEntity implements Serializable {

        /**
         * Primitive int fields default to 0 when never set, so within this class a zero size
         * cannot be told apart from one never assigned.
         */
        private int phPicHeight;
        private int phPicWidth;
        private String pskpBeginTime;
        private int pskpDayTimes;
        private String pskpEndTime;
        private String pskpId;
        private String pskpIsEnd;
        private String pskpIsSuccess;
        /**
         * May be null. BigDecimal avoids the binary rounding a double price would carry.
         */
        private BigDecimal pskpMaxPrice;
        private String pskpPicId;
        private String pskpPicPath;
        private String pskpTitle;
        private String pskpType;
        /**
         * Separate from pskpType. The two are stored and read independently, and nothing here
         * keeps them in step.
         */
        private String type;
        /**
         * A plain String with no check, null until setPaUid is called.
         */
        private String paUid;

        public String getPaUid() {
            return paUid;
        }

        public void setPaUid(String paUid) {
            this.paUid = paUid;
        }

        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPskpBeginTime(String pskpBeginTime) {
            this.pskpBeginTime = pskpBeginTime;
        }

        public void setPskpDayTimes(int pskpDayTimes) {
            this.pskpDayTimes = pskpDayTimes;
        }

        public void setPskpEndTime(String pskpEndTime) {
            this.pskpEndTime = pskpEndTime;
        }

        public void setPskpId(String pskpId) {
            this.pskpId = pskpId;
        }

        public void setPskpIsEnd(String pskpIsEnd) {
            this.pskpIsEnd = pskpIsEnd;
        }

        public void setPskpIsSuccess(String pskpIsSuccess) {
            this.pskpIsSuccess = pskpIsSuccess;
        }

        public void setPskpMaxPrice(BigDecimal pskpMaxPrice) {
            this.pskpMaxPrice = pskpMaxPrice;
        }

        public void setPskpPicId(String pskpPicId) {
            this.pskpPicId = pskpPicId;
        }

        public void setPskpPicPath(String pskpPicPath) {
            this.pskpPicPath = pskpPicPath;
        }

        public void setPskpTitle(String pskpTitle) {
            this.pskpTitle = pskpTitle;
        }

        public void setPskpType(String pskpType) {
            this.pskpType = pskpType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPskpBeginTime() {
            return pskpBeginTime;
        }

        public int getPskpDayTimes() {
            return pskpDayTimes;
        }

        public String getPskpEndTime() {
            return pskpEndTime;
        }

        public String getPskpId() {
            return pskpId;
        }

        public String getPskpIsEnd() {
            return pskpIsEnd;
        }

        public String getPskpIsSuccess() {
            return pskpIsSuccess;
        }

        public BigDecimal getPskpMaxPrice() {
            return pskpMaxPrice;
        }

        public String getPskpPicId() {
            return pskpPicId;
        }

        public String getPskpPicPath() {
            return pskpPicPath;
        }

        public String getPskpTitle() {
            return pskpTitle;
        }

        public String getPskpType() {
            return pskpType;
        }

        public String getType() {
            return type;
        }
    }
}
