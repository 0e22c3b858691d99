/*
 * Holds a shopping cart reply as nested data: the cart is split into seller groups (ScsBean), each
 * group names its seller and lists its cart rows, and each row points at one goods item with a
 * title, price and cover URL. The editing and checked flags start false unless the data carries
 * them. Their setters let a page keep its selection on these same objects, so reloading the cart
 * replaces that state.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 购物车：scs 为按卖家分的组，每组 createJoinGoodsCarts 为放进购物车的商品；
 * 是否选中、是否在编辑由页面设置
 */
public class ShoppingCartBean {

    private boolean result;
    private List<ScsBean> scs;

    public List<ScsBean> getScs() {
        return scs;
    }

    /** 一个卖家的商品 */
    public static class ScsBean {
        private SellerBean seller;
        private List<CreateJoinGoodsCartsBean> createJoinGoodsCarts;
        /**
         * Group-level edit mode, stored apart from each row's own isEditing; nothing here links
         * the two, so a page that wants them in step sets both.
         */
        private boolean isEditing;

        public SellerBean getSeller() {
            return seller;
        }

        public List<CreateJoinGoodsCartsBean> getCreateJoinGoodsCarts() {
            return createJoinGoodsCarts;
        }

        public boolean isEditing() {
            return isEditing;
        }

        public void setIsEditing(boolean isEditing) {
            this.isEditing = isEditing;
        }

        public static class SellerBean {
            private int id;
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }

        /** 购物车里的一件商品 */
        public static class CreateJoinGoodsCartsBean {
            private int id;
            private GoodsBean goods;
            private boolean isEditing;
            /**
             * Per-row selection; it is not derived from the group, so selecting a whole group
             * means calling setIsChecked on each of its rows.
             */
            private boolean isChecked;

            public int getId() {
                return id;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public boolean isEditing() {
                return isEditing;
            }

            public void setIsEditing(boolean isEditing) {
                this.isEditing = isEditing;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }

        public static class GoodsBean {
            private int id;
            private String title;
            /**
             * Unit price as a double, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004 and needs rounding before display.
             */
            private double price;
            private UrlBean coverPath;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public UrlBean getCoverPath() {
                return coverPath;
            }
        }

        public static class UrlBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
