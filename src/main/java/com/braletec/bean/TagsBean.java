/*
 * Immutable gallery category pairing a display name with its id.
 */
package com.braletec.bean;

/**
 * 画廊里的一个图片分类（名称和 id, "全部" 的 id 为 0）。
 */
public class TagsBean {
    private String name;
    private int id;

    public TagsBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the bare name, so a widget that displays items by toString shows only the category
     * name.
     */
    @Override
    public String toString() {
        return name;
    }
}
