/*
 * Built by its constructor rather than parsed, with every field set there; afterwards only join
 * changes, through setJoin.
 */
package com.braletec.bean;

/**
 * 查找、排名、推荐列表里的一个圈子：服务器 id、环信群 id、头像、名称、简介、是否已加入。
 */
public class SearcGropBean {
    /**
     * Both ids are strings, id the server's and groupId the chat group's; the constructor takes id
     * first and then groupId, so swapping the arguments would silently swap them.
     */
    private String id;
    private String groupId;
    private String groupImg;
    private String groupName;
    private String groupInfo;
    private boolean join;

    public SearcGropBean(String id, String groupId, String groupImg, String groupName, String groupInfo, boolean join) {
        this.id = id;
        this.groupId = groupId;
        this.groupImg = groupImg;
        this.groupName = groupName;
        this.groupInfo = groupInfo;
        this.join = join;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
