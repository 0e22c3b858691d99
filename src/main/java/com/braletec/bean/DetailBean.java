/*
 * Holds the details of one item as fourteen fields with matching getters and setters and no other
 * logic. With only the implicit no-argument constructor, the Strings start null and the three int
 * counts start at 0.
 */
package com.braletec.bean;

/**
 * Names such as phuId, phuName and phuHeadPhoto differ in case from Collection's phUid, phUname
 * and phUphoto, so the two classes' accessors don't line up by name, and code that moves values
 * between them must pair each field itself. No toString is declared.
 */
public class DetailBean {
    /**
     * Unset counts read as 0, so a getter cannot tell a missing value from a real 0.
     */
    private int phLoveNum;
    private String phId;
    private int phCommentSum;
    private int phCollectNum;
    private String phTitle;
    private String phuId;
    private String phHostAddress;
    private String phUrl;
    private String phuName;
    private String phDesc;
    /**
     * phType and phIsPics are free text; no allowed values are checked.
     */
    private String phType;
    private String phuHeadPhoto;
    private String phIsPics;
    /**
     * Held as a String, so no date parsing or format check happens here.
     */
    private String phCreatetime;

    public int getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(int phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public int getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(int phCommentSum) {
        this.phCommentSum = phCommentSum;
    }

    public int getPhCollectNum() {
        return phCollectNum;
    }

    public void setPhCollectNum(int phCollectNum) {
        this.phCollectNum = phCollectNum;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public String getPhuId() {
        return phuId;
    }

    public void setPhuId(String phuId) {
        this.phuId = phuId;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public String getPhuName() {
        return phuName;
    }

    public void setPhuName(String phuName) {
        this.phuName = phuName;
    }

    public String getPhDesc() {
        return phDesc;
    }

    public void setPhDesc(String phDesc) {
        this.phDesc = phDesc;
    }

    public String getPhType() {
        return phType;
    }

    public void setPhType(String phType) {
        this.phType = phType;
    }

    public String getPhuHeadPhoto() {
        return phuHeadPhoto;
    }

    public void setPhuHeadPhoto(String phuHeadPhoto) {
        this.phuHeadPhoto = phuHeadPhoto;
    }

    public String getPhIsPics() {
        return phIsPics;
    }

    public void setPhIsPics(String phIsPics) {
        this.phIsPics = phIsPics;
    }

    public String getPhCreatetime() {
        return phCreatetime;
    }

    public void setPhCreatetime(String phCreatetime) {
        this.phCreatetime = phCreatetime;
    }
}
