/*
 * Holds the details of one picture as a mutable record: two picture address strings, seven camera
 * values and a host, all as text, plus an integer width and height. It has no logic, no explicit
 * constructor and no toString override, so callers create it empty and fill it through the setters
 * in any order. Nothing is checked, converted or required.
 */
package com.braletec.bean;

public class DetailImage {
    private String picurl;//图片地址
    private String picThumPath;//图片缩略图
    private String pppuProMake;//生产厂家
    private String pppuProModel;//型号

    /**
     * The camera values are stored as raw strings with no parsing, so an aperture or exposure time
     * keeps whatever text the setter was given, including null.
     */
    private String pppuProFNumber;//光圈值
    private String pppuProExposureTime;//曝光时间

    private String pppuProFocalLength;//焦距
    private String pppuProIso;//感光速度

    private String pppuProDatetime;//拍摄时间
    private String host;

    /**
     * Width and height are primitives: they read 0 until set and cannot be null, so 0 is the only
     * sign of an unset size.
     */
    private int picWidth;
    private int picHeight;


    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPppuProDatetime() {
        return pppuProDatetime;
    }

    public void setPppuProDatetime(String pppuProDatetime) {
        this.pppuProDatetime = pppuProDatetime;
    }

    public String getPppuProIso() {
        return pppuProIso;
    }

    public void setPppuProIso(String pppuProIso) {
        this.pppuProIso = pppuProIso;
    }

    public String getPppuProFNumber() {
        return pppuProFNumber;
    }

    public void setPppuProFNumber(String pppuProFNumber) {
        this.pppuProFNumber = pppuProFNumber;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPppuProFocalLength() {
        return pppuProFocalLength;
    }

    public void setPppuProFocalLength(String pppuProFocalLength) {
        this.pppuProFocalLength = pppuProFocalLength;
    }

    public String getPppuProMake() {
        return pppuProMake;
    }

    public void setPppuProMake(String pppuProMake) {
        this.pppuProMake = pppuProMake;
    }

    public String getPicThumPath() {
        return picThumPath;
    }

    public void setPicThumPath(String picThumPath) {
        this.picThumPath = picThumPath;
    }

    public String getPppuProExposureTime() {
        return pppuProExposureTime;
    }

    public void setPppuProExposureTime(String pppuProExposureTime) {
        this.pppuProExposureTime = pppuProExposureTime;
    }

    public String getPppuProModel() {
        return pppuProModel;
    }

    public void setPppuProModel(String pppuProModel) {
        this.pppuProModel = pppuProModel;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

}
