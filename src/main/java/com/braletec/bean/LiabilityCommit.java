/*
 * Read-only comment page: resultList holds ResultListBean entries, each pointing to a CreatorBean
 * and its HeadBean. The class has no success flag, so callers can only null-check resultList,
 * creator and head before reading down.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 评论列表的返回 (the newer comment API): one page of comments, each with its text, time and
 * writer (nickname and head picture).
 */
public class LiabilityCommit {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String content;
        /**
         * Posting time kept as the server's string, not parsed into a date.
         */
        private String insertTime;
        private CreatorBean creator;

        public String getContent() {
            return content;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public static class CreatorBean {
            private String nickname;
            private HeadBean head;

            public String getNickname() {
                return nickname;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * url and xxappUrl are separate addresses, and either can be null on its own.
             */
            public static class HeadBean {
                private String url;
                private String xxappUrl;

                public String getUrl() {
                    return url;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }
    }
}
