/*
 * Holds a result envelope: a success flag, a message, several untyped status fields and a nested
 * ResultDataBean with one activity's details. Callers check isResult and then read getResultData.
 * The two are set separately, so a true result with a null resultData, or the reverse, is possible
 * and must be handled. All members are plain accessors with no validation or copying.
 */
package com.braletec.bean;

public class ActionSbean {

    /**
     * code, info, status and url are typed Object, so any value fits, and readers must check the
     * type before casting; null means unset.
     */
    private Object code;
    private Object info;
    /**
     * Primitive boolean that is false by default, so a bean whose result was never set reads as a
     * failure.
     */
    private boolean result;
    /**
     * Null until setResultData runs; getResultData returns the stored reference itself, so edits
     * made through it change this envelope.
     */
    private ResultDataBean resultData;
    private String resultMsg;
    private Object status;
    private Object url;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    /**
     * Static nested, so it can be built without an outer ActionSbean. Compared with the activity
     * beans in ActionBean and ActionBeanX, it adds adress, deadline, hostUnit, joinPrice, level
     * and participant counts, and its photoCount is Object rather than int.
     */
    public static class ResultDataBean {

        /**
         * activityUserSum and joinPersonCount are separate counters, and nothing here keeps them
         * consistent, so which one is shown is up to the caller.
         */
        private int activityUserSum;
        private String adress;
        private Object content;
        private Object creatorName;
        /**
         * deadline, startTime, endTime and inserttime are raw strings with no parsing or range
         * check here, so an end before its start is stored as given.
         */
        private String deadline;
        /**
         * Int flags such as deleteStatue, isConclusion, state and terminate default to 0 when
         * never set.
         */
        private int deleteStatue;
        private String endTime;
        private Object guideline;
        private Object hostUnit;
        private int id;
        private Object info;
        private String inserttime;
        private int isConclusion;
        private int joinPersonCount;
        /**
         * A double, so a decimal amount such as 0.1 is held only approximately; round or format
         * before showing it, and do not compare two prices for exact equality.
         */
        private double joinPrice;
        private int level;
        /**
         * Object here, so a reader must check its runtime type before treating it as a number,
         * unlike the int photoCount in the other activity beans.
         */
        private Object photoCount;
        private Object qrcodeUrl;
        private Object reward;
        private String startTime;
        private int state;
        private int terminate;
        private String title;
        private int totalPhoto;
        private int totalVote;

        public int getActivityUserSum() {
            return activityUserSum;
        }

        public void setActivityUserSum(int activityUserSum) {
            this.activityUserSum = activityUserSum;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(Object creatorName) {
            this.creatorName = creatorName;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public int getDeleteStatue() {
            return deleteStatue;
        }

        public void setDeleteStatue(int deleteStatue) {
            this.deleteStatue = deleteStatue;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Object getGuideline() {
            return guideline;
        }

        public void setGuideline(Object guideline) {
            this.guideline = guideline;
        }

        public Object getHostUnit() {
            return hostUnit;
        }

        public void setHostUnit(Object hostUnit) {
            this.hostUnit = hostUnit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getInfo() {
            return info;
        }

        public void setInfo(Object info) {
            this.info = info;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        public int getIsConclusion() {
            return isConclusion;
        }

        public void setIsConclusion(int isConclusion) {
            this.isConclusion = isConclusion;
        }

        public int getJoinPersonCount() {
            return joinPersonCount;
        }

        public void setJoinPersonCount(int joinPersonCount) {
            this.joinPersonCount = joinPersonCount;
        }

        public double getJoinPrice() {
            return joinPrice;
        }

        public void setJoinPrice(double joinPrice) {
            this.joinPrice = joinPrice;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public Object getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(Object photoCount) {
            this.photoCount = photoCount;
        }

        public Object getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(Object qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public Object getReward() {
            return reward;
        }

        public void setReward(Object reward) {
            this.reward = reward;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTerminate() {
            return terminate;
        }

        public void setTerminate(int terminate) {
            this.terminate = terminate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
