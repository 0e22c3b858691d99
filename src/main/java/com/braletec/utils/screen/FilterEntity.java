/*
 * One selectable option. key and value are fixed at construction; only the selected flag changes,
 * and FilterRightAdapter.setSelectedEntity is what rewrites it.
 */
package com.braletec.utils.screen;

/**
 * 筛选下拉里的一项：显示的名字（key）和它代表的值（value，如分类 id，“全部”为 "0"）。
 */
public class FilterEntity {

    private String key;
    private String value;
    private boolean selected;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
