/*
 * Groups seventeen values as a Serializable bean in which every field is a String. This includes
 * fields such as phLoveNum and phPicWidth, which HomeTopLoveImg holds as int under the same names.
 * Values are set all at once through the constructor or one by one through setters, and are read
 * back unchanged. Nothing here parses, validates or relates them, and toString lists them all for
 * logging.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialized form is tied to the exact field list, so
 * editing any field invalidates previously written bytes.
 */
public class ImageGroupInfo implements Serializable{

    private String phId;
    private String phPhoneUser;
    private String phImageName;
    private String phTitle;
    private String phIsOpen;
    private String phCreatetime;
    private String phIsPics;
    private String phUrl;
    private String phThumbnailUrl;
    /**
     * Stored and returned as one String, not a List; this class never splits it into entries.
     */
    private String photoPicUrlsList;
    /**
     * Counts and pixel sizes from here down are text, so any arithmetic needs a conversion first.
     * Integer.parseInt("640") gives 640, while parseInt on null or on text such as "640px" throws
     * NumberFormatException.
     */
    private String phCommentSum;
    private String phLoveNum;
    private String phCollectNum;
    private String phPicWidth;
    private String phPicHeight;
    /**
     * Two separate host-address Strings are kept, and neither is combined with phUrl or
     * phThumbnailUrl here.
     */
    private String phHostAddress;
    private String pppuHostAddress;

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public String getPhPhoneUser() {
        return phPhoneUser;
    }

    public void setPhPhoneUser(String phPhoneUser) {
        this.phPhoneUser = phPhoneUser;
    }

    public String getPhImageName() {
        return phImageName;
    }

    public void setPhImageName(String phImageName) {
        this.phImageName = phImageName;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    /**
     * Returned as text, not a boolean, so a check must compare strings rather than test a flag.
     */
    public String getPhIsOpen() {
        return phIsOpen;
    }

    public void setPhIsOpen(String phIsOpen) {
        this.phIsOpen = phIsOpen;
    }

    public String getPhCreatetime() {
        return phCreatetime;
    }

    public void setPhCreatetime(String phCreatetime) {
        this.phCreatetime = phCreatetime;
    }

    public String getPhIsPics() {
        return phIsPics;
    }

    public void setPhIsPics(String phIsPics) {
        this.phIsPics = phIsPics;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public String getPhThumbnailUrl() {
        return phThumbnailUrl;
    }

    public void setPhThumbnailUrl(String phThumbnailUrl) {
        this.phThumbnailUrl = phThumbnailUrl;
    }

    public String getPhotoPicUrlsList() {
        return photoPicUrlsList;
    }

    public void setPhotoPicUrlsList(String photoPicUrlsList) {
        this.photoPicUrlsList = photoPicUrlsList;
    }

    public String getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(String phCommentSum) {
        this.phCommentSum = phCommentSum;
    }

    public String getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(String phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public String getPhCollectNum() {
        return phCollectNum;
    }

    public void setPhCollectNum(String phCollectNum) {
        this.phCollectNum = phCollectNum;
    }

    public String getPhPicWidth() {
        return phPicWidth;
    }

    public void setPhPicWidth(String phPicWidth) {
        this.phPicWidth = phPicWidth;
    }

    public String getPhPicHeight() {
        return phPicHeight;
    }

    public void setPhPicHeight(String phPicHeight) {
        this.phPicHeight = phPicHeight;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    public String getPppuHostAddress() {
        return pppuHostAddress;
    }

    public void setPppuHostAddress(String pppuHostAddress) {
        this.pppuHostAddress = pppuHostAddress;
    }

    /**
     * Takes all seventeen values positionally in declaration order. Because every parameter is a
     * String, the compiler cannot catch two swapped arguments, for example width and height, or
     * phUrl and phThumbnailUrl, so the argument order must match the field list exactly. Nothing
     * is trimmed or null-checked, and there is no no-arg constructor.
     */
    public ImageGroupInfo(String phId, String phPhoneUser, String phImageName, String phTitle, String phIsOpen, String phCreatetime, String phIsPics, String phUrl, String phThumbnailUrl, String photoPicUrlsList, String phCommentSum, String phLoveNum, String phCollectNum, String phPicWidth, String phPicHeight, String phHostAddress, String pppuHostAddress) {
        this.phId = phId;
        this.phPhoneUser = phPhoneUser;
        this.phImageName = phImageName;
        this.phTitle = phTitle;
        this.phIsOpen = phIsOpen;
        this.phCreatetime = phCreatetime;
        this.phIsPics = phIsPics;
        this.phUrl = phUrl;
        this.phThumbnailUrl = phThumbnailUrl;
        this.photoPicUrlsList = photoPicUrlsList;
        this.phCommentSum = phCommentSum;
        this.phLoveNum = phLoveNum;
        this.phCollectNum = phCollectNum;
        this.phPicWidth = phPicWidth;
        this.phPicHeight = phPicHeight;
        this.phHostAddress = phHostAddress;
        this.pppuHostAddress = pppuHostAddress;
    }

    /**
     * Wraps every field in single quotes, including the numeric-looking ones, because all fields
     * are Strings; a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "ImageGroupInfo{" +
                "phId='" + phId + '\'' +
                ", phPhoneUser='" + phPhoneUser + '\'' +
                ", phImageName='" + phImageName + '\'' +
                ", phTitle='" + phTitle + '\'' +
                ", phIsOpen='" + phIsOpen + '\'' +
                ", phCreatetime='" + phCreatetime + '\'' +
                ", phIsPics='" + phIsPics + '\'' +
                ", phUrl='" + phUrl + '\'' +
                ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                ", photoPicUrlsList='" + photoPicUrlsList + '\'' +
                ", phCommentSum='" + phCommentSum + '\'' +
                ", phLoveNum='" + phLoveNum + '\'' +
                ", phCollectNum='" + phCollectNum + '\'' +
                ", phPicWidth='" + phPicWidth + '\'' +
                ", phPicHeight='" + phPicHeight + '\'' +
                ", phHostAddress='" + phHostAddress + '\'' +
                ", pppuHostAddress='" + pppuHostAddress + '\'' +
                '}';
    }
}
