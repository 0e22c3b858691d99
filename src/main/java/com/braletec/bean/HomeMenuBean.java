/*
 * Holds one menu item, fully mutable through setters: its id, its name, and two icon values as
 * ints, checkedIcon for the checked state and icon otherwise.
 */
package com.braletec.bean;

/**
 * 图库筛选菜单的一项: id、名称和它选中、未选中时的图标。
 */
public class HomeMenuBean {
    private int id;
    private String name;
    /**
     * Unset, both icon values read 0.
     */
    private int icon;
    private int checkedIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCheckedIcon() {
        return checkedIcon;
    }

    public void setCheckedIcon(int checkedIcon) {
        this.checkedIcon = checkedIcon;
    }
}
