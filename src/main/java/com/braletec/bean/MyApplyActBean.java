/*
 * Models a reply made of a success flag and a list of activity entries, each a
 * PhActivitiesListEntity carrying title, description, times, state, terminate value, type,
 * publisher name, picture count and participants. Both levels implement Serializable, so a filled
 * instance can be written whole to Java object streams, as long as the participant lists and their
 * elements are serializable at run time. Values are stored and returned exactly as given; nothing
 * is derived or checked.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries only the flag and the list, with no message field; a list that was never set reads as
 * null.
 */
public class MyApplyActBean implements Serializable {

    private boolean success;
    private List<PhActivitiesListEntity> phActivitiesList;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPhActivitiesList(List<PhActivitiesListEntity> phActivitiesList) {
        this.phActivitiesList = phActivitiesList;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<PhActivitiesListEntity> getPhActivitiesList() {
        return phActivitiesList;
    }

    /**
     * Static nested and Serializable on its own, so an entry can be serialized without the outer
     * bean; serializing the outer bean also writes each entry in its list.
     */
    public static class PhActivitiesListEntity  implements Serializable {

        /**
         * Defaults to 0 when never set, so a missing count looks like zero pictures.
         */
        private int activePicCount;
        private String activitiesToReward;
        private String activityContent;
        private String activityCoverImgUrl;
        private String activityDesc;
        private String activityEndTime;
        private String activityGuidelines;
        private String activityStartTime;
        /**
         * A real activityState field with its own getter and setter; activityTerminate is a String
         * here too, so both read back as text without casting.
         */
        private String activityState;
        private String activityTerminate;
        private String activityTitle;
        private String activityType;
        private String paId;
        private String publishUserName;
        /**
         * Serializable only if the runtime list and each of its elements are; otherwise writing
         * this entry throws NotSerializableException.
         */
        private List<?> phActivitiesInvolvedUsers;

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

        public void setActivityGuidelines(String activityGuidelines) {
            this.activityGuidelines = activityGuidelines;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setActivityState(String activityState) {
            this.activityState = activityState;
        }

        public void setActivityTerminate(String activityTerminate) {
            this.activityTerminate = activityTerminate;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setPaId(String paId) {
            this.paId = paId;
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

        public String getActivityGuidelines() {
            return activityGuidelines;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityState() {
            return activityState;
        }

        public String getActivityTerminate() {
            return activityTerminate;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getPaId() {
            return paId;
        }

        public String getPublishUserName() {
            return publishUserName;
        }

        public List<?> getPhActivitiesInvolvedUsers() {
            return phActivitiesInvolvedUsers;
        }
    }
}
