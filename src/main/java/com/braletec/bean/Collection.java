/*
 * Holds one entry of CollectList's list as eighteen private fields, each with a getter and setter.
 * The only constructor fills seventeen of them, and toString prints the same seventeen;
 * phThumbnailUrl is reached only through its own accessors.
 */
package com.braletec.bean;

/**
 * Shares its simple name with java.util.Collection, so a file that needs both must refer to one of
 * them by its full name.
 */
public class Collection {
    /**
     * Not a constructor parameter and not part of toString, so it is null after construction until
     * setPhThumbnailUrl runs, and printed output never shows it.
     */
    private String phThumbnailUrl;

    public String getPhThumbnailUrl() {
        return phThumbnailUrl;
    }

    public void setPhThumbnailUrl(String phThumbnailUrl) {
        this.phThumbnailUrl = phThumbnailUrl;
    }

    public String getPskpId() {
        return pskpId;
    }

    public void setPskpId(String pskpId) {
        this.pskpId = pskpId;
    }

    /**
     * Where a field is declared in the class body has no effect; pskpId is set by the last
     * constructor argument and printed last by toString.
     */
    private String pskpId;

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

    public String getPhUid() {
        return phUid;
    }

    public void setPhUid(String phUid) {
        this.phUid = phUid;
    }

    public String getPhId() {
        return phId;
    }

    public void setPhId(String phId) {
        this.phId = phId;
    }

    public String getPhUname() {
        return phUname;
    }

    public void setPhUname(String phUname) {
        this.phUname = phUname;
    }

    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }

    public int getPhCommentSum() {
        return phCommentSum;
    }

    public void setPhCommentSum(int phCommentSum) {
        this.phCommentSum = phCommentSum;
    }

    public String getPhUrl() {
        return phUrl;
    }

    public void setPhUrl(String phUrl) {
        this.phUrl = phUrl;
    }

    public int getPhHeight() {
        return phHeight;
    }

    public void setPhHeight(int phHeight) {
        this.phHeight = phHeight;
    }

    public String getFaId() {
        return faId;
    }

    public void setFaId(String faId) {
        this.faId = faId;
    }

    public String getPhUphoto() {
        return phUphoto;
    }

    public void setPhUphoto(String phUphoto) {
        this.phUphoto = phUphoto;
    }

    public String getPhTime() {
        return phTime;
    }

    public void setPhTime(String phTime) {
        this.phTime = phTime;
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

    public String getPhShowType() {
        return phShowType;
    }

    public void setPhShowType(String phShowType) {
        this.phShowType = phShowType;
    }

    private  String phHostAddress;
    /**
     * Every int field is a constructor parameter, so a 0 read back means the caller passed 0 or a
     * setter stored it later.
     */
    private  int  phLoveNum;
    private String phUid;
    private String phId;
    private String phUname;
    private String phTitle;
    private int phCommentSum;
    private String phUrl;
    private int phHeight;
    private String faId;
    private String phUphoto;
    private String phTime;
    private int phWidth;
    private int phCollectNum;
    private String phIsPics;
    private String phShowType;

    /**
     * Takes twelve Strings and five ints by position, so swapping two of the same type compiles:
     * passing width as the ninth argument and height as the thirteenth stores a 300x200 image as
     * 200x300. pskpId comes last here although its field sits apart from the others.
     */
    public Collection(String phHostAddress, int phLoveNum, String phUid, String phId, String phUname, String phTitle, int phCommentSum, String phUrl, int phHeight, String faId, String phUphoto, String phTime, int phWidth, int phCollectNum, String phIsPics, String phShowType, String pskpId) {
        this.phHostAddress = phHostAddress;
        this.phLoveNum = phLoveNum;
        this.phUid = phUid;
        this.phId = phId;
        this.phUname = phUname;
        this.phTitle = phTitle;
        this.phCommentSum = phCommentSum;
        this.phUrl = phUrl;
        this.phHeight = phHeight;
        this.faId = faId;
        this.phUphoto = phUphoto;
        this.phTime = phTime;
        this.phWidth = phWidth;
        this.phCollectNum = phCollectNum;
        this.phIsPics = phIsPics;
        this.phShowType = phShowType;
        this.pskpId = pskpId;
    }

    /**
     * Fields print in constructor order, and Strings appear quoted, so a null String and the text
     * "null" print alike.
     */
    @Override
    public String toString() {
        return "Collection{" +
                "phHostAddress='" + phHostAddress + '\'' +
                ", phLoveNum=" + phLoveNum +
                ", phUid='" + phUid + '\'' +
                ", phId='" + phId + '\'' +
                ", phUname='" + phUname + '\'' +
                ", phTitle='" + phTitle + '\'' +
                ", phCommentSum=" + phCommentSum +
                ", phUrl='" + phUrl + '\'' +
                ", phHeight=" + phHeight +
                ", faId='" + faId + '\'' +
                ", phUphoto='" + phUphoto + '\'' +
                ", phTime='" + phTime + '\'' +
                ", phWidth=" + phWidth +
                ", phCollectNum=" + phCollectNum +
                ", phIsPics='" + phIsPics + '\'' +
                ", phShowType='" + phShowType + '\'' +
                ", pskpId='" + pskpId + '\'' +
                '}';
    }
}
