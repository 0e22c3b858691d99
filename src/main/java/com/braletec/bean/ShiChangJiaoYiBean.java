/*
 * Carries a message, a success flag and a list of records, each describing one picture item. A
 * record holds picture height and width, begin and end time strings, a pskpDayTimes count, an id,
 * two status strings, a maximum price, a picture id and path, a title and a type. Neither class
 * has a no-argument constructor, so both are built through their all-argument constructors. The
 * record class is inner rather than static, so records exist only attached to an outer bean, and
 * the outer toString prints every record through the list's own toString.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>描述：市场交易</p>
 */
public class ShiChangJiaoYiBean implements Serializable {

    private String msg;
    private boolean success;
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
     * The only constructor, so every instance needs all three values up front. data is stored as
     * given, not copied, and may be null.
     */
    public ShiChangJiaoYiBean(String msg, boolean success, List<DataEntity> data) {
        this.msg = msg;
        this.success = success;
        this.data = data;
    }

    /**
     * Concatenation turns a null msg into "null" and prints data through List.toString, which
     * calls DataEntity.toString for each record, e.g. msg='ok', success=true,
     * data=[DataEntity{...}].
     */
    @Override
    public String toString() {
        return "ShiChangJiaoYiBean{" +
                "msg='" + msg + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to the
     * ShiChangJiaoYiBean that created it. It must therefore be created as outer.new
     * DataEntity(...), and serializing a record also writes that outer bean.
     */
    public class DataEntity implements Serializable {
        private int phPicHeight;
        private int phPicWidth;
        private String pskpBeginTime;
        private int pskpDayTimes;
        private String pskpEndTime;
        private String pskpId;
        /**
         * Status values are kept as strings rather than booleans, and nothing here checks or
         * converts them.
         */
        private String pskpIsEnd;
        private String pskpIsSuccess;
        /**
         * BigDecimal keeps the price as an exact decimal. It may be null, and toString prints it
         * without quotes.
         */
        private BigDecimal pskpMaxPrice;
        private String pskpPicId;
        private String pskpPicPath;
        private String pskpTitle;
        private String pskpType;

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

        /**
         * Assigns all thirteen fields in parameter order with no checks. Several neighbouring
         * parameters are Strings, so swapping two at a call site still compiles but stores the
         * values in the wrong fields.
         */
        public DataEntity(int phPicHeight, int phPicWidth, String pskpBeginTime, int pskpDayTimes, String pskpEndTime, String pskpId, String pskpIsEnd, String pskpIsSuccess, BigDecimal pskpMaxPrice, String pskpPicId, String pskpPicPath, String pskpTitle, String pskpType) {
            this.phPicHeight = phPicHeight;
            this.phPicWidth = phPicWidth;
            this.pskpBeginTime = pskpBeginTime;
            this.pskpDayTimes = pskpDayTimes;
            this.pskpEndTime = pskpEndTime;
            this.pskpId = pskpId;
            this.pskpIsEnd = pskpIsEnd;
            this.pskpIsSuccess = pskpIsSuccess;
            this.pskpMaxPrice = pskpMaxPrice;
            this.pskpPicId = pskpPicId;
            this.pskpPicPath = pskpPicPath;
            this.pskpTitle = pskpTitle;
            this.pskpType = pskpType;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and numbers are not, e.g. pskpDayTimes=3 but
            // pskpTitle='x'. A null String prints as 'null' and a null price as null.
            return "DataEntity{" +
                    "phPicHeight=" + phPicHeight +
                    ", phPicWidth=" + phPicWidth +
                    ", pskpBeginTime='" + pskpBeginTime + '\'' +
                    ", pskpDayTimes=" + pskpDayTimes +
                    ", pskpEndTime='" + pskpEndTime + '\'' +
                    ", pskpId='" + pskpId + '\'' +
                    ", pskpIsEnd='" + pskpIsEnd + '\'' +
                    ", pskpIsSuccess='" + pskpIsSuccess + '\'' +
                    ", pskpMaxPrice=" + pskpMaxPrice +
                    ", pskpPicId='" + pskpPicId + '\'' +
                    ", pskpPicPath='" + pskpPicPath + '\'' +
                    ", pskpTitle='" + pskpTitle + '\'' +
                    ", pskpType='" + pskpType + '\'' +
                    '}';
        }
    }
}
