/*
 * Holds one page of hidden pictures grouped by upload date, with pageCount for paging; each group
 * carries its two name strings and a list of DataBean pictures, which reuse
 * MyPhotoBean.AccessoryBean for the stored file.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 未公开的图片, 按上传日期分组: 每组 name/name1（日期）和组里的图片 data。
 */
public class MyPhotoUnOpenBean {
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

    public static class ResultListBean {
        private String name;
        private String name1;
        /**
         * Groups and their pictures keep list order; an empty data list gives a group with no
         * pictures.
         */
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public String getName1() {
            return name1;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** One picture of the group (read back as MyPhotoBean.ResultListBean). */
        public static class DataBean {
            private String id;
            private String createtime;
            private String thumbnailurl;
            private MyPhotoBean.AccessoryBean accessory;
        }
    }
}
