/*
 * Holds the same four values as HomepageImg, a count and three Strings, but is not Serializable
 * and defines no toString. Printing an instance therefore gives Object's class-name-and-hash form.
 */
package com.braletec.bean;

/**
 *首页分类序列类
 */
public class ImageSort {
    /**
     * Package-private fields, so classes in com.braletec.bean can read and write them directly,
     * bypassing the setters.
     */
    int imageCount;
    String pptTypeId;
    String pptTypeName;
    String pptTypePicPath;

    /**
     * Copies all four arguments unchanged. Since there is no no-arg constructor, every instance
     * must be given all four values.
     */
    public ImageSort(int imageCount, String pptTypeId, String pptTypeName, String pptTypePicPath) {
        this.imageCount = imageCount;
        this.pptTypeId = pptTypeId;
        this.pptTypeName = pptTypeName;
        this.pptTypePicPath = pptTypePicPath;
    }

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
}
