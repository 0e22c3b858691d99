/*
 * Fixed at construction: id and qrUrl have no setters, and the class is Serializable so it can be
 * handed on whole.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * 一张可上架的图片（id 和它的二维码地址）。
 */
public class PicBean implements Serializable {
    private int id;
    private String qrUrl;

    public PicBean(int id, String qrUrl) {
        this.id = id;
        this.qrUrl = qrUrl;
    }

    public int getId() {
        return id;
    }

    public String getQrUrl() {
        return qrUrl;
    }
}
