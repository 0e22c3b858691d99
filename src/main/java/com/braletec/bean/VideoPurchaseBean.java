/*
 * A list row for one purchased video, filled entirely by the constructor. The constructor takes
 * sixteen values in a fixed order, and only edit and click can change later through setters. In
 * the list, edit switches the row into edit mode and click marks it chosen. deleteId is the
 * purchase record id used for deletion and is separate from id.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我购买的一个视频：视频的信息、购买记录的 id（deleteId, 删除时用）和时间，以及编辑状态下是否选中。
 */
public class VideoPurchaseBean {
    private int id;
    private String imgUrl;
    private String videoName;
    private String time;
    private boolean edit;
    private boolean click;
    private String deleteId;
    private String info;
    /**
     * The play count is kept as text, not a number, so sorting or adding it needs parsing first.
     */
    private String playerNum;
    private String videoTime;
    private String videoUrl;
    private boolean zan;
    private boolean pay;
    /**
     * The price is text too, e.g. "9.90", so parse it before comparing or adding.
     */
    private String price;
    /**
     * The constructor stores this list reference itself, so later changes to the caller's list
     * also show here.
     */
    private List<CreateVideoCommentsqBean> data;
    /** 免费试看的分钟数 */
    private int limitTime;

    /**
     * Several neighbouring parameters share a type (time, playerNum, videoTime, videoUrl and price
     * are all String; edit and click are both boolean), so swapped arguments still compile. Match
     * the order exactly.
     */
    public VideoPurchaseBean(int id, String imgUrl, String videoName, String time, boolean edit, boolean click,
                             String deleteId, String info, String playerNum, String videoTime, String videoUrl,
                             boolean zan, boolean pay, String price, List<CreateVideoCommentsqBean> data, int limitTime) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.videoName = videoName;
        this.time = time;
        this.edit = edit;
        this.click = click;
        this.deleteId = deleteId;
        this.info = info;
        this.playerNum = playerNum;
        this.videoTime = videoTime;
        this.videoUrl = videoUrl;
        this.zan = zan;
        this.pay = pay;
        this.price = price;
        this.data = data;
        this.limitTime = limitTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    /** 购买时间 */
    public String getTime() {
        return time;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getDeleteId() {
        return deleteId;
    }

    public String getInfo() {
        return info;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    /** 视频的发布时间 */
    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isZan() {
        return zan;
    }

    public boolean isPay() {
        return pay;
    }

    public String getPrice() {
        return price;
    }

    public List<CreateVideoCommentsqBean> getData() {
        return data;
    }

    public int getLimitTime() {
        return limitTime;
    }
}
