package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公开的作品（一页）: 标题、售卖方式（0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示）、价格、版数与已售数、封面。
 */
public class MyPhotoBeanTwo implements Serializable {
    private boolean result;
    private int pageCount;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean implements Serializable {
        private String id;
        private String title;
        private int sellType;
        private double price;
        /**
         * All three prices are doubles present on every row whatever its sellType; an absent one
         * reads as 0.0.
         */
        private double maxPrice;
        private double startPrice;
        private int edition;
        /**
         * Sold copies are counted against edition; for example edition 10 and sellSuccessNum 3
         * leave 7 unsold, a subtraction left to the caller.
         */
        private int sellSuccessNum;
        private int copyright;
        private String beginTime;
        private String endTime;
        private String createtime;
        private MyPhotoBean.AccessoryBean coverPath;

        public String getId() {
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

        public double getStartPrice() {
            return startPrice;
        }

        public int getEdition() {
            return edition;
        }

        public int getSellSuccessNum() {
            return sellSuccessNum;
        }

        public int getCopyright() {
            return copyright;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public MyPhotoBean.AccessoryBean getCoverPath() {
            return coverPath;
        }
    }
}
