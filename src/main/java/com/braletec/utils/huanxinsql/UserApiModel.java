/*
 * Plain holder with a getter and setter per field for one cached chat record. UserInfoCacheSvc
 * maps each field to a column and uses id as the table key.
 */
package com.braletec.utils.huanxinsql;

/**
 * 本地缓存的聊天用户（或圈子）资料：环信 id、昵称、头像，由 UserInfoCacheSvc 存取。
 */
public class UserApiModel {
    /**
     * Primary key in the cache table; records created from an incoming message carry the chat user
     * name both here and in easeMobUserName.
     */
    private String id;
    private String username;
    private String headImg;
    private String easeMobUserName;
    private String easeMobPassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getEaseMobUserName() {
        return easeMobUserName;
    }

    public void setEaseMobUserName(String easeMobUserName) {
        this.easeMobUserName = easeMobUserName;
    }

    public String getEaseMobPassword() {
        return easeMobPassword;
    }

    public void setEaseMobPassword(String easeMobPassword) {
        this.easeMobPassword = easeMobPassword;
    }
}
