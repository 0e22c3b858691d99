/*
 * Holds one page of rows, each pairing an ArticleBean with its thumbnails, a thumbnail count and a
 * style number. thumbnailSum is read from its own key and not computed from thumbnailArray, so the
 * two can differ; code that indexes thumbnailArray should check its size rather than trust the
 * count.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 资讯/头条的返回: one page of news articles, each with its pictures and the style it is shown in.
 */
public class HotTopBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private ArticleBean article;
        private int thumbnailSum;
        /**
         * styleNum is a raw int; nothing here maps its values, and it reads 0 when absent.
         */
        private int styleNum;
        private List<ThumbnailArrayBean> thumbnailArray;

        public ArticleBean getArticle() {
            return article;
        }

        public int getThumbnailSum() {
            return thumbnailSum;
        }

        public int getStyleNum() {
            return styleNum;
        }

        public List<ThumbnailArrayBean> getThumbnailArray() {
            return thumbnailArray;
        }

        public static class ArticleBean {
            private int id;
            private String title;
            private String author;
            /**
             * issueTime stays an unparsed string.
             */
            private String issueTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getIssueTime() {
                return issueTime;
            }
        }

        public static class ThumbnailArrayBean {
            private String appUrl;

            public String getAppUrl() {
                return appUrl;
            }
        }
    }
}
