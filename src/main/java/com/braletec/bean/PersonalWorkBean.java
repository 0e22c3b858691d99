/*
 * Wraps one DataBean in an envelope made of a message and a success flag. DataBean holds a paId,
 * several activity text and time fields as Strings, two int counts, a list of PapListBean
 * pictures, and a list of involved users whose element type is left open. Every method stores or
 * returns a field unchanged. Nothing ties the counts to the lists or checks the times.
 */
package com.braletec.bean;

import java.util.List;

public class PersonalWorkBean {

    private DataBean data;
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the isSuccess form, unlike OrderBean's getSuccess, so the two envelopes cannot be read
     * through one common method name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        private String paId;
        /**
         * Set independently of papList, so it may differ from getPapList().size(); for example, a
         * count of 12 alongside a list of 3 entries is stored as is.
         */
        private int activePicCount;
        private String activityCoverImgUrl;
        private String activityDesc;
        /**
         * Start and end times are raw Strings. No format or ordering check happens here, so an end
         * before the start is stored unchanged.
         */
        private String activityEndTime;
        private String activityStartTime;
        private String activityGuidelines;
        private String activityContent;
        private String activityTitle;
        private String activityType;
        private String activitiesToReward;
        private String publishUserName;
        private int userNum;
        /**
         * Null until set. setPapList keeps the caller's list and getPapList returns that same
         * object, so edits made through either side show in both.
         */
        private List<PapListBean> papList;
        /**
         * With List<?>, callers can read elements only as Object and can add nothing except null,
         * so using a user entry needs a cast at the call site.
         */
        private List<?> phActivitiesInvolvedUsers;

        public int getActivePicCount() {
            return activePicCount;
        }

        public void setActivePicCount(int activePicCount) {
            this.activePicCount = activePicCount;
        }

        public String getActivitiesToReward() {
            return activitiesToReward;
        }

        public void setActivitiesToReward(String activitiesToReward) {
            this.activitiesToReward = activitiesToReward;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public String getActivityCoverImgUrl() {
            return activityCoverImgUrl;
        }

        public void setActivityCoverImgUrl(String activityCoverImgUrl) {
            this.activityCoverImgUrl = activityCoverImgUrl;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getActivityGuidelines() {
            return activityGuidelines;
        }

        public void setActivityGuidelines(String activityGuidelines) {
            this.activityGuidelines = activityGuidelines;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getPaId() {
            return paId;
        }

        public void setPaId(String paId) {
            this.paId = paId;
        }

        public List<PapListBean> getPapList() {
            return papList;
        }

        public void setPapList(List<PapListBean> papList) {
            this.papList = papList;
        }

        public String getPublishUserName() {
            return publishUserName;
        }

        public void setPublishUserName(String publishUserName) {
            this.publishUserName = publishUserName;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public List<?> getPhActivitiesInvolvedUsers() {
            return phActivitiesInvolvedUsers;
        }

        public void setPhActivitiesInvolvedUsers(List<?> phActivitiesInvolvedUsers) {
            this.phActivitiesInvolvedUsers = phActivitiesInvolvedUsers;
        }
    }
}
