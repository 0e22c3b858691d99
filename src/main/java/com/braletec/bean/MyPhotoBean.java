/*
 * Describes one page of the user's pictures, with pageCount for paging and rows that are either
 * pictures or group title rows. All types implement Serializable, and since the nested classes are
 * static, a ResultListBean or AccessoryBean can be serialized on its own without the outer bean.
 * Other beans in this package reuse AccessoryBean for any stored picture.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的图片（图片管理）: 一页图片, 也可夹着分组标题行（isTitle 为 true, 只有 name/name1）。
 */
public class MyPhotoBean implements Serializable {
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

    /**
     * A caller must test isTitle() before reading picture fields, since a title row leaves them
     * null.
     */
    public static class ResultListBean implements Serializable {
        /**
         * The id is a String here, while AccessoryBean's id is an int.
         */
        private String id;
        private String name;
        private String name1;
        private boolean isTitle;
        /**
         * Selection state for this row alone; it stays false unless the data sets it or setCheck
         * changes it.
         */
        private boolean check;
        private String createtime;
        private String thumbnailurl;
        private AccessoryBean accessory;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public boolean isTitle() {
            return isTitle;
        }

        /**
         * With the public default constructor, setIsTitle, setName and setName1 allow a title row
         * to be built in code and placed between picture rows.
         */
        public void setIsTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getThumbnailurl() {
            return thumbnailurl;
        }

        public AccessoryBean getAccessory() {
            return accessory;
        }
    }

    /** A stored picture file: its id and addresses (url, thumbnails, original). */
    public static class AccessoryBean implements Serializable {
        private int id;
        private String url;
        /**
         * xappUrl, url and originalUrl are separate strings; the caller picks which one to load,
         * and any of them may be null.
         */
        private String xappUrl;
        private String originalUrl;
        private String path;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getXappUrl() {
            return xappUrl;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public String getPath() {
            return path;
        }
    }
}
