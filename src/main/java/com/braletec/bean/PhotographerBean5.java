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

    public static class ResultListBean {
        private int id;
        private String name;
        private String nickname;
        private String info;
        private String url;
        private HeadBean head;
        private int messageSum;
        private int shareSum;
        private int loveSum;
        private int commentSum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public HeadBean getHead() {
            return head;
        }

        public int getMessageSum() {
            return messageSum;
        }

        public int getShareSum() {
            return shareSum;
        }

        public int getLoveSum() {
            return loveSum;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public static class HeadBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
