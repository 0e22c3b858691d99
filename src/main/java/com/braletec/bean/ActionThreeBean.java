/*
 * Model of all photos of one entrant in an activity: a list of entry records, each holding its
 * photos, and each photo its stored file. The classes are Serializable, so a record and its photos
 * can go in an Intent. All fields are read-only once filled.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个参赛人在活动里的全部照片 (activity/matchThree.action 的回答, 新接口)
 */
public class ActionThreeBean {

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

    /**
     * 一个参赛记录和它的照片
     */
    public static class ResultListBean implements Serializable {

        private int id;
        /**
         * Photos of this record in the order received; null when absent.
         */
        private List<CreateActivityPhotoesBeanX> createActivityPhotoes;

        public int getId() {
            return id;
        }

        public List<CreateActivityPhotoesBeanX> getCreateActivityPhotoes() {
            return createActivityPhotoes;
        }

        /**
         * 一张参赛照片
         */
        public static class CreateActivityPhotoesBeanX implements Serializable {

            private int id;
            /**
             * Time as an unparsed string; the accessory below has its own insert_time, and the two
             * are separate values.
             */
            private String inserttime;
            private AccessoryBean accessory;

            public int getId() {
                return id;
            }

            public String getInserttime() {
                return inserttime;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            /**
             * 图片文件
             */
            public static class AccessoryBean implements Serializable {

                private int id;
                private String url;
                /**
                 * appUrl kept beside url; the class stores both and does not choose between them.
                 */
                private String appUrl;
                private String insert_time;

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public String getAppUrl() {
                    return appUrl;
                }

                public String getInsert_time() {
                    return insert_time;
                }
            }
        }
    }
}
