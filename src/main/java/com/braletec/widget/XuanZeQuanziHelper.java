/*
 * A lazily created, process-wide holder for a single int. The synchronized getter makes concurrent
 * first calls share one instance.
 */
package com.braletec.widget;

/**
 * 记住"选择圈子/标签"列表里当前选中的位置，供列表重绘时高亮。全进程一个实例。
 */
public class XuanZeQuanziHelper {
    private static XuanZeQuanziHelper mXuanZeQuanziHelper;
    /**
     * Starts at 0, so position 0 counts as selected until setNumber is called.
     */
    private int number;

    public static synchronized XuanZeQuanziHelper getXuanZeQuanziHelper() {
        if (mXuanZeQuanziHelper == null) {
            mXuanZeQuanziHelper = new XuanZeQuanziHelper();
        }
        return mXuanZeQuanziHelper;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
