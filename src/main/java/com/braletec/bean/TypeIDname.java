/*
 * Immutable sale-type choice: a display name and the code sent in a request, with toString giving
 * the name.
 */
package com.braletec.bean;

/**
 * 画廊筛选里的一种售卖方式: 名称和它在请求里的代码（"全部" 为 "null"）。
 */
public class TypeIDname {
    private String name;
    private String id;

    public TypeIDname(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * For 全部 the code is the four-letter text "null", not a null reference, so test it with
     * equals("null").
     */
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
