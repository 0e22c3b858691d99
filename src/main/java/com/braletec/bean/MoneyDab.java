/*
 * Read-only order list: resultList holds orders, each order holds goodsCarts, and each cart entry
 * holds one GoodsBean with its cover and photos. The whole graph under ResultListBean implements
 * Serializable, so any field added there must be serializable too, or writing the order throws
 * NotSerializableException. Lists and objects are null when the JSON omits them.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（待付款 / 已付款）列表：resultList 为订单，每单 goodsCarts 为其中的商品
 */
public class MoneyDab {

    /**
     * Success flag; resultList stays null when the answer has none.
     */
    private boolean result;
    private String msg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 一个订单；随 Intent 传给订单详情页，故可序列化
     */
    public static class ResultListBean implements Serializable {
        private int id;
        /** 订单号 */
        private String no;
        private String inserttime;
        /**
         * Order total as a double; it is not recomputed from the goods here.
         */
        private double price;
        private String sellerName;
        private List<GoodsCartsBeanX> goodsCarts;

        public int getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getInserttime() {
            return inserttime;
        }

        public double getPrice() {
            return price;
        }

        public String getSellerName() {
            return sellerName;
        }

        public List<GoodsCartsBeanX> getGoodsCarts() {
            return goodsCarts;
        }

        /**
         * 订单里的一件商品
         */
        public static class GoodsCartsBeanX implements Serializable {
            /**
             * One goods object per cart entry; no quantity is kept.
             */
            private GoodsBean goods;

            public GoodsBean getGoods() {
                return goods;
            }

            public static class GoodsBean implements Serializable {
                private int id;
                private String title;
                /** 3 为竞价 */
                private int sellType;
                private double price;
                /**
                 * Both prices are parsed independently and default to 0.0; this class never
                 * derives one from the other.
                 */
                private double maxPrice;
                private UrlBean coverPath;
                /**
                 * Photos in JSON order; each reaches its file only through accessory.originalUrl,
                 * so both links need a null check.
                 */
                private List<PhotoBean> createPhotoes;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public int getSellType() {
                    return sellType;
                }

                public double getPrice() {
                    return price;
                }

                public double getMaxPrice() {
                    return maxPrice;
                }

                public UrlBean getCoverPath() {
                    return coverPath;
                }

                public List<PhotoBean> getCreatePhotoes() {
                    return createPhotoes;
                }
            }

            /**
             * The cover reduced to one url; the other keys of the cover object are dropped.
             */
            public static class UrlBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /** 商品的一张原图 */
            public static class PhotoBean implements Serializable {
                private AccessoryBean accessory;

                public AccessoryBean getAccessory() {
                    return accessory;
                }
            }

            /**
             * Keeps only the photo file's originalUrl.
             */
            public static class AccessoryBean implements Serializable {
                private String originalUrl;

                public String getOriginalUrl() {
                    return originalUrl;
                }
            }
        }
    }
}
