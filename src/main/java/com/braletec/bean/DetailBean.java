package com.braletec.bean;

/**
 * One picture as the detail request answers it (the "data" object): its title, description,
 * address and author, and its love, collect and comment counts, which the detail screen keeps up
 * to date locally after each action.
 */
public class DetailBean {
    private String phId;
    private String phTitle;
    private String phDesc;
    private String phHostAddress;
    private String phUrl;
    private String phuId;
    private String phuName;
    private String phuHeadPhoto;
    private int phLoveNum;
    private int phCollectNum;
    private int phCommentSum;

    public String getPhId() {
        return phId;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public String getPhDesc() {
        return phDesc;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public String getPhuId() {
        return phuId;
    }

    public String getPhuName() {
        return phuName;
    }

    public String getPhuHeadPhoto() {
        return phuHeadPhoto;
    }

    public int getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(int phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public int getPhCollectNum() {
        return phCollectNum;
    }

    public void setPhCollectNum(int phCollectNum) {
        this.phCollectNum = phCollectNum;
    }

    public int getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(int phCommentSum) {
        this.phCommentSum = phCommentSum;
    }
}
