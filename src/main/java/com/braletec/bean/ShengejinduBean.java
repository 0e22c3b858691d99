/*
 * Holds the card applications answer: each entry gives an address, two separate phone strings, tel
 * and contactTel, a price and two packages of the shared PackageBean type.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 办卡进度: 当前用户提交的办卡申请
 */
public class ShengejinduBean {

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
        private String address;
        private String contactTel;
        private String tel;
        private double price;
        /**
         * Both package fields use PackageBean, declared beside ResultListBean rather than inside
         * it, so one type describes both; either is null when absent, the default for an object
         * field.
         */
        private PackageBean packageExtId;
        private PackageBean dpackageExtId;

        public String getAddress() {
            return address;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getTel() {
            return tel;
        }

        public double getPrice() {
            return price;
        }

        public PackageBean getPackageExtId() {
            return packageExtId;
        }

        public PackageBean getDpackageExtId() {
            return dpackageExtId;
        }
    }

    public static class PackageBean {
        private int id;
        private String name;
        private String info;

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }
    }
}
