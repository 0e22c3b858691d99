/*
 * Maps the answer to an appreciation: resultData holds the order made for it, with id and number
 * as text, the amount as a double and the seller's name.
 */
package com.braletec.bean;

/**
 * 赞赏的返回: the order made for the appreciation (id, number, amount, seller).
 */
public class DoLikeBean {

    private boolean result;
    private ResultDataBean resultData;

    public boolean isResult() {
        return result;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String id;
        private String no;
        /**
         * The amount as a double; 0.0 when the answer left it out.
         */
        private double price;
        private String sellerName;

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
    }
}
