/*
 * Holds a single activity record plus a base string, with plain getters and setters. ActivityBean
 * has the same field names as ActionBean.ActivitiesBean, but here reward and guideline are
 * Strings, so a value of another type cannot be assigned to them. The two classes are not
 * interchangeable without copying field by field.
 */
package com.braletec.bean;

public class ActionBeanX {

    private String domainBase;
    /**
     * Null until setActivity runs; getActivity hands back the stored reference, not a copy, so
     * changes made through it alter this bean.
     */
    private ActivityBean activity;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Static nested type, so it can be built without an enclosing ActionBeanX.
     */
    public static class ActivityBean {

        private int id;
        private Object creatorName;
        private String title;
        private int photoCount;
        private int state;
        /**
         * Typed String, unlike the Object reward in ActionBean, so getReward needs no cast.
         */
        private String reward;
        private String guideline;
        /**
         * content, creatorName and qrcodeUrl stay Object, so their runtime type must be checked
         * before use.
         */
        private Object content;
        private String info;
        private String startTime;
        private String endTime;
        /**
         * terminate, state and the counters are ints that default to 0 when unset, so an unset
         * bean looks the same as one whose values really are 0.
         */
        private int terminate;
        private String inserttime;
        private Object qrcodeUrl;
        /**
         * totalPhoto and photoCount are separate fields with no link enforced here, so setting one
         * leaves the other unchanged.
         */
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

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getGuideline() {
            return guideline;
        }

        public void setGuideline(String guideline) {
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
