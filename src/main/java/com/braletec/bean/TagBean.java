/*
 * Immutable record of a chosen tag: type, name and id are set once in the constructor and only
 * read afterwards.
 */
package com.braletec.bean;

/**
 * 发布图片时选中的一个标签: type 0 为系统标签（id 为它的 id）, 1 为自定义标签。
 */
public class TagBean {
    private int type;
    private String name;
    private int id;

    public TagBean(int type, String name, int id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
