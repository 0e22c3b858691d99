/*
 * List of the user's pictures offered for selection; each entry pairs the server data with a local
 * check flag.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的图片 (选作品时列出, 新接口)
 */
public class ActionImageZ {

    private boolean result;
    private String resultMsg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 一张图片
     */
    public static class ResultListBean {

        /**
         * Id kept as a String here, unlike the int ids of the other models.
         */
        private String id;
        /**
         * Selection state and the only mutable field; it starts false unless the input sets it,
         * and setCheck changes it in place, so the list itself records which pictures are chosen.
         */
        private boolean check;
        private CoverPathBean coverPath;

        public String getId() {
            return id;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }

        /**
         * 图片地址
         */
        public static class CoverPathBean {

            private String url;
            private String xappUrl;

            public String getUrl() {
                return url;
            }

            public String getXappUrl() {
                return xappUrl;
            }
        }
    }
}
