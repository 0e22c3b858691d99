/*
 * Holds the list of HomepageImg entries; success has no getter and shows only in toString.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 首页展厅目录的返回: the picture classes shown in the home gallery.
 */
public class HomePageImgSort {

    private boolean success;
    private List<HomepageImg> data;

    public List<HomepageImg> getData() {
        return data;
    }

    @Override
    public String toString() {
        // The list prints through each element's own toString.
        return "HomePageImgSort{success=" + success + ", data=" + data + "}";
    }
}
