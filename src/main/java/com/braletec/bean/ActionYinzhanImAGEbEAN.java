/*
 * Model of an exhibition's photos with the current user's join flag; each photo has a title and an
 * image record. Unlike the entry models, none of these classes is Serializable, so they cannot be
 * put in an Intent as Serializable extras.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 影展活动的展出照片 (activity/yingzhanTwo.action 的回答, 新接口)
 */
public class ActionYinzhanImAGEbEAN {

    private boolean result;
    private String resultMsg;
    /**
     * Read through isIsJoin; there is no setter, so it reflects the reply only.
     */
    private boolean isJoin;
    private List<ActivityPhotoesBean> activityPhotoes;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public List<ActivityPhotoesBean> getActivityPhotoes() {
        return activityPhotoes;
    }

    /**
     * 一张展出照片
     */
    public static class ActivityPhotoesBean {

        private int id;
        private String title;
        private AccessoryBean accessory;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public AccessoryBean getAccessory() {
            return accessory;
        }

        /**
         * 图片
         */
        public static class AccessoryBean {

            private int id;
            private String url;
            /**
             * Insert time as a raw string, not parsed here.
             */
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
