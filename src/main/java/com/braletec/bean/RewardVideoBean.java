/*
 * Pairs an option's title with a selected flag; only the flag can change, and nothing here keeps
 * just one option selected, so the caller must clear the others.
 */
package com.braletec.bean;

/**
 * 打赏弹窗里的一个金额选项（"自定义" 或金额），icon 为是否选中。
 */
public class RewardVideoBean {
    private String title;
    private boolean icon;

    public RewardVideoBean(String title, boolean icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }
}
