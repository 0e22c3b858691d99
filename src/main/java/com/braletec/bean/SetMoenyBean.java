/*
 * Holds a bid history: each bid has its price, its time as a string and a buyer with nickname and
 * head picture. The list is kept as received, so its order is the answer's; this class never sorts
 * it.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 竞拍的出价记录：resultList 按出价从高到低
 */
public class SetMoenyBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /** 一次出价 */
    public static class ResultListBean {
        /**
         * A double, so summing or comparing bids inherits floating-point rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        /** 出价时间 yyyy-MM-dd HH:mm:ss */
        private String inserttime;
        private BuyerBean buyer;

        public double getPrice() {
            return price;
        }

        public String getInserttime() {
            return inserttime;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public static class BuyerBean {
            private String nickname;
            private HeadBean head;

            public String getNickname() {
                return nickname;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * Two head picture addresses, url and xxappUrl, both taken as given.
             */
            public static class HeadBean {
                private String url;
                private String xxappUrl;

                public String getUrl() {
                    return url;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }
    }
}
