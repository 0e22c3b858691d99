/*
 * Carries four values, an int count and three Strings, as a Serializable bean that the constructor
 * sets together and the setters change one at a time.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the computed one and breaks
 * reading bytes serialized earlier.
 */
public class HomepageImg implements Serializable{

    /**
     * imageCount : 序列图数量
     * pptTypeId : 主页专题id
     * pptTypeName : 主页专题名称
     * pptTypePicPath : 主页专题图
     */
    private int imageCount;
    private String pptTypeId;
    private String pptTypeName;
    private String pptTypePicPath;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getPptTypeId() {
        return pptTypeId;
    }

    public void setPptTypeId(String pptTypeId) {
        this.pptTypeId = pptTypeId;
    }

    public String getPptTypeName() {
        return pptTypeName;
    }

    public void setPptTypeName(String pptTypeName) {
        this.pptTypeName = pptTypeName;
    }

    public String getPptTypePicPath() {
        return pptTypePicPath;
    }

    public void setPptTypePicPath(String pptTypePicPath) {
        this.pptTypePicPath = pptTypePicPath;
    }

    /**
     * Copies the four arguments in order with no checks; there is no no-arg constructor.
     */
    public HomepageImg(int imageCount, String pptTypeId, String pptTypeName, String pptTypePicPath) {
        this.imageCount = imageCount;
        this.pptTypeId = pptTypeId;
        this.pptTypeName = pptTypeName;
        this.pptTypePicPath = pptTypePicPath;
    }

    /**
     * pptTypeId is printed without surrounding quotes, while the other two Strings are
     * single-quoted.
     */
    @Override
    public String toString() {
        return "HomepageImg{" +
                "imageCount=" + imageCount +
                ", pptTypeId=" + pptTypeId +
                ", pptTypeName='" + pptTypeName + '\'' +
                ", pptTypePicPath='" + pptTypePicPath + '\'' +
                '}';
    }
}
