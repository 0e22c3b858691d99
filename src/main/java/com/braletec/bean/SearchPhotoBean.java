/*
 * Holds the picture search answer: each entry has an id, an int sell type and a cover that holds
 * only its url. Every field is read-only, so the list is used as received.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 搜索图片的返回: the pictures found, each with its cover and sell type (3 竞价).
 */
public class SearchPhotoBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        /**
         * A plain int code, 0 when the answer omits it.
         */
        private int sellType;
        private CoverPathBean coverPath;

        public int getId() {
            return id;
        }

        public int getSellType() {
            return sellType;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }

        public static class CoverPathBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
