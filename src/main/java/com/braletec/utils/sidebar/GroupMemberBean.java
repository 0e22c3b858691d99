/*
 * Plain bean for one friend-list row. PinyinComparator and SortGroupMemberAdapter both read
 * sortLetters with equals and charAt(0), so it must be set and non-empty before the list is sorted
 * or shown.
 */
package com.braletec.utils.sidebar;

/**
 * 通讯录（按首字母分组的好友列表）里的一行：昵称、头像、用户 id、环信 id 和分组字母。
 */
public class GroupMemberBean {
    private String name;
    private String icon;
    /**
     * User id, kept apart from sortid.
     */
    private String id;
    /** 环信 id，没有时为记录 id */
    private String sortid;
    /** 分组字母 A-Z 或 # */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
