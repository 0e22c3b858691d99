/*
 * Holds the photographer search answer as a list of entries that add nothing to Phonetes.DataBean,
 * so each has exactly its fields and getters.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 搜索摄影师的返回: the photographers found, with names, introduction, pictures and counts.
 */
public class PhotographerBean5 {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /** The same photographer as the detail answer (Phonetes) gives. */
    public static class ResultListBean extends Phonetes.DataBean {
    }
}
