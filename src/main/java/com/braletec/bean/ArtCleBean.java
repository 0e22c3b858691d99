/*
 * Maps one page of a photographer's articles: result flags success, pageCount gives how many pages
 * exist, and resultList wraps each article in a ResultListBean. Each ArticleBean carries its
 * title, description, insert time, a view count and three pictures, each a PictureBean with
 * address and pixel size. The view count is the only field with a setter, so it is the only value
 * a caller can change after the answer is read.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 摄影师文章的返回: one page of articles, with the number of pages there are.
 */
public class ArtCleBean {

    private boolean result;
    /**
     * A count of pages, not of articles; 0 means there is nothing to load.
     */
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
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            private int id;
            private String title;
            private String describes;
            private String insertTime;
            private int skim_times;
            /**
             * Three forms of the article picture, held separately; any of them may be null when
             * the answer left it out, so pick one only after checking it.
             */
            private PictureBean thumbnail;
            private PictureBean appthumbnail;
            private PictureBean pcthumbnail;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribes() {
                return describes;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public int getSkim_times() {
                return skim_times;
            }

            public void setSkim_times(int skim_times) {
                this.skim_times = skim_times;
            }

            public PictureBean getThumbnail() {
                return thumbnail;
            }

            public PictureBean getAppthumbnail() {
                return appthumbnail;
            }

            public PictureBean getPcthumbnail() {
                return pcthumbnail;
            }
        }

        /** A picture of an article, with its size. */
        public static class PictureBean {
            private String url;
            /**
             * Both sizes read 0 when the answer left them out, so a ratio worked from them, such
             * as width over height, must guard against dividing by zero.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
