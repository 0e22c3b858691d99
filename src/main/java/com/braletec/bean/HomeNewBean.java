/*
 * Holds the home answer in four lists: slides, news lines grouped in inner lists, photographers
 * with their counts, and areas. Every nested type implements Serializable, since writing the
 * object throws NotSerializableException if any field type does not. HomeBean reuses
 * PhotographersBean by extending it, so changing its fields changes both answers.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据的返回: the banner slides, the news lines (two a page), the photographers shown in the
 * gallery and the areas of the location menu. Kept in the home cache, so Serializable.
 */
public class HomeNewBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the computed one follows the class shape; adding or
     * removing a field leaves copies written before unreadable, failing with
     * InvalidClassException.
     */
    private List<AppSildersBean> appSilders;
    /**
     * A list of lists: news.get(0).get(1) is the second line of the first group, and nothing here
     * fixes the inner size, so check each inner list's size before indexing.
     */
    private List<List<NewsBean>> news;
    private List<PhotographersBean> photographers;
    private List<AreasBean> areas;

    public List<AppSildersBean> getAppSilders() {
        return appSilders;
    }

    public List<List<NewsBean>> getNews() {
        return news;
    }

    public List<PhotographersBean> getPhotographers() {
        return photographers;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    /** A banner slide: its picture and the target it opens. */
    public static class AppSildersBean implements Serializable {
        /**
         * name and title are separate strings; either may be null.
         */
        private String name;
        private String title;
        private String url;
        /**
         * targetType and targetId read 0 when the answer leaves them out.
         */
        private int targetType;
        private int targetId;
        private AccessoryBean accessory;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getTargetId() {
            return targetId;
        }

        public AccessoryBean getAccessory() {
            return accessory;
        }

        public static class AccessoryBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class NewsBean implements Serializable {
        private int id;
        private String title;
        private String author;
        /**
         * The column's title is nested one level down, so getColumn() can be null.
         */
        private ColumnBean column;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public ColumnBean getColumn() {
            return column;
        }

        public static class ColumnBean implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }

    public static class PhotographersBean implements Serializable {
        private int id;
        /**
         * name and nickname are separate strings filled from separate keys.
         */
        private String name;
        private String nickname;
        private String info;
        private String url;
        private HeadBean head;
        /**
         * The four counts are ints and read 0 when absent.
         */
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

        public static class HeadBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * id reads 0 and areaName null when the answer leaves them out.
     */
    public static class AreasBean implements Serializable {
        private int id;
        private String areaName;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
