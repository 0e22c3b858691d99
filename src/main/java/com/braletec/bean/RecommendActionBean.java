/*
 * Holds the recommended activities answer: the flag and message, then a list whose entries give
 * id, title, info, a cover holding its url and a type holding its id. Every field only has a
 * getter, so the list is read exactly as received.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 推荐活动 (activity/recommend.action 的回答, 新接口)
 */
public class RecommendActionBean {

    private boolean result;
    private String resultMsg;
    /**
     * Spelled resultlist with a lowercase l, unlike resultList in the other list answers; the
     * getter follows the same spelling.
     */
    private List<ResultlistBean> resultlist;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    /**
     * 一个推荐的活动
     */
    public static class ResultlistBean {

        private int id;
        private String title;
        private String info;
        private CoverBean cover;
        private TypeBean type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public CoverBean getCover() {
            return cover;
        }

        public TypeBean getType() {
            return type;
        }

        /**
         * 封面
         */
        public static class CoverBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * 活动类型
         */
        public static class TypeBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
