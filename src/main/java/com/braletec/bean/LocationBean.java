/*
 * Immutable region picked by the user; getName is the PopWindowInterface method, so a popup built
 * on that interface shows the full name, not easyName.
 */
package com.braletec.bean;

import com.braletec.ui.popupwindow.PopWindowInterface;

/**
 * 当前选择的地区: id, 全称, 简称
 */
public class LocationBean implements PopWindowInterface {

    private String id;
    private String name;
    private String easyName;

    public LocationBean(String id, String name, String easyName) {
        this.id = id;
        this.name = name;
        this.easyName = easyName;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getEasyName() {
        return easyName;
    }
}
