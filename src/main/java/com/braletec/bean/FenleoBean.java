/*
 * Holds the full category list as Typefen rows, each a main category with its subcategories.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 全部图片分类（大类，各带小类）。
 */
public class FenleoBean {
    private boolean result;
    private List<Typefen> resultList;

    public List<Typefen> getResultList() {
        return resultList;
    }
}
