/*
 * OrderContent holds one entry's ids, picture name and path, seller name, type, sell type and a
 * BigDecimal deal price. The static nested OrderManagerContent repeats the first six of these
 * fields and the price, but keeps the price as a double and has a soldout state and pskpId in
 * place of sell type. The two are separate types with no inheritance or shared code, so values
 * move between them only field by field. Every method is a plain setter or getter that stores or
 * returns its field as given.
 */
package com.braletec.bean;

import java.math.BigDecimal;

/**
 * 订单内容的bean
 */
public class OrderContent {
    private String porderId;
    private String porderPicId;
    private String porderPicName;
    private String porderPicPath;
    private String porderSellUserName;
    private String porderType;
    /**
     * Null until set. BigDecimal is immutable, so later arithmetic on the stored reference cannot
     * change the value held here.
     */
    private BigDecimal porderDealPrice;
    private String porderSellType;


    public void setPorderId(String porderId) {
        this.porderId = porderId;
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

    public void setPorderSellUserName(String porderSellUserName) {
        this.porderSellUserName = porderSellUserName;
    }

    public void setPorderType(String porderType) {
        this.porderType = porderType;
    }

    public void setPorderDealPrice(BigDecimal porderDealPrice) {
        this.porderDealPrice = porderDealPrice;
    }

    public void setPorderSellType(String porderSellType) {
        this.porderSellType = porderSellType;
    }

    public String getPorderId() {
        return porderId;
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

    public String getPorderSellUserName() {
        return porderSellUserName;
    }

    public String getPorderType() {
        return porderType;
    }

    public BigDecimal getPorderDealPrice() {
        return porderDealPrice;
    }

    public String getPorderSellType() {
        return porderSellType;
    }

    /**
     * Static nested, so it can be built without an OrderContent instance. It is not a subclass and
     * cannot be passed where an OrderContent is expected.
     */
    public static class OrderManagerContent {

        private String porderId;
        private String porderPicId;
        private String porderPicName;
        private String porderPicPath;
        private String porderSellUserName;
        private String porderType;
        /**
         * A double, not a BigDecimal as in the outer class. Copying the outer price in takes
         * doubleValue(). Going back, BigDecimal.valueOf(0.1) yields 0.1, whereas new
         * BigDecimal(0.1) yields the exact binary value
         * 0.1000000000000000055511151231257827021181583404541015625.
         */
        private double porderDealPrice;
        /**
         * A String, so any soldout check is a text comparison; it stays null until
         * setPorderSoldoutState is called.
         */
        private String porderSoldoutState;
        private String pskpId;

        public String getPorderId() {
            return porderId;
        }

        public void setPorderId(String porderId) {
            this.porderId = porderId;
        }

        public String getPorderPicId() {
            return porderPicId;
        }

        public void setPorderPicId(String porderPicId) {
            this.porderPicId = porderPicId;
        }

        public String getPorderPicName() {
            return porderPicName;
        }

        public void setPorderPicName(String porderPicName) {
            this.porderPicName = porderPicName;
        }

        public String getPorderPicPath() {
            return porderPicPath;
        }

        public void setPorderPicPath(String porderPicPath) {
            this.porderPicPath = porderPicPath;
        }

        public String getPorderSellUserName() {
            return porderSellUserName;
        }

        public void setPorderSellUserName(String porderSellUserName) {
            this.porderSellUserName = porderSellUserName;
        }

        public String getPorderType() {
            return porderType;
        }

        public void setPorderType(String porderType) {
            this.porderType = porderType;
        }

        public double getPorderDealPrice() {
            return porderDealPrice;
        }

        public void setPorderDealPrice(double porderDealPrice) {
            this.porderDealPrice = porderDealPrice;
        }

        public String getPorderSoldoutState() {
            return porderSoldoutState;
        }

        public void setPorderSoldoutState(String porderSoldoutState) {
            this.porderSoldoutState = porderSoldoutState;
        }

        public String getPskpId() {
            return pskpId;
        }

        public void setPskpId(String pskpId) {
            this.pskpId = pskpId;
        }
    }
}
