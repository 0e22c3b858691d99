/*
 * Read-only model of one page of activities: a result flag and message, then a list of entries,
 * each with nested cover, type and creator objects. Every field is private with a getter only, so
 * values come from whatever fills the fields from outside. A field missing from the input keeps
 * its Java default: null for objects and strings, 0 for numbers, false for the flag.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 活动列表 (activity/listByType.action 的回答, 新接口): 一页活动, 带封面、类型、发起人
 */
public class ActionBea {

    /**
     * Success flag; it is false both when the reply says so and when the field is missing, so
     * those two cases look the same.
     */
    private boolean result;
    private String resultMsg;
    /**
     * Null when the list is absent, while an empty page gives an empty list, so callers check
     * both.
     */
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
     * 一个活动
     */
    public static class ResultListBean {

        private int id;
        private String title;
        private String info;
        private String startTime;
        private String endTime;
        private int totalPhoto;
        private int activityUserSum;
        private CoverBean cover;
        private TypeBean type;
        /**
         * Any of these nested objects may be null, so a read such as
         * getCreator().getHead().getXxappUrl() needs a guard at each step.
         */
        private CreatorBean creator;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTotalPhoto() {
            return totalPhoto;
        }

        public int getActivityUserSum() {
            return activityUserSum;
        }

        public CoverBean getCover() {
            return cover;
        }

        public TypeBean getType() {
            return type;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        /**
         * 封面
         */
        public static class CoverBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * 活动类型
         */
        public static class TypeBean {

            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * 发起人
         */
        public static class CreatorBean {

            private String nickname;
            private HeadBean head;

            public String getNickname() {
                return nickname;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * 头像
             */
            public static class HeadBean {

                private String xxappUrl;

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }
    }
}
