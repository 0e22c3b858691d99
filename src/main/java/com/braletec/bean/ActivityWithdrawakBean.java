/*
 * Model of activity income for withdrawal: each entry gives an activity's amounts, whether it may
 * still be withdrawn, the activity's data and a local selection flag. DataBean and CoverBean are
 * top-level nested classes rather than inside ResultListBean, and an entry reaches them through
 * getData() and then getCover().
 */
package com.braletec.bean;

import java.util.List;

/**
 * 活动收入(活动提现列表与活动流水): 一条为一次活动所得
 */
public class ActivityWithdrawakBean {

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
        private int count;
        /** 活动金额 */
        private double activityPrice;
        /** 实得金额 */
        private double activityGetPrice;
        /** 可否提现(已提现的不可再选) */
        private boolean allowed;
        /**
         * Activity data; null when absent, and its cover may be null too.
         */
        private DataBean data;
        /** 列表里是否勾选, 只在本地用 */
        private boolean choosed;

        public int getCount() {
            return count;
        }

        public double getActivityPrice() {
            return activityPrice;
        }

        public double getActivityGetPrice() {
            return activityGetPrice;
        }

        public boolean isAllowed() {
            return allowed;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isChoosed() {
            return choosed;
        }

        /**
         * Sets the local selection without checking isAllowed, so a caller that must keep
         * non-withdrawable rows unselected has to test isAllowed first.
         */
        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }

    public static class DataBean {
        private int id;
        private String title;
        private String adress;
        /**
         * End time kept as a raw string.
         */
        private String endTime;
        private CoverBean cover;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdress() {
            return adress;
        }

        public String getEndTime() {
            return endTime;
        }

        public CoverBean getCover() {
            return cover;
        }
    }

    public static class CoverBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
