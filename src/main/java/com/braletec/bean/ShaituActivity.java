/*
 * Represents one shared picture post. It holds the poster as a PhPhoneUser and a list of
 * PhPhotoPicUrlsList entries. It also holds ids, URLs, description, creation time, size, like and
 * comment counts, the follow and like flags, an image name and a share path. All values are given
 * at once through the sixteen-argument constructor and may later be changed by setters, and
 * getters return fields unchanged. The class is Serializable, so instances can be written with
 * Java object serialization and rebuilt from those bytes.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 解析晒图实体类
 */

public class ShaituActivity implements Serializable {
    /**
     * For Java serialization to succeed, the PhPhoneUser object and the list held here, with its
     * elements, must also be serializable, otherwise writing throws NotSerializableException. No
     * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
     * removing fields makes earlier serialized data fail to read back with InvalidClassException.
     */
    private PhPhoneUser phPhoneUser;
    private List<PhPhotoPicUrlsList> photoPicUrlsList;
    private String phId;//晒图id
    private String phUrl;
    private String phThumbnailUrl;//缩略图
    private String phDesc;//描述
    private String phCreatetime;
    /**
     * Width and height are stored as given; nothing here checks that they are positive or that
     * they match the image at phUrl.
     */
    private int phPicWidth;
    private int phPicHeight;
    private String phHostAddress;
    private int phLoveNum;
    private int phCommentSum;
    /**
     * isFollow and isZan are ints, so values other than 0 and 1 are stored without complaint, and
     * their getters use the getIs prefix because the type is not boolean.
     */
    private int isFollow; //是否关注（0未关注   1 关注 ）
    private int isZan;    //是否点赞  (0未点赞  1点赞 )
    private String phImageName;
    private String phHtmlPath;//分享给好友链接

    public String getPhHtmlPath() {
        return phHtmlPath;
    }

    public void setPhHtmlPath(String phHtmlPath) {
        this.phHtmlPath = phHtmlPath;
    }
    public PhPhoneUser getPhPhoneUser() {
        return phPhoneUser;
    }

    public void setPhPhoneUser(PhPhoneUser phPhoneUser) {
        this.phPhoneUser = phPhoneUser;
    }

    public List<PhPhotoPicUrlsList> getPhotoPicUrlsList() {
        return photoPicUrlsList;
    }

    public void setPhotoPicUrlsList(List<PhPhotoPicUrlsList> photoPicUrlsList) {
        this.photoPicUrlsList = photoPicUrlsList;
    }

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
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

    public String getPhDesc() {
        return phDesc;
    }

    public void setPhDesc(String phDesc) {
        this.phDesc = phDesc;
    }

    public String getPhCreatetime() {
        return phCreatetime;
    }

    public void setPhCreatetime(String phCreatetime) {
        this.phCreatetime = phCreatetime;
    }

    public int getPhPicWidth() {
        return phPicWidth;
    }

    public void setPhPicWidth(int phPicWidth) {
        this.phPicWidth = phPicWidth;
    }

    public int getPhPicHeight() {
        return phPicHeight;
    }

    public void setPhPicHeight(int phPicHeight) {
        this.phPicHeight = phPicHeight;
    }

    public String getPhHostAddress() {
        return phHostAddress;
    }

    public void setPhHostAddress(String phHostAddress) {
        this.phHostAddress = phHostAddress;
    }

    public int getPhLoveNum() {
        return phLoveNum;
    }

    public void setPhLoveNum(int phLoveNum) {
        this.phLoveNum = phLoveNum;
    }

    public int getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(int phCommentSum) {
        this.phCommentSum = phCommentSum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public String getPhImageName() {
        return phImageName;
    }

    public void setPhImageName(String phImageName) {
        this.phImageName = phImageName;
    }

    /**
     * Parameters run in field declaration order, from phPhoneUser first to phHtmlPath last. There
     * are six int parameters (width, height, love, comment, follow, zan), so swapped arguments
     * still compile. This is the only constructor, so no empty instance exists, and the user and
     * list references are stored as passed, not copied.
     */
    public ShaituActivity(PhPhoneUser phPhoneUser, List<PhPhotoPicUrlsList> photoPicUrlsList, String phId, String phUrl, String phThumbnailUrl, String phDesc, String phCreatetime, int phPicWidth, int phPicHeight, String phHostAddress, int phLoveNum, int phCommentSum, int isFollow, int isZan, String phImageName,String phHtmlPath) {
        this.phPhoneUser = phPhoneUser;
        this.photoPicUrlsList = photoPicUrlsList;
        this.phId = phId;
        this.phUrl = phUrl;
        this.phThumbnailUrl = phThumbnailUrl;
        this.phDesc = phDesc;
        this.phCreatetime = phCreatetime;
        this.phPicWidth = phPicWidth;
        this.phPicHeight = phPicHeight;
        this.phHostAddress = phHostAddress;
        this.phLoveNum = phLoveNum;
        this.phCommentSum = phCommentSum;
        this.isFollow = isFollow;
        this.isZan = isZan;
        this.phImageName = phImageName;
        this.phHtmlPath =phHtmlPath;
    }



    @Override
    public String toString() {
        // The nested phPhoneUser and photoPicUrlsList are printed through their own toString
        // methods, so this output depends on those classes; null ones print as null.
        return "ShaituActivity{" +
                "phPhoneUser=" + phPhoneUser +
                ", photoPicUrlsList=" + photoPicUrlsList +
                ", phId='" + phId + '\'' +
                ", phUrl='" + phUrl + '\'' +
                ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                ", phDesc='" + phDesc + '\'' +
                ", phCreatetime='" + phCreatetime + '\'' +
                ", phPicWidth=" + phPicWidth +
                ", phPicHeight=" + phPicHeight +
                ", phHostAddress='" + phHostAddress + '\'' +
                ", phLoveNum=" + phLoveNum +
                ", phCommentSum=" + phCommentSum +
                ", isFollow=" + isFollow +
                ", isZan=" + isZan +
                ", phImageName='" + phImageName + '\'' +
                ", phHtmlPath='" + phHtmlPath + '\'' +
                '}';
    }
}
