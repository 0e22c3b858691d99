/*
 * Signed-in user record with a nested head picture, chat account and extension data. Only
 * nickname, head, createGallery and createImageStorage have setters, so screens can update these
 * after an edit, while id, type, username and realName keep their parsed values. HeadBean has
 * setters, so code can build a new head and pass it to setHead.
 */
package com.braletec.bean;

/**
 * 登录用户: the user the server answers at sign-in and registration (the keys of its "user"
 * object), saved by the screens and read back as the signed-in user.
 */
public class LoginInfoDetail {

    private int id;
    /** 1 个人, 2 机构 */
    private int type;
    /** 登录名 (the phone number) */
    private String username;
    private String nickname;
    private String realName;
    /** null until the user has a head picture */
    private HeadBean head;
    /** the chat account; null when the user has none */
    private EasemobBean easemob;
    /**
     * Extra profile data typed by the nested UserExt.UserExtBean; it is null when the answer lacks
     * it.
     */
    private UserExt.UserExtBean userExt;
    /** 0 until the user made a gallery (画廊) */
    private int createGallery;
    /** 0 until the user claimed a picture library (图库) */
    private int createImageStorage;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The getter spells Realname while the field is realName, so reflection over fields sees
     * realName.
     */
    public String getRealname() {
        return realName;
    }

    public HeadBean getHead() {
        return head;
    }

    /**
     * Replaces the whole head object; passing null clears the picture, and getHead then returns
     * null.
     */
    public void setHead(HeadBean head) {
        this.head = head;
    }

    public EasemobBean getEasemob() {
        return easemob;
    }

    public UserExt.UserExtBean getUserExt() {
        return userExt;
    }

    public int getCreateGallery() {
        return createGallery;
    }

    public void setCreateGallery(int createGallery) {
        this.createGallery = createGallery;
    }

    public int getCreateImageStorage() {
        return createImageStorage;
    }

    public void setCreateImageStorage(int createImageStorage) {
        this.createImageStorage = createImageStorage;
    }

    /** 头像: the picture's id and its URLs in the sizes the server keeps */
    public static class HeadBean {
        /**
         * The id and four URLs are set one by one through the setters, so a head built in code is
         * complete only once each setter has been called.
         */
        private int id;
        private String url;
        private String appUrl;
        private String xappUrl;
        private String xxappUrl;

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getXappUrl() {
            return xappUrl;
        }

        public void setXappUrl(String xappUrl) {
            this.xappUrl = xappUrl;
        }

        public void setXxappUrl(String xxappUrl) {
            this.xxappUrl = xxappUrl;
        }
    }

    /** 环信账号 */
    public static class EasemobBean {
        /**
         * Chat user name; null when easemob arrived without it.
         */
        private String easemob_name;

        public String getEasemob_name() {
            return easemob_name;
        }
    }
}
