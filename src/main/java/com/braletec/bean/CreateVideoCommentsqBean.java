/*
 * Makes a danmaku entry from text and its time in the video, set through DanMakuEntry's setters.
 */
package com.braletec.bean;

import com.braletec.video.video.DanMakuEntry;

/**
 * 视频的一条弹幕评论：内容和它在视频中出现的秒数（time）。
 */
public class CreateVideoCommentsqBean extends DanMakuEntry {

    public CreateVideoCommentsqBean(String content, String time) {
        setContent(content);
        setTime(time);
    }
}
