/*
 * Stores the shared fields of one danmaku comment as plain properties behind the BaseDanMaku
 * interface, with no checks or conversion. Display defaults are preset, so an entry built only
 * from content and time still carries a mode, size and color. Subclasses inherit both the fields
 * and the accessors.
 */
package com.braletec.video.video;

/**
 * 一条弹幕的公共字段（内容、出现的秒数及显示样式），供各弹幕 bean 继承。
 */
public class DanMakuEntry implements BaseDanMaku {
    private String content;
    /**
     * The appearance time is kept as text, and callers parse it themselves.
     */
    private String time;
    private String rowId;
    private String danUserId;
    /**
     * These defaults apply until a setter replaces them. Mode and size are stored as text, not
     * numbers.
     */
    private String mode = "1";
    private String size = "25";
    /**
     * Color is an int that defaults to 0xffffff, with no alpha byte set.
     */
    private int color = 0xffffff;
    private String unixTime;
    /**
     * Defaults to 0 when never set.
     */
    private int danMakuPoolType;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getRowId() {
        return rowId;
    }

    @Override
    public void setRowId(String rowid) {
        this.rowId = rowid;
    }

    @Override
    public String getDanUserId() {
        return danUserId;
    }

    @Override
    public void setDanUserId(String danUserId) {
        this.danUserId = danUserId;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String getUnixTime() {
        return unixTime;
    }

    @Override
    public void setUnixTime(String unixtime) {
        this.unixTime = unixtime;
    }

    @Override
    public int getDanMakuPoolType() {
        return danMakuPoolType;
    }

    @Override
    public void setDanMakuPoolType(int danMakuPoolType) {
        this.danMakuPoolType = danMakuPoolType;
    }
}
