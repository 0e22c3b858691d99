/*
 * Holds one record of twenty-six values (counts, flags, text fields and two pixel dimensions) as a
 * mutable, Serializable bean. A caller fills every field at once through the positional
 * constructor, may change any field later through its setter, and reads values back through
 * getters. No method checks, derives or links values, so each getter returns exactly what was last
 * stored. toString renders every field in declaration order for logging.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to deserialize with InvalidClassException.
 */
public class HomeTopLoveImg implements Serializable{

    /**
     * These int counters, like the ones further down, hold whatever the constructor or a setter
     * receives; nothing clamps them, so negative values are stored as given.
     */
    private int bidingCount;
    private int freeCount;
    private int normalCount;
    private int phCollectNum;
    private int phCommentSum;
    /**
     * Date-like and identifier values are kept as raw Strings with no parsing or format check.
     * Null is accepted and only surfaces later, as the text null in toString.
     */
    private String phCreatetime;
    private String phDesc;
    private String phHostAddress;
    private String phId;
    private String phImageName;
    private String phIsPics;
    /**
     * These four boolean flags get is-prefixed getters. phIsPics above is a String, so its getter
     * is getPhIsPics instead.
     */
    private boolean phIsaudit;
    private boolean phIscover;
    private boolean phIsdelete;
    private boolean phIsselected;
    private int phLoveNum;
    /**
     * Height is declared before width, but nothing ties the two together; both are plain ints
     * passed through unchanged.
     */
    private int phPicHeight;
    private int phPicWidth;
    private String phShowType;
    private String phThumbnailUrl;
    private String phTitle;
    private String phUrl;
    private int picnum;
    private String pskpId;
    private int saleCount;
    private int showCount;


    /**
     * Takes all twenty-six values positionally in field-declaration order and copies each one as
     * is, with no null check or default. There is no no-arg constructor, so every instance is
     * built through this call. Many neighbouring parameters share a type, so a swap compiles
     * silently: for a picture 200 wide and 300 tall, passing 300, 200 as phPicHeight, phPicWidth
     * is right, but reversing them stores width 300 and height 200 with no error.
     */
    public HomeTopLoveImg(int bidingCount, int freeCount, int normalCount, int phCollectNum, int phCommentSum, String phCreatetime, String phDesc, String phHostAddress, String phId, String phImageName, String phIsPics, boolean phIsaudit, boolean phIscover, boolean phIsdelete, boolean phIsselected, int phLoveNum, int phPicHeight, int phPicWidth, String phShowType, String phThumbnailUrl, String phTitle, String phUrl, int picnum, String pskpId, int saleCount, int showCount) {
        this.bidingCount = bidingCount;
        this.freeCount = freeCount;
        this.normalCount = normalCount;
        this.phCollectNum = phCollectNum;
        this.phCommentSum = phCommentSum;
        this.phCreatetime = phCreatetime;
        this.phDesc = phDesc;
        this.phHostAddress = phHostAddress;
        this.phId = phId;
        this.phImageName = phImageName;
        this.phIsPics = phIsPics;
        this.phIsaudit = phIsaudit;
        this.phIscover = phIscover;
        this.phIsdelete = phIsdelete;
        this.phIsselected = phIsselected;
        this.phLoveNum = phLoveNum;
        this.phPicHeight = phPicHeight;
        this.phPicWidth = phPicWidth;
        this.phShowType = phShowType;
        this.phThumbnailUrl = phThumbnailUrl;
        this.phTitle = phTitle;
        this.phUrl = phUrl;
        this.picnum = picnum;
        this.pskpId = pskpId;
        this.saleCount = saleCount;
        this.showCount = showCount;
    }

    public int getBidingCount() {
        return bidingCount;
    }

    /**
     * Each setter overwrites one field with no validation and touches no other field, so changing
     * one count never updates a related count or flag.
     */
    public void setBidingCount(int bidingCount) {
        this.bidingCount = bidingCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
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

    public String getPhCreatetime() {
        return phCreatetime;
    }

    public void setPhCreatetime(String phCreatetime) {
        this.phCreatetime = phCreatetime;
    }

    public String getPhDesc() {
        return phDesc;
    }

    public void setPhDesc(String phDesc) {
        this.phDesc = phDesc;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public String getPhImageName() {
        return phImageName;
    }

    public void setPhImageName(String phImageName) {
        this.phImageName = phImageName;
    }

    /**
     * Returns a String, not a boolean like the is-getters below, so callers must compare its text.
     */
    public String getPhIsPics() {
        return phIsPics;
    }

    public void setPhIsPics(String phIsPics) {
        this.phIsPics = phIsPics;
    }

    public boolean isPhIsaudit() {
        return phIsaudit;
    }

    public void setPhIsaudit(boolean phIsaudit) {
        this.phIsaudit = phIsaudit;
    }

    public boolean isPhIscover() {
        return phIscover;
    }

    public void setPhIscover(boolean phIscover) {
        this.phIscover = phIscover;
    }

    public boolean isPhIsdelete() {
        return phIsdelete;
    }

    public void setPhIsdelete(boolean phIsdelete) {
        this.phIsdelete = phIsdelete;
    }

    public boolean isPhIsselected() {
        return phIsselected;
    }

    public void setPhIsselected(boolean phIsselected) {
        this.phIsselected = phIsselected;
    }

    public int getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(int phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public int getPhPicHeight() {
        return phPicHeight;
    }

    public void setPhPicHeight(int phPicHeight) {
        this.phPicHeight = phPicHeight;
    }

    public int getPhPicWidth() {
        return phPicWidth;
    }

    public void setPhPicWidth(int phPicWidth) {
        this.phPicWidth = phPicWidth;
    }

    public String getPhShowType() {
        return phShowType;
    }

    public void setPhShowType(String phShowType) {
        this.phShowType = phShowType;
    }

    public String getPhThumbnailUrl() {
        return phThumbnailUrl;
    }

    public void setPhThumbnailUrl(String phThumbnailUrl) {
        this.phThumbnailUrl = phThumbnailUrl;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public int getPicnum() {
        return picnum;
    }

    public void setPicnum(int picnum) {
        this.picnum = picnum;
    }

    public String getPskpId() {
        return pskpId;
    }

    public void setPskpId(String pskpId) {
        this.pskpId = pskpId;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Builds one line listing each field as name=value in declaration order. String fields are
     * wrapped in single quotes, while numbers and booleans are not. A null String prints as
     * 'null', exactly like the text null, so the output cannot tell the two apart. For example,
     * phId "a7" and phLoveNum 3 appear as phId='a7' and phLoveNum=3.
     */
    @Override
    public String toString() {
        return "HomeTopLoveImg{" +
                "bidingCount=" + bidingCount +
                ", freeCount=" + freeCount +
                ", normalCount=" + normalCount +
                ", phCollectNum=" + phCollectNum +
                ", phCommentSum=" + phCommentSum +
                ", phCreatetime='" + phCreatetime + '\'' +
                ", phDesc='" + phDesc + '\'' +
                ", phHostAddress='" + phHostAddress + '\'' +
                ", phId='" + phId + '\'' +
                ", phImageName='" + phImageName + '\'' +
                ", phIsPics='" + phIsPics + '\'' +
                ", phIsaudit=" + phIsaudit +
                ", phIscover=" + phIscover +
                ", phIsdelete=" + phIsdelete +
                ", phIsselected=" + phIsselected +
                ", phLoveNum=" + phLoveNum +
                ", phPicHeight=" + phPicHeight +
                ", phPicWidth=" + phPicWidth +
                ", phShowType='" + phShowType + '\'' +
                ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                ", phTitle='" + phTitle + '\'' +
                ", phUrl='" + phUrl + '\'' +
                ", picnum=" + picnum +
                ", pskpId='" + pskpId + '\'' +
                ", saleCount=" + saleCount +
                ", showCount=" + showCount +
                '}';
    }
}
