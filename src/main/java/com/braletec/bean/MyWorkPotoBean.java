/*
 * Holds one page of the user's activity works and, beside it, the author in data.user. Each work
 * links its activity and its own AccessoryBean, which carries width and height with xappUrl,
 * unlike MyPhotoBean.AccessoryBean.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我参加活动的作品（一页）和作者本人: 每件作品的 id、投稿时间、评论数、票数、所属活动和图片。
 */
public class MyWorkPotoBean {
    private boolean result;
    private List<ResultListBean> resultList;
    private DataBean data;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public DataBean getData() {
        return data;
    }

    public static class ResultListBean {
        private int id;
        private String arriveTime;
        /**
         * Comment and vote counts are ints taken from the data; nothing here updates them.
         */
        private int commentSum;
        private int voteSum;
        private ActivityBean activity;
        private AccessoryBean accessory;

        public int getId() {
            return id;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public int getVoteSum() {
            return voteSum;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public AccessoryBean getAccessory() {
            return accessory;
        }

        public static class ActivityBean {
            private int id;
            private String title;
        }

        public static class AccessoryBean {
            /**
             * Width and height are ints, so the aspect ratio is known before the image loads, for
             * example 800 by 600 gives 4:3; an absent size reads as 0, and dividing by it would
             * need a check.
             */
            private int width;
            private int height;
            private String xappUrl;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getXappUrl() {
                return xappUrl;
            }
        }
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /** The author, copied field by field into the next screen's bean. */
        public static class UserBean {
            private int id;
            private String nickname;
            private Object head;

            @Override
            public String toString() {
                // Prints only id and nickname; head, an Object of any shape, is left out.
                return "UserBean{id=" + id + ", nickname=" + nickname + "}";
            }
        }
    }
}
