/*
 * Holds the picture shown atop the all-comments page; every field has a setter, so a caller can
 * fill it by hand, and being Serializable it can travel whole in a Bundle.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * 全部评论页头部所示的图片：id、作者昵称、标题、配图地址。
 */
public class CommentPicBean implements Serializable {
    private int id;
    private String name;
    /**
     * Text of the picture, kept apart from name, which holds the author's nickname.
     */
    private String pic_content;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_content() {
        return pic_content;
    }

    public void setPic_content(String pic_content) {
        this.pic_content = pic_content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
