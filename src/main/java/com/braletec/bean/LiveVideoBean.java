/*
 * Built in code, not parsed: the constructor fills every field except url, and only num and url
 * can change afterwards. A live item (type 1) uses rtmpUrl, and a replay uses url.
 */
package com.braletec.bean;

/**
 * 直播列表的一项：type 为 1 时是正在进行的直播（rtmpUrl），否则是直播回放（url）。
 */
public class LiveVideoBean {
    private String id;
    private String imgPath;
    private String time;
    private String name;
    private String title;
    private String num;
    private String flvUrl;
    private String rtmpUrl;
    private String header;
    /**
     * Compared with 1 to choose between live and replay.
     */
    private int type;
    private String url;

    public LiveVideoBean(String id, String imgPath, String time, String name, String title, String num,
                         String flvUrl, String rtmpUrl, String header, int type) {
        this.id = id;
        this.imgPath = imgPath;
        this.time = time;
        this.name = name;
        this.title = title;
        this.num = num;
        this.flvUrl = flvUrl;
        this.rtmpUrl = rtmpUrl;
        this.header = header;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    /** 直播的开始时间, 回放的时长 */
    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** 观看人数 */
    public String getNum() {
        return num;
    }

    /**
     * Replaces the viewer count as a string; no parsing or range check happens.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getHeader() {
        return header;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * For replays this must be called before getUrl is read, which returns null until then.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
