/*
 * One selectable tag in a category's tag list; flag is the only mutable field, so selecting or
 * clearing a tag flips it in place while id and name stay as built.
 */
package com.braletec.bean;

/**
 * 某分类下可选的一个系统标签（id 为 -1 的是“标签自定义”入口）, flag 为是否已选。
 */
public class FindTagBean {
    private int id;
    private String name;
    private boolean flag;

    public FindTagBean(int id, String name, boolean flag) {
        this.id = id;
        this.name = name;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
