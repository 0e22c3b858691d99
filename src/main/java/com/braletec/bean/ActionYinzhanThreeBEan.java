/*
 * Model of one exhibition photo in full: data holds a single accessory with an id, url and insert
 * time, read as getData().getAccessory().getUrl(). data or accessory may be null, so each step
 * needs a check.
 */
package com.braletec.bean;

/**
 * 一张展出照片的大图 (activity/yingzhanThree.action 的回答, 新接口)
 */
public class ActionYinzhanThreeBEan {

    private boolean result;
    private String resultMsg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 展出照片
     */
    public static class DataBean {

        private AccessoryBean accessory;

        public AccessoryBean getAccessory() {
            return accessory;
        }

        /**
         * 图片
         */
        public static class AccessoryBean {

            /**
             * Same shape as the accessory in ActionYinzhanImAGEbEAN, but a separate class, so the
             * two are not interchangeable.
             */
            private int id;
            private String url;
            private String insert_time;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getInsert_time() {
                return insert_time;
            }
        }
    }
}
