/*
 * Holds one short video's data for the list and the player, filled once through the constructor.
 * Only three fields can change afterwards: the like flag, the play count and the paid flag. This
 * lets a row reflect a like, a new play or a completed payment without rebuilding the item. The
 * comment list is stored as given, not copied.
 */
package com.braletec.video.model;

import com.braletec.bean.CreateVideoCommentsqBean;

import java.util.List;

/**
 * 短视频列表的一项：视频、作者、播放次数、价格与是否已付费、弹幕（data）和免费试看的分钟数。
 */
public class VideoModel {
    private String id;
    private String imgUrl;
    private String name;
    private String time;
    private String info;
    private String videoUrl;
    /**
     * Like flag for this video; setZan flips it after the user acts.
     */
    private boolean zan;
    private String title;
    private String headUrl;
    private String playerTime;
    /**
     * The play count is kept as a String, and setPlayerNum replaces it with the caller's text as
     * is.
     */
    private String playerNum;
    private boolean play;
    /**
     * Paid flag; setPay updates it after a payment.
     */
    private boolean pay;
    private String price;
    /**
     * Comment entries for this video, exactly as passed to the constructor; null if the caller
     * passes null.
     */
    private List<CreateVideoCommentsqBean> data;
    /**
     * An int, unlike most fields here; SampleCoverVideo reads its own trial length as minutes,
     * with 0 or less meaning no limit.
     */
    private int limitTime;

    /**
     * Argument order matters: many neighbouring parameters are Strings, so swapping two of them,
     * say name and time, still compiles.
     */
    public VideoModel(String id, String imgUrl, String name, String time, String info, String videoUrl,
                      boolean zan, String title, String headUrl, String playerTime, String playerNum,
                      boolean play, boolean pay, String price, List<CreateVideoCommentsqBean> data, int limitTime) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.time = time;
        this.info = info;
        this.videoUrl = videoUrl;
        this.zan = zan;
        this.title = title;
        this.headUrl = headUrl;
        this.playerTime = playerTime;
        this.playerNum = playerNum;
        this.play = play;
        this.pay = pay;
        this.price = price;
        this.data = data;
        this.limitTime = limitTime;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getInfo() {
        return info;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /** 时长, 如 "00:02:05" */
    public String getPlayerTime() {
        return playerTime;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    public boolean isPlay() {
        return play;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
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
