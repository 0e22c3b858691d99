/*
 * Holds one goods image card: the poster's avatar and name, the image, a tag, and like and collect
 * counts, set through constructors or setters.
 */
package com.braletec.bean;

/**
 * There is no no-argument constructor, so every instance goes through one of the two constructors
 * below.
 */
public class TTGoodsImgItem {

    private String userImg;
    private String userName;

    private String goodImg;
    private String imgTag;
    private int zanNum;
    private int collectNum;

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * Assigns all six fields as given, without checks.
     */
    public TTGoodsImgItem(String userImg, String userName, String goodImg, String imgTag, int zanNum, int collectNum) {
        this.userImg = userImg;
        this.userName = userName;
        this.goodImg = goodImg;
        this.imgTag = imgTag;
        this.zanNum = zanNum;
        this.collectNum = collectNum;
    }

    /**
     * Leaves userImg and userName null and zanNum at 0, so code showing the poster or the like
     * count must handle those defaults. For example, new TTGoodsImgItem(img, "tag", 5) gives
     * collectNum 5 and zanNum 0.
     */
    public TTGoodsImgItem(String goodImg, String imgTag, int collectNum) {
        this.goodImg = goodImg;
        this.imgTag = imgTag;
        this.collectNum = collectNum;
    }
}
