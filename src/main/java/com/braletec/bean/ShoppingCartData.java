/*
 * Holds a cart response: a message, a success flag and a list of cart lines. Each line describes
 * one goods item with ids, a title, image data, quantity, price, sell form and type, seller, size,
 * sold-out state, time and type. Both classes use only the default constructor and setters.
 * Neither implements Serializable, unlike ShiChangAll, ShiChangJiaoYiBean and ShiChangJingjia, so
 * Java object serialization of an instance throws NotSerializableException. Nothing is computed
 * here. Every value is stored and returned exactly as set.
 */
package com.braletec.bean;

import java.util.List;

/**
 * <p>描述：购物车</p>
 */
public class ShoppingCartData {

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

    /**
     * Callers must use getSuccess here, where the other response beans in this package expose the
     * same flag as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class, so lines are created with new ShoppingCartData.DataEntity() without an
     * outer instance.
     */
    public static class DataEntity {

        private String pcartGoodsId;
        private String pcartGoodsTitle;
        private String pcartId;
        private String pcartImgType;
        /**
         * Primitive int, so an unset quantity reads as 0.
         */
        private int pcartNum;
        /**
         * Held as a single String. No splitting or parsing happens in this class, and the same
         * applies to pcartThumbnailUrls.
         */
        private String pcartOriginalUrls;
        private String pcartPhotoId;
        private String pcartPicName;
        private String pcartPicPath;
        /**
         * Primitive double, so an unset price reads as 0.0. Binary floating point cannot hold most
         * decimal amounts exactly, e.g. adding 0.1 and 0.2 as doubles gives 0.30000000000000004.
         */
        private double pcartPrice;
        private String pcartSellForm;
        private String pcartSellType;
        private String pcartSellerId;
        private String pcartSellerName;
        /**
         * Typed Object, so any value can be stored, and readers must check or cast its runtime
         * type before use.
         */
        private Object pcartSize;
        private String pcartSoldoutState;
        private String pcartThumbnailUrls;
        private String pcartTime;
        private String pcartType;

        public void setPcartGoodsId(String pcartGoodsId) {
            this.pcartGoodsId = pcartGoodsId;
        }

        public void setPcartGoodsTitle(String pcartGoodsTitle) {
            this.pcartGoodsTitle = pcartGoodsTitle;
        }

        public void setPcartId(String pcartId) {
            this.pcartId = pcartId;
        }

        public void setPcartImgType(String pcartImgType) {
            this.pcartImgType = pcartImgType;
        }

        public void setPcartNum(int pcartNum) {
            this.pcartNum = pcartNum;
        }

        public void setPcartOriginalUrls(String pcartOriginalUrls) {
            this.pcartOriginalUrls = pcartOriginalUrls;
        }

        public void setPcartPhotoId(String pcartPhotoId) {
            this.pcartPhotoId = pcartPhotoId;
        }

        public void setPcartPicName(String pcartPicName) {
            this.pcartPicName = pcartPicName;
        }

        public void setPcartPicPath(String pcartPicPath) {
            this.pcartPicPath = pcartPicPath;
        }

        public void setPcartPrice(double pcartPrice) {
            this.pcartPrice = pcartPrice;
        }

        public void setPcartSellForm(String pcartSellForm) {
            this.pcartSellForm = pcartSellForm;
        }

        public void setPcartSellType(String pcartSellType) {
            this.pcartSellType = pcartSellType;
        }

        public void setPcartSellerId(String pcartSellerId) {
            this.pcartSellerId = pcartSellerId;
        }

        public void setPcartSellerName(String pcartSellerName) {
            this.pcartSellerName = pcartSellerName;
        }

        public void setPcartSize(Object pcartSize) {
            this.pcartSize = pcartSize;
        }

        public void setPcartSoldoutState(String pcartSoldoutState) {
            this.pcartSoldoutState = pcartSoldoutState;
        }

        public void setPcartThumbnailUrls(String pcartThumbnailUrls) {
            this.pcartThumbnailUrls = pcartThumbnailUrls;
        }

        public void setPcartTime(String pcartTime) {
            this.pcartTime = pcartTime;
        }

        public void setPcartType(String pcartType) {
            this.pcartType = pcartType;
        }

        public String getPcartGoodsId() {
            return pcartGoodsId;
        }

        public String getPcartGoodsTitle() {
            return pcartGoodsTitle;
        }

        public String getPcartId() {
            return pcartId;
        }

        public String getPcartImgType() {
            return pcartImgType;
        }

        public int getPcartNum() {
            return pcartNum;
        }

        public String getPcartOriginalUrls() {
            return pcartOriginalUrls;
        }

        public String getPcartPhotoId() {
            return pcartPhotoId;
        }

        public String getPcartPicName() {
            return pcartPicName;
        }

        public String getPcartPicPath() {
            return pcartPicPath;
        }

        public double getPcartPrice() {
            return pcartPrice;
        }

        public String getPcartSellForm() {
            return pcartSellForm;
        }

        public String getPcartSellType() {
            return pcartSellType;
        }

        public String getPcartSellerId() {
            return pcartSellerId;
        }

        public String getPcartSellerName() {
            return pcartSellerName;
        }

        public Object getPcartSize() {
            return pcartSize;
        }

        public String getPcartSoldoutState() {
            return pcartSoldoutState;
        }

        public String getPcartThumbnailUrls() {
            return pcartThumbnailUrls;
        }

        public String getPcartTime() {
            return pcartTime;
        }

        public String getPcartType() {
            return pcartType;
        }
    }
}
