/*
 * Holds one page of messages: each ResultListBean keeps its text, time and writer, and the
 * writer's UserBean nests its own HeadBean with the picture url. pageCount is the only paging
 * figure, and an absent one reads as 0.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 摄影师留言的返回: one page of guest-book messages (text, time, writer), with the number of
 * pages there are.
 */
public class GuestBookBean {

    private boolean result;
    private int pageCount;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        private String info;
        /**
         * inserttime here and insertTime on the writer are distinct fields that differ in case, so
         * each maps to its own key; this one is the message's time.
         */
        private String inserttime;
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInserttime() {
            return inserttime;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickname;
            private String insertTime;
            private HeadBean head;

            public String getNickname() {
                return nickname;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public HeadBean getHead() {
                return head;
            }

            public static class HeadBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
