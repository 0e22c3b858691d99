/*
 * First level of a two-level filter: type is its label and list holds its second-level options.
 * selected starts false and only callers change it.
 */
package com.braletec.utils.screen;

import java.util.List;

/**
 * 两级筛选的第一级（如出售方式）：名字 type 和选它之后可选的第二级 list。
 */
public class FilterTwoEntity {

    private String type;
    private List<FilterEntity> list;
    private boolean selected;

    public FilterTwoEntity(String type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<FilterEntity> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
