/*
 * Wraps an order answer: result and resultMsg report the outcome, and resultData carries the order
 * fields, or stays null if the answer leaves it out.
 */
package com.braletec.bean;

/**
 * 购买会员商品后生成的订单
 */
public class Goodes {

    private boolean result;
    private String resultMsg;
    private ResultDataBean resultData;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private int id;
        private String no;
        /**
         * A double, so adding prices can carry binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        private String sellerName;
        /**
         * Both times stay unparsed strings.
         */
        private String finishTime;
        private String inserttime;

        public int getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public double getPrice() {
            return price;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getInserttime() {
            return inserttime;
        }
    }
}
