/*
 * Bundles the options for a filter dropdown: each category item carries its own second-level list,
 * while filters is one flat list. Both stay null until set.
 */
package com.braletec.utils.screen;

import java.util.List;

/**
 * 交给 FilterView 的全部选项：两级的 category，一级的 filters。
 */
public class FilterData {

    private List<FilterTwoEntity> category;
    private List<FilterEntity> filters;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
