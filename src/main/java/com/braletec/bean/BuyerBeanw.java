/*
 * Maps the current user's standing in one auction as flags and strings that together give one
 * state: for example auctionstate "end", isauctionsuccess true and payauctionorder "nopay" mean
 * the user won and still owes for order.
 */
package com.braletec.bean;

/**
 * 当前用户在一场竞拍里的状态：auctionstate（nostart 未开始、end 已结束，其余为进行中），
 * ispayorder 是否已交保证金，isauctionsuccess 是否竞得，payauctionorder 竞得后的订单
 * （noorder 无、nopay 未付款、paysuccess 已付款）及 order
 */
public class BuyerBeanw {

    private boolean result;
    /**
     * Held as text, so callers compare it with equals against nostart and end.
     */
    private String auctionstate;
    private boolean ispayorder;
    private boolean isauctionsuccess;
    private String payauctionorder;
    /**
     * The won order's details; check it for null before use.
     */
    private OrderBean order;

    public boolean isResult() {
        return result;
    }

    public String getAuctionstate() {
        return auctionstate;
    }

    public boolean isIspayorder() {
        return ispayorder;
    }

    public boolean isIsauctionsuccess() {
        return isauctionsuccess;
    }

    public String getPayauctionorder() {
        return payauctionorder;
    }

    public OrderBean getOrder() {
        return order;
    }

    /** 竞得的订单 */
    public static class OrderBean {
        private int id;
        private String no;
        /**
         * Price as a double, so sums of several prices can pick up rounding error.
         */
        private double price;
        private String sellerName;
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

        public String getInserttime() {
            return inserttime;
        }
    }
}
