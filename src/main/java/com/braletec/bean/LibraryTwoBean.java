/*
 * Read-only page of works: each ResultListBean carries an id, the sellType code and a cover, and
 * resultList is null when absent.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图库里公开的作品（一页）: 每件的 id、售卖方式（0 无偿, 1 平价, 2 特价, 3 竞价, 4 展示）和封面。
 */
public class LibraryTwoBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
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
            private String appUrl;
            /**
             * Width and height are ints: compute a ratio in floating point, since 900/600 as ints
             * gives 1 but as doubles gives 1.5, and guard against 0.
             */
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
