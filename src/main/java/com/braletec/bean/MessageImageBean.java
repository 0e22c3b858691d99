/*
 * Implements Serializable, so any non-null creator or coverPath must also be serializable when
 * this object is written, or Java serialization throws NotSerializableException.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * 消息所指的图片(或晒图)：标题、售卖方式、是否晒图(isPrint 1)、封面和作者。
 */
public class MessageImageBean implements Serializable {
    private int id;
    private String title;
    private int sellType;
    /**
     * Compared with 1 to tell a 晒图 from a plain image.
     */
    private int isPrint;
    private MessageUserBean.Head coverPath;
    private MessageUserBean creator;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSellType() {
        return sellType;
    }

    public int getIsPrint() {
        return isPrint;
    }

    public MessageUserBean.Head getCoverPath() {
        return coverPath;
    }

    public MessageUserBean getCreator() {
        return creator;
    }
}
