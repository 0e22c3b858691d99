/*
 * Holds one picture's id, full and thumbnail paths, name, direction and title, all as Strings.
 * Instances are filled through the six-argument constructor, read and changed through plain
 * accessors, and printed field by field through toString.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * 我的画廊
 */
public class PhPhotoPicUrlsList implements Serializable {
    private String pppuId;
    private String pppuPicPath;
    private String pppuPicName;
    private String pppuDirection;
    private String pppuTitle;
    private String pppuPicThumPath;

    public String getPppuId() {
        return pppuId;
    }

    public void setPppuId(String pppuId) {
        this.pppuId = pppuId;
    }

    public String getPppuPicPath() {
        return pppuPicPath;
    }

    public void setPppuPicPath(String pppuPicPath) {
        this.pppuPicPath = pppuPicPath;
    }

    public String getPppuPicName() {
        return pppuPicName;
    }

    public void setPppuPicName(String pppuPicName) {
        this.pppuPicName = pppuPicName;
    }

    public String getPppuDirection() {
        return pppuDirection;
    }

    public void setPppuDirection(String pppuDirection) {
        this.pppuDirection = pppuDirection;
    }

    public String getPppuTitle() {
        return pppuTitle;
    }

    public void setPppuTitle(String pppuTitle) {
        this.pppuTitle = pppuTitle;
    }

    public String getPppuPicThumPath() {
        return pppuPicThumPath;
    }

    public void setPppuPicThumPath(String pppuPicThumPath) {
        this.pppuPicThumPath = pppuPicThumPath;
    }

    /**
     * As the only constructor, it removes the implicit no-argument one, so every instance needs
     * all six values, any of which may be null. All parameters are Strings, so swapping two
     * arguments still compiles and stores them in the wrong fields.
     */
    public PhPhotoPicUrlsList(String pppuId, String pppuPicPath, String pppuPicName, String pppuDirection, String pppuTitle, String pppuPicThumPath) {
        this.pppuId = pppuId;
        this.pppuPicPath = pppuPicPath;
        this.pppuPicName = pppuPicName;
        this.pppuDirection = pppuDirection;
        this.pppuTitle = pppuTitle;
        this.pppuPicThumPath = pppuPicThumPath;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes. For example, with pppuId "7" and
        // the other arguments passed as null, the output begins PhPhotoPicUrlsList{pppuId='7',
        // pppuPicPath='null'.
        return "PhPhotoPicUrlsList{" +
                "pppuId='" + pppuId + '\'' +
                ", pppuPicPath='" + pppuPicPath + '\'' +
                ", pppuPicName='" + pppuPicName + '\'' +
                ", pppuDirection='" + pppuDirection + '\'' +
                ", pppuTitle='" + pppuTitle + '\'' +
                ", pppuPicThumPath='" + pppuPicThumPath + '\'' +
                '}';
    }
}
