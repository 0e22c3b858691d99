/*
 * Wraps a result made of a msg text, a success flag and one DataEntity that describes an activity.
 * The DataEntity holds the title, type, description, content, start and end times, cover image
 * link, publisher name, picture count and paId. It also holds a list of PapListBean items and a
 * list of involved users. Callers reach these details through getData(), which stays null until
 * setData is called. Each accessor is a direct field read or write with no validation, and both
 * classes use the implicit no-argument constructor.
 */
package com.braletec.bean;

import java.util.List;

public class RankWorksAndAllWorksBean {

    /**
     * getData returns this same reference, so a caller that changes the DataEntity it receives
     * also changes what this bean holds.
     */
    private DataEntity data;
    private String msg;
    private boolean success;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * activePicCount is an independent int and is not derived from papList; nothing here keeps
         * it equal to papList.size(), so a count of 5 can sit beside a 3-element list.
         */
        private int activePicCount;
        /**
         * Fields typed Object, such as activitiesToReward, activityState and now, accept any
         * value, including null, strings, numbers or nested structures; readers must check the
         * runtime type with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object activitiesToReward;
        private String activityContent;
        private String activityCoverImgUrl;
        private String activityDesc;
        /**
         * Start and end times are Strings, so any check that the end comes after the start is left
         * to callers, who must parse both values first.
         */
        private String activityEndTime;
        private Object activityFrontCoverOriginalImgUrl;
        private Object activityGuidelines;
        private Object activityQrcodeImgurl;
        private String activityStartTime;
        private Object activityState;
        private Object activityStateTwo;
        private Object activityTerminate;
        private String activityTitle;
        private String activityType;
        private Object now;
        /**
         * paId is a String while paUid is an Object; the two are set separately, and nothing here
         * ties one to the other.
         */
        private String paId;
        private Object paUid;
        private String publishUserName;
        /**
         * papList is typed by PapListBean while phActivitiesInvolvedUsers is List<?>, whose
         * elements read back only as Object; both setters keep the caller's list reference rather
         * than a copy.
         */
        private List<PapListBean> papList;
        private List<?> phActivitiesInvolvedUsers;

        public void setActivePicCount(int activePicCount) {
            this.activePicCount = activePicCount;
        }

        public void setActivitiesToReward(Object activitiesToReward) {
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

        public void setActivityGuidelines(Object activityGuidelines) {
            this.activityGuidelines = activityGuidelines;
        }

        public void setActivityQrcodeImgurl(Object activityQrcodeImgurl) {
            this.activityQrcodeImgurl = activityQrcodeImgurl;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setActivityState(Object activityState) {
            this.activityState = activityState;
        }

        public void setActivityStateTwo(Object activityStateTwo) {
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

        public void setPublishUserName(String publishUserName) {
            this.publishUserName = publishUserName;
        }

        public void setPapList(List<PapListBean> papList) {
            this.papList = papList;
        }

        public void setPhActivitiesInvolvedUsers(List<?> phActivitiesInvolvedUsers) {
            this.phActivitiesInvolvedUsers = phActivitiesInvolvedUsers;
        }

        public int getActivePicCount() {
            return activePicCount;
        }

        public Object getActivitiesToReward() {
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

        public Object getActivityGuidelines() {
            return activityGuidelines;
        }

        public Object getActivityQrcodeImgurl() {
            return activityQrcodeImgurl;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public Object getActivityState() {
            return activityState;
        }

        public Object getActivityStateTwo() {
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

        public String getPublishUserName() {
            return publishUserName;
        }

        /**
         * Returns the stored list itself, or null if setPapList was never called, so callers that
         * iterate it should check for null first.
         */
        public List<PapListBean> getPapList() {
            return papList;
        }

        public List<?> getPhActivitiesInvolvedUsers() {
            return phActivitiesInvolvedUsers;
        }

    }
}
