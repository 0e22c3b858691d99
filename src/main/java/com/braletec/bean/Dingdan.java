/*
 * Maps the answer to creating an order: result flags success, and resultData gives the new order's
 * id and number as text, its price as a double, the seller's name and the time it was made.
 */
package com.braletec.bean;

/**
 * 生成订单的返回: the order made (id, number, price, seller, time).
 */
public class Dingdan {

    private boolean result;
    private ResultDataBean resultData;

    public boolean isResult() {
        return result;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * Unlike the int ids elsewhere, this id is a String, so compare it with equals, not with
         * ==.
         */
        private String id;
        private String no;
        private double price;
        private String sellerName;
        private String inserttime;

        public String getId() {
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

        public String getInserttime() {
            return inserttime;
        }
    }
}
