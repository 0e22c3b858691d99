/*
 * Holds one detail record, DataBean, together with a base string, a result flag and a message, all
 * as plain getters and setters with no validation or copying. Callers read isResult and msg to
 * decide whether getData is usable. Because the fields are set independently, data can be null
 * even when result is true. DataBean gathers counters, flags, prices and times for one item,
 * mixing typed fields with untyped Object ones.
 */
package com.braletec.bean;

public class HomeLibaerBean {

    private String domainBase;
    /**
     * Null until setData runs; getData returns this same reference, so changes made through it are
     * visible to every holder of this bean.
     */
    private DataBean data;
    /**
     * Primitive boolean that defaults to false, so an unset bean reads as unsuccessful.
     */
    private boolean result;
    private String msg;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built or passed around without an outer HomeLibaerBean.
     */
    public static class DataBean {

        /**
         * bail, eachPrice, maxPrice, ownerPrice and startPrice are Object while price is a double,
         * so only price can be used in arithmetic without first checking the runtime type and
         * converting.
         */
        private Object bail;
        /**
         * beginTime and endTime are Object but createtime is a String, so the three need different
         * handling, and nothing here parses or orders them.
         */
        private Object beginTime;
        private String cameraType;
        /**
         * commentSum, favoriteSum, loveSum, photoSum and shareSum are independent ints starting at
         * 0, and no method here increments them, so each update replaces the whole value through
         * its setter.
         */
        private int commentSum;
        private int copyright;
        private String createtime;
        private int deleteStatus;
        private Object eachPrice;
        private int edition;
        private Object endTime;
        private int favoriteSum;
        /**
         * flg and sellNum are Object, so a reader must check for null and for the actual type
         * before use.
         */
        private Object flg;
        private int id;
        private String info;
        private int isPrint;
        private String keyWord;
        private String location;
        private int loveSum;
        private Object maxPrice;
        private Object ownerPrice;
        private int photoSum;
        /**
         * A double holds decimal amounts only approximately; for example, 19.9 is stored as the
         * nearest binary value, so format or round before display and avoid exact equality checks.
         */
        private double price;
        private Object sellNum;
        /**
         * sellSuccessNum is an int while sellNum is Object, so comparing the two requires
         * converting sellNum first.
         */
        private int sellSuccessNum;
        private int sellType;
        private int shareSum;
        private int soldoutState;
        private Object startPrice;
        private int success;
        private String title;

        public Object getBail() {
            return bail;
        }

        public void setBail(Object bail) {
            this.bail = bail;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public Object getEachPrice() {
            return eachPrice;
        }

        public void setEachPrice(Object eachPrice) {
            this.eachPrice = eachPrice;
        }

        public int getEdition() {
            return edition;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public int getFavoriteSum() {
            return favoriteSum;
        }

        public void setFavoriteSum(int favoriteSum) {
            this.favoriteSum = favoriteSum;
        }

        public Object getFlg() {
            return flg;
        }

        public void setFlg(Object flg) {
            this.flg = flg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getIsPrint() {
            return isPrint;
        }

        public void setIsPrint(int isPrint) {
            this.isPrint = isPrint;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getLoveSum() {
            return loveSum;
        }

        public void setLoveSum(int loveSum) {
            this.loveSum = loveSum;
        }

        public Object getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(Object maxPrice) {
            this.maxPrice = maxPrice;
        }

        public Object getOwnerPrice() {
            return ownerPrice;
        }

        public void setOwnerPrice(Object ownerPrice) {
            this.ownerPrice = ownerPrice;
        }

        public int getPhotoSum() {
            return photoSum;
        }

        public void setPhotoSum(int photoSum) {
            this.photoSum = photoSum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Object getSellNum() {
            return sellNum;
        }

        public void setSellNum(Object sellNum) {
            this.sellNum = sellNum;
        }

        public int getSellSuccessNum() {
            return sellSuccessNum;
        }

        public void setSellSuccessNum(int sellSuccessNum) {
            this.sellSuccessNum = sellSuccessNum;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }

        public int getShareSum() {
            return shareSum;
        }

        public void setShareSum(int shareSum) {
            this.shareSum = shareSum;
        }

        public int getSoldoutState() {
            return soldoutState;
        }

        public void setSoldoutState(int soldoutState) {
            this.soldoutState = soldoutState;
        }

        public Object getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(Object startPrice) {
            this.startPrice = startPrice;
        }

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
