/*
 * Only the nested RefArticleListBean carries data: one related article with an id, title,
 * description, insert time, view count and thumbnails. The outer class has no fields, so it serves
 * only as a namespace for that type.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 相关文章: the articles listed with an article, each with up to three thumbnails.
 */
public class XianguanBean {

    public static class RefArticleListBean {
        private int id;
        private String title;
        private String describes;
        private String insert_time;
        private int skim_times;
        private List<ThumbnailBean> thumbnail;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribes() {
            return describes;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public int getSkim_times() {
            return skim_times;
        }

        /**
         * The view count is the only writable field, so code can bump it locally, e.g.
         * setSkim_times(getSkim_times() + 1) turns 41 into 42 without reloading.
         */
        public void setSkim_times(int skim_times) {
            this.skim_times = skim_times;
        }

        public List<ThumbnailBean> getThumbnail() {
            return thumbnail;
        }

        /**
         * Width and height come as ints alongside the URL, so a view can size its box before the
         * image loads, e.g. 300 by 200 gives a 3:2 frame.
         */
        public static class ThumbnailBean {
            private String url;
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
