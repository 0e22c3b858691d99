/*
 * Holds one page of a photographer's works: pageCount tells how many pages exist, and each entry
 * reaches its cover through pic and then coverPath.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 摄影师作品的返回: one page of works (the picture collection's cover and time), with the number
 * of pages there are.
 */
public class PhoteBan {

    private boolean result;
    /**
     * Counts pages, not entries; resultList holds only the current page's works.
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
        private int id;
        private String inserttime;
        private PicBean pic;

        public int getId() {
            return id;
        }

        public String getInserttime() {
            return inserttime;
        }

        public PicBean getPic() {
            return pic;
        }

        public static class PicBean {
            private CoverPathBean coverPath;

            public CoverPathBean getCoverPath() {
                return coverPath;
            }

            /**
             * Four values of the cover picture: url and appUrl are both addresses given by the
             * answer, and width and height are ints that stay 0 when the answer omits them.
             */
            public static class CoverPathBean {
                private String url;
                private String appUrl;
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public String getAppUrl() {
                    return appUrl;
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
}
