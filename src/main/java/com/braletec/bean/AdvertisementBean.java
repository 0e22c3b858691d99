/*
 * Holds one advertisement whose six fields are all set by its constructor; only getters follow, so
 * an instance never changes after it is made.
 */
package com.braletec.bean;

/**
 * One advertisement shown in the home dialog: its title, text, picture, link and target.
 */
public class AdvertisementBean {

    private int id;
    private String title;
    private String desc;
    private String imgPath;
    private String url;
    private int targetId;

    /**
     * Arguments are stored exactly as given, with no check for null or empty text.
     */
    public AdvertisementBean(int id, String title, String desc, String imgPath, String url, int targetId) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.imgPath = imgPath;
        this.url = url;
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getUrl() {
        return url;
    }

    public int getTargetId() {
        return targetId;
    }
}
