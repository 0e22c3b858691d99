/*
 * Holds one picture record: an id, a name, full and thumbnail paths, a host address kept apart
 * from those paths, a datetime string, pixel width and height, and two integer counters. All
 * methods are plain accessors with no validation, so each int field reads 0 until set.
 */
package com.braletec.bean;

/**
 * 活动图片
 */
public class PapListBean{

    private String papId;
    private String papPicName;
    private String papPicPath;
    private String papPicThumPath;
    private String papProDatetime;
    private String papHostAddress;
    /**
     * Width and height stay 0 when never set, so a ratio computed from them needs a zero check
     * first.
     */
    private int papPicWidth;
    private int papPicHeight;
    private int phLoveNum;
    /**
     * An int, not a boolean. With the accessors getIsZan and setIsZan, the bean property is named
     * isZan, matching the field.
     */
    private int isZan;



    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }




    public String getPapId() {
        return papId;
    }

    public void setPapId(String papId) {
        this.papId = papId;
    }

    public String getPapPicName() {
        return papPicName;
    }

    public void setPapPicName(String papPicName) {
        this.papPicName = papPicName;
    }

    public String getPapPicPath() {
        return papPicPath;
    }

    public void setPapPicPath(String papPicPath) {
        this.papPicPath = papPicPath;
    }

    public String getPapPicThumPath() {
        return papPicThumPath;
    }

    public void setPapPicThumPath(String papPicThumPath) {
        this.papPicThumPath = papPicThumPath;
    }

    public String getPapProDatetime() {
        return papProDatetime;
    }

    public void setPapProDatetime(String papProDatetime) {
        this.papProDatetime = papProDatetime;
    }

    public int getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(int phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public int getPapPicWidth() {
        return papPicWidth;
    }

    public void setPapPicWidth(int papPicWidth) {
        this.papPicWidth = papPicWidth;
    }

    public int getPapPicHeight() {
        return papPicHeight;
    }

    public void setPapPicHeight(int papPicHeight) {
        this.papPicHeight = papPicHeight;
    }

    public String getPapHostAddress() {
        return papHostAddress;
    }

    public void setPapHostAddress(String papHostAddress) {
        this.papHostAddress = papHostAddress;
    }
}
