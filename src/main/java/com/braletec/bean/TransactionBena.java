/*
 * Holds the trade messages reply: each entry is one paid order with its type code, price text,
 * buyer, seller and the goods bought. Buyer and seller both reuse MessageUserBean, and each goods
 * row wraps one MessageImageBean. The nested DataBean classes only extend MessageUserBean and add
 * no fields.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 消息-交易：买家付款的订单(type 1 打赏, 2 购买)，goodsCarts 是订单里的图片。
 */
public class TransactionBena {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        private int type;
        /**
         * The price is text, not a number, so arithmetic needs parsing, e.g.
         * Double.parseDouble("12.50") gives 12.5, while a non-numeric value throws
         * NumberFormatException.
         */
        private String price;
        private MessageUserBean buyer;
        private MessageUserBean seller;
        private List<GoodsCartsBeanX> goodsCarts;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public MessageUserBean getBuyer() {
            return buyer;
        }

        public MessageUserBean getSeller() {
            return seller;
        }

        public List<GoodsCartsBeanX> getGoodsCarts() {
            return goodsCarts;
        }

        /** 订单里的一件商品 */
        public static class GoodsCartsBeanX {
            private MessageImageBean goods;

            public MessageImageBean getGoods() {
                return goods;
            }
        }
    }

    public static class DataBean {
        public static class BuyerBean extends MessageUserBean {
        }

        public static class SellerBean extends MessageUserBean {
        }
    }
}
