/*
 * Read-only model of an activity list that keeps only each activity's id, cover and type, under
 * the key activities rather than resultList. Fields have getters only, and missing values keep
 * Java defaults (null, 0, false).
 */
package com.braletec.bean;

import java.util.List;

/**
 * 按进行状态的活动列表 (activity/list.action 的回答, 新接口)
 */
public class ActionBeano {

    private boolean result;
    private String resultMsg;
    private List<ActivitiesBean> activities;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    /**
     * 一个活动
     */
    public static class ActivitiesBean {

        private int id;
        private CoverBean cover;
        /**
         * Null when the entry has no type object, in which case getType().getId() cannot be read.
         */
        private TypeBean type;

        public int getId() {
            return id;
        }

        public CoverBean getCover() {
            return cover;
        }

        public TypeBean getType() {
            return type;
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
    }
}
