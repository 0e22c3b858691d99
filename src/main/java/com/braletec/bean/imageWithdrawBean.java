/*
 * Holds a picture income list: each entry is one sale or tip with its net and gross amounts, a
 * count, notes, a time, the cart line sold and its pay order. The cart line gives a price, a
 * picture title, the goods (title, sell type, cover URL) and a user nickname. Only choosed can
 * change after loading, so a withdrawal screen can tick entries in place.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图片收入(提现列表与图片流水): 一条为一件售出的图片, 带购物车里的商品与支付订单
 */
public class imageWithdrawBean {

    private boolean result;
    private String resultMsg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        /** 实际收入(扣除平台费用后) */
        private double amount;
        /** 成交金额 */
        private double postAmount;
        private int count;
        private String remark;
        private String descript;
        /** 5 为出售, 8 为打赏 */
        private int tranType;
        private String inserttime;
        private GoodsCartBean goodsCart;
        private PayorderBean payorder;
        /** 列表里是否勾选, 只在本地用 */
        private boolean choosed;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public double getPostAmount() {
            return postAmount;
        }

        public int getCount() {
            return count;
        }

        public String getRemark() {
            return remark;
        }

        public String getDescript() {
            return descript;
        }

        public int getTranType() {
            return tranType;
        }

        public String getInserttime() {
            return inserttime;
        }

        public GoodsCartBean getGoodsCart() {
            return goodsCart;
        }

        public PayorderBean getPayorder() {
            return payorder;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }

    public static class GoodsCartBean {
        private double price;
        private String pictureTitle;
        private GoodsBean goods;
        private UserBean user;

        public double getPrice() {
            return price;
        }

        public String getPictureTitle() {
            return pictureTitle;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class GoodsBean {
        private String title;
        /** 1 平价, 2 特价, 其他 */
        private int sellType;
        private CoverPathBean coverPath;

        public String getTitle() {
            return title;
        }

        public int getSellType() {
            return sellType;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }
    }

    public static class CoverPathBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class UserBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class PayorderBean {
        /**
         * The order number is kept as text, so leading zeros and very long numbers survive
         * unchanged.
         */
        private String no;

        public String getNo() {
            return no;
        }
    }
}
