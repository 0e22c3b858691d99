/*
 * Holds one goods-list response: a message, a success flag and a list of order records, each
 * record a flat set of fields for buyer, seller, price, picture and status. Each method only
 * assigns or returns one field; nothing validates, parses or links the values, so prices arrive as
 * a double and times, states and URLs stay as raw strings. A caller fills the bean through the
 * setters and reads it back through the getters, in any order, since no method depends on another
 * having run.
 */
package com.braletec.bean;

import java.util.List;

public class MyGoodsKindListBean {

    private String msg;
    /**
     * Defaults to false when never set, so an unfilled bean looks like a failed response.
     */
    private boolean success;

    /**
     * Null until setData is called; an empty list and a missing list are different states here.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Stores the given list reference without copying, so the caller and this bean share one list
     * and changes on either side are seen by both.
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
     * Static nested class with no reference to the outer bean, so records can be built, stored or
     * passed on their own.
     */
    public static class DataEntity {
        private String porderBuyUserid;
        private String porderBuyUsername;
        /**
         * Primitive double, so a record whose price was never set reads as 0.0 rather than null.
         */
        private double porderDealPrice;
        private String porderDeleteStatus;
        private String porderDesc;
        private String porderFinishedTime;

        /**
         * These accessors sit between field declarations; declaration order has no effect on
         * behaviour, and the finished time is stored as plain text like the other time field.
         */
        public void setPorderFinishedTime(String porderFinishedTime) {
            this.porderFinishedTime = porderFinishedTime;
        }

        public String getPorderFinishedTime() {
            return porderFinishedTime;
        }

        private String porderId;
        private String porderImageSize;
        private String porderImageType;
        private String porderOrderNo;
        /**
         * Held as one string; nothing here splits it into separate URLs, so any splitting into a
         * list is left to the caller, and the same holds for the thumbnail URLs.
         */
        private String porderOriginalUrls;
        private String porderPicId;
        private String porderPicName;
        private String porderPicPath;
        private String porderSellForm;
        private String porderSellProductId;
        private String porderSellType;
        /**
         * Its casing differs from porderBuyUserid, and each getter and setter follows its own
         * field's spelling exactly, so getPorderSellUserId and getPorderBuyUserid must be spelled
         * as they stand.
         */
        private String porderSellUserId;
        private String porderSellUserName;
        private String porderSoldoutState;
        private String porderStatus;
        private String porderThumbnailUrls;
        private String porderTime;
        /**
         * Declared as Object, so it may hold a value of any type or null; readers must check its
         * runtime type before casting.
         */
        private Object porderType;

        public void setPorderBuyUserid(String porderBuyUserid) {
            this.porderBuyUserid = porderBuyUserid;
        }

        public void setPorderBuyUsername(String porderBuyUsername) {
            this.porderBuyUsername = porderBuyUsername;
        }

        public void setPorderDealPrice(double porderDealPrice) {
            this.porderDealPrice = porderDealPrice;
        }

        public void setPorderDeleteStatus(String porderDeleteStatus) {
            this.porderDeleteStatus = porderDeleteStatus;
        }

        public void setPorderDesc(String porderDesc) {
            this.porderDesc = porderDesc;
        }

        public void setPorderId(String porderId) {
            this.porderId = porderId;
        }

        public void setPorderImageSize(String porderImageSize) {
            this.porderImageSize = porderImageSize;
        }

        public void setPorderImageType(String porderImageType) {
            this.porderImageType = porderImageType;
        }

        public void setPorderOrderNo(String porderOrderNo) {
            this.porderOrderNo = porderOrderNo;
        }

        public void setPorderOriginalUrls(String porderOriginalUrls) {
            this.porderOriginalUrls = porderOriginalUrls;
        }

        public void setPorderPicId(String porderPicId) {
            this.porderPicId = porderPicId;
        }

        public void setPorderPicName(String porderPicName) {
            this.porderPicName = porderPicName;
        }

        public void setPorderPicPath(String porderPicPath) {
            this.porderPicPath = porderPicPath;
        }

        public void setPorderSellForm(String porderSellForm) {
            this.porderSellForm = porderSellForm;
        }

        public void setPorderSellProductId(String porderSellProductId) {
            this.porderSellProductId = porderSellProductId;
        }

        public void setPorderSellType(String porderSellType) {
            this.porderSellType = porderSellType;
        }

        public void setPorderSellUserId(String porderSellUserId) {
            this.porderSellUserId = porderSellUserId;
        }

        public void setPorderSellUserName(String porderSellUserName) {
            this.porderSellUserName = porderSellUserName;
        }

        public void setPorderSoldoutState(String porderSoldoutState) {
            this.porderSoldoutState = porderSoldoutState;
        }

        public void setPorderStatus(String porderStatus) {
            this.porderStatus = porderStatus;
        }

        public void setPorderThumbnailUrls(String porderThumbnailUrls) {
            this.porderThumbnailUrls = porderThumbnailUrls;
        }

        public void setPorderTime(String porderTime) {
            this.porderTime = porderTime;
        }

        /**
         * Accepts any object without checking its type, so a later cast in a caller can fail with
         * a ClassCastException if an unexpected type was stored.
         */
        public void setPorderType(Object porderType) {
            this.porderType = porderType;
        }

        public String getPorderBuyUserid() {
            return porderBuyUserid;
        }

        public String getPorderBuyUsername() {
            return porderBuyUsername;
        }

        public double getPorderDealPrice() {
            return porderDealPrice;
        }

        public String getPorderDeleteStatus() {
            return porderDeleteStatus;
        }

        public String getPorderDesc() {
            return porderDesc;
        }

        public String getPorderId() {
            return porderId;
        }

        public String getPorderImageSize() {
            return porderImageSize;
        }

        public String getPorderImageType() {
            return porderImageType;
        }

        public String getPorderOrderNo() {
            return porderOrderNo;
        }

        public String getPorderOriginalUrls() {
            return porderOriginalUrls;
        }

        public String getPorderPicId() {
            return porderPicId;
        }

        public String getPorderPicName() {
            return porderPicName;
        }

        public String getPorderPicPath() {
            return porderPicPath;
        }

        public String getPorderSellForm() {
            return porderSellForm;
        }

        public String getPorderSellProductId() {
            return porderSellProductId;
        }

        public String getPorderSellType() {
            return porderSellType;
        }

        public String getPorderSellUserId() {
            return porderSellUserId;
        }

        public String getPorderSellUserName() {
            return porderSellUserName;
        }

        public String getPorderSoldoutState() {
            return porderSoldoutState;
        }

        public String getPorderStatus() {
            return porderStatus;
        }

        public String getPorderThumbnailUrls() {
            return porderThumbnailUrls;
        }

        public String getPorderTime() {
            return porderTime;
        }

        /**
         * Returns the stored object unchanged, with the same runtime type that was passed to
         * setPorderType.
         */
        public Object getPorderType() {
            return porderType;
        }
    }
}
