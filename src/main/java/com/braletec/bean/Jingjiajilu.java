/*
 * Bid-record answer: isSuccess gates the list, and each DataEntity is one bidder with a price, a
 * win flag and a payment state. Both flags are strings, so compare them with equals, not ==; a
 * winner who has paid has playerIsSuccess "1" and playerPayState "01".
 */
package com.braletec.bean;

import java.util.List;

/**
 * 竞价出价记录：SeckillPlayerReq 的返回，data 为出价列表（价高者在前）
 */
public class Jingjiajilu {

    private boolean success;
    private String msg;
    private List<DataEntity> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一条出价记录
     */
    public static class DataEntity {
        private String playerUserId;
        private String playerUserName;
        /**
         * Bid amount as a double; 0.0 when the key is missing.
         */
        private double playerSuccessPrice;
        /** "1" 为竞得者 */
        private String playerIsSuccess;
        /** "00" 未支付，"01" 已支付 */
        private String playerPayState;

        public String getPlayerUserId() {
            return playerUserId;
        }

        public String getPlayerUserName() {
            return playerUserName;
        }

        public double getPlayerSuccessPrice() {
            return playerSuccessPrice;
        }

        public String getPlayerIsSuccess() {
            return playerIsSuccess;
        }

        public String getPlayerPayState() {
            return playerPayState;
        }
    }
}
