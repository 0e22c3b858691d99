/*
 * Models a reply holding a message, a success flag and a list of activity entries, each a
 * DataEntity with titles, times, cover image address, type, state and participant data. A caller
 * fills or reads the outer object through its setters and getters, then walks getData() for the
 * entries. Nothing is computed or validated; every value is stored as handed in. Several entry
 * fields are typed Object, so whoever populates them decides their concrete class, and readers
 * must check it before casting.
 */
package com.braletec.bean;

import java.util.List;

/**
 * Unlike MyApplyActBean, this class does not implement Serializable, so instances cannot go
 * through Java object serialization as they are.
 */
public class MyActivityBean {

    private String msg;
    private boolean success;
    /**
     * Null until setData is called. getData returns this same list reference, so changes a caller
     * makes to the returned list are visible through this object.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested, so an entry holds no reference to an outer MyActivityBean and can be created
     * and kept on its own.
     */
    public static class DataEntity {

        /**
         * Primitive int counts default to 0 when never set, so a missing count reads the same as a
         * real zero.
         */
        private int activePicCount;
        private String activitiesToReward;
        private String activityContent;
        private String activityCoverImgUrl;
        private String activityDesc;
        /**
         * Start and end times are plain Strings; nothing here parses or compares them, so an end
         * earlier than the start is stored as is.
         */
        private String activityEndTime;
        /**
         * Object-typed fields accept any value, including null; code reading them must test the
         * runtime type, e.g. with instanceof, before casting.
         */
        private Object activityFrontCoverOriginalImgUrl;
        private String activityGuidelines;
        private Object activityQrcodeImgurl;
        private String activityStartTime;
        private String activityStateTwo;
        private Object activityTerminate;
        private String activityTitle;
        private String activityType;
        private Object now;
        private String paId;
        private Object paUid;
        private Object papList;
        private List<?> phActivitiesInvolvedUsers;
        private String publishUserName;
        private int userNum;

        /**
         * Returns the same field as getActivityState below.
         */
        public String getActivityStateTwo() {
            return activityStateTwo;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public void setActivePicCount(int activePicCount) {
            this.activePicCount = activePicCount;
        }

        public void setActivitiesToReward(String activitiesToReward) {
            this.activitiesToReward = activitiesToReward;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public void setActivityCoverImgUrl(String activityCoverImgUrl) {
            this.activityCoverImgUrl = activityCoverImgUrl;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setActivityFrontCoverOriginalImgUrl(Object activityFrontCoverOriginalImgUrl) {
            this.activityFrontCoverOriginalImgUrl = activityFrontCoverOriginalImgUrl;
        }

        public void setActivityGuidelines(String activityGuidelines) {
            this.activityGuidelines = activityGuidelines;
        }

        public void setActivityQrcodeImgurl(Object activityQrcodeImgurl) {
            this.activityQrcodeImgurl = activityQrcodeImgurl;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setActivityStateTwo(String activityStateTwo) {
            this.activityStateTwo = activityStateTwo;
        }

        public void setActivityTerminate(Object activityTerminate) {
            this.activityTerminate = activityTerminate;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setNow(Object now) {
            this.now = now;
        }

        public void setPaId(String paId) {
            this.paId = paId;
        }

        public void setPaUid(Object paUid) {
            this.paUid = paUid;
        }

        public void setPapList(Object papList) {
            this.papList = papList;
        }

        public void setPublishUserName(String publishUserName) {
            this.publishUserName = publishUserName;
        }

        public void setPhActivitiesInvolvedUsers(List<?> phActivitiesInvolvedUsers) {
            this.phActivitiesInvolvedUsers = phActivitiesInvolvedUsers;
        }

        public int getActivePicCount() {
            return activePicCount;
        }

        public String getActivitiesToReward() {
            return activitiesToReward;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public String getActivityCoverImgUrl() {
            return activityCoverImgUrl;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public Object getActivityFrontCoverOriginalImgUrl() {
            return activityFrontCoverOriginalImgUrl;
        }

        public String getActivityGuidelines() {
            return activityGuidelines;
        }

        public Object getActivityQrcodeImgurl() {
            return activityQrcodeImgurl;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        /**
         * No activityState field exists; this getter returns activityStateTwo, so both state
         * getters always agree and setActivityStateTwo is the only way to change either.
         */
        public String getActivityState() {
            return activityStateTwo;
        }

        public Object getActivityTerminate() {
            return activityTerminate;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityType() {
            return activityType;
        }

        public Object getNow() {
            return now;
        }

        public String getPaId() {
            return paId;
        }

        public Object getPaUid() {
            return paUid;
        }

        public Object getPapList() {
            return papList;
        }

        public String getPublishUserName() {
            return publishUserName;
        }

        /**
         * The element type is a wildcard, so elements can only be read as Object and nothing but
         * null can be added through this reference.
         */
        public List<?> getPhActivitiesInvolvedUsers() {
            return phActivitiesInvolvedUsers;
        }
    }
}
