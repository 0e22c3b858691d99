/*
 * Holds a list of activity records plus a base string and a count, with plain getters and setters
 * that do no checks. ActivitiesBean carries one record's fields, and ActionBean only keeps a
 * reference to a list of them. Nothing ties activityCount to the list size, so the two can
 * disagree, and callers must not assume they match.
 */
package com.braletec.bean;

import java.util.List;

public class ActionBean {

    private String domainBase;
    private int activityCount;
    /**
     * Null until setActivities is called, and the getter returns that null rather than an empty
     * list, so check for null before iterating.
     */
    private List<ActivitiesBean> activities;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show through getActivities.
        this.activities = activities;
    }

    /**
     * Static nested, so instances need no outer ActionBean and can be created on their own, for
     * example as list elements.
     */
    public static class ActivitiesBean {

        private int id;
        /**
         * Fields typed Object, such as creatorName, reward, guideline, content and qrcodeUrl,
         * accept any value, so code that reads them must check the runtime type before casting.
         */
        private Object creatorName;
        private String title;
        private int photoCount;
        private int state;
        private Object reward;
        private Object guideline;
        private Object content;
        private String info;
        /**
         * Start, end and insert times stay as raw strings; nothing here parses or compares them,
         * so any ordering check belongs to the caller.
         */
        private String startTime;
        private String endTime;
        /**
         * Int fields such as state and terminate default to 0 when never set, and a reader cannot
         * tell that apart from an explicit 0.
         */
        private int terminate;
        private String inserttime;
        private Object qrcodeUrl;
        private int totalPhoto;
        private int totalVote;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(Object creatorName) {
            this.creatorName = creatorName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getReward() {
            return reward;
        }

        public void setReward(Object reward) {
            this.reward = reward;
        }

        public Object getGuideline() {
            return guideline;
        }

        public void setGuideline(Object guideline) {
            this.guideline = guideline;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getTerminate() {
            return terminate;
        }

        public void setTerminate(int terminate) {
            this.terminate = terminate;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        public Object getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(Object qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public int getTotalPhoto() {
            return totalPhoto;
        }

        public void setTotalPhoto(int totalPhoto) {
            this.totalPhoto = totalPhoto;
        }

        public int getTotalVote() {
            return totalVote;
        }

        public void setTotalVote(int totalVote) {
            this.totalVote = totalVote;
        }
    }
}
