/*
 * Holds one entry of a search list: id, title, URL and host address as Strings, width and height
 * as ints, love, collect and comment counts as ints, and phIsPics as a String. Values come in
 * through a ten-argument constructor and can be changed through setters, and no getter computes
 * anything.
 */
package com.braletec.bean;

/**
 * 热门搜索  searchlist  bean类
 */

public class SearchInfo {

    private int phLoveNum;
    private String phId;
    private String phHostAddress;
    private int phHeight;
    private String phUrl;
    private String phTitle;
    private int phWidth;
    private int phCollectNum;
    /**
     * phIsPics is a String, not a boolean, so whoever reads it compares its value as text.
     */
    private String phIsPics;
    private int phCommentSum;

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

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    public int getPhHeight() {
        return phHeight;
    }

    public void setPhHeight(int phHeight) {
        this.phHeight = phHeight;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public int getPhWidth() {
        return phWidth;
    }

    public void setPhWidth(int phWidth) {
        this.phWidth = phWidth;
    }

    public int getPhCollectNum() {
        return phCollectNum;
    }

    public void setPhCollectNum(int phCollectNum) {
        this.phCollectNum = phCollectNum;
    }

    public String getPhIsPics() {
        return phIsPics;
    }

    public void setPhIsPics(String phIsPics) {
        this.phIsPics = phIsPics;
    }

    public int getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(int phCommentSum) {
        this.phCommentSum = phCommentSum;
    }

    /**
     * Arguments follow field declaration order, and five of them are ints, so swapped positions
     * still compile: phLoveNum is first, phHeight fourth, phWidth seventh, phCollectNum eighth and
     * phCommentSum tenth. Because this is the only constructor, an empty instance cannot be made.
     */
    public SearchInfo(int phLoveNum, String phId, String phHostAddress, int phHeight, String phUrl, String phTitle, int phWidth, int phCollectNum, String phIsPics, int phCommentSum) {
        this.phLoveNum = phLoveNum;
        this.phId = phId;
        this.phHostAddress = phHostAddress;
        this.phHeight = phHeight;
        this.phUrl = phUrl;
        this.phTitle = phTitle;
        this.phWidth = phWidth;
        this.phCollectNum = phCollectNum;
        this.phIsPics = phIsPics;
        this.phCommentSum = phCommentSum;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and int fields print bare, e.g. phWidth=640
        // next to phTitle='x'.
        return "SearchInfo{" +
                "phLoveNum=" + phLoveNum +
                ", phId='" + phId + '\'' +
                ", phHostAddress='" + phHostAddress + '\'' +
                ", phHeight=" + phHeight +
                ", phUrl='" + phUrl + '\'' +
                ", phTitle='" + phTitle + '\'' +
                ", phWidth=" + phWidth +
                ", phCollectNum=" + phCollectNum +
                ", phIsPics='" + phIsPics + '\'' +
                ", phCommentSum=" + phCommentSum +
                '}';
    }
}
