/*
 * Maps one answer of the activity list: a success flag, a message and a list of DataBean rows,
 * each describing one activity with its id, title, type, description, cover image address, start
 * and end times, a second state string, a picture count and a user count. No field has a setter,
 * so a screen can only read what the answer carried.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 活动列表(旧接口 ActivityShowReq 的回答): success, msg 和一页活动
 */
public class AllActivity {

    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the answer had no data array, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个活动
     */
    public static class DataBean {

        private String paId;
        private String activityTitle;
        private String activityType;
        private String activityDesc;
        private String activityCoverImgUrl;
        /**
         * Start and end times are kept as text exactly as received; nothing here parses or
         * compares them.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String activityStateTwo;
        private int activePicCount;
        private int userNum;

        public String getPaId() {
            return paId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityCoverImgUrl() {
            return activityCoverImgUrl;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivityStateTwo() {
            return activityStateTwo;
        }

        public int getActivePicCount() {
            return activePicCount;
        }

        public int getUserNum() {
            return userNum;
        }
    }
}
