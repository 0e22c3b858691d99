/*
 * Pairs an int icon reference with a label for one side menu entry, both fixed at construction
 * since there are no setters.
 */
package com.braletec.bean;

/**
 * 侧滑菜单项: an icon and its name
 */
public class SlidingMenuOption {
    private int iconRes;
    private String name;

    public SlidingMenuOption(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
