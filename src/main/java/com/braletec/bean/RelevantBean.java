/*
 * Holds the related video list: each entry wraps a video's DataBean with the viewer's pay and like
 * flags, and each video carries its cover and its comments. Each comment extends DanMakuEntry, so
 * the list can be used wherever DanMakuEntry objects are, with its time taken from videoTime.
 */
package com.braletec.bean;

import com.braletec.video.video.DanMakuEntry;

import java.util.List;

/**
 * 相关视频列表的应答：每项为一个视频（data）以及当前用户是否点赞、是否已付费。
 */
public class RelevantBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * Both flags are read-only here and are false when absent, the boolean default.
         */
        private boolean isPay;
        private boolean isLove;
        private DataBean data;

        public boolean isIsPay() {
            return isPay;
        }

        public boolean isIsLove() {
            return isLove;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            private String info;
            private String url;
            private String inserttime;
            private int viewNum;
            /** 时长(秒) */
            private long time;
            /**
             * A double, so amounts keep their decimal part as sent. limitTime is in minutes while
             * time is in seconds, so comparing them needs limitTime times 60: for example 3
             * minutes is 180 seconds.
             */
            private double price;
            /** 免费试看的分钟数 */
            private int limitTime;
            private CoverBean cover;
            private List<CreateVideoCommentsBean> createVideoComments;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getUrl() {
                return url;
            }

            public String getInserttime() {
                return inserttime;
            }

            public int getViewNum() {
                return viewNum;
            }

            public long getTime() {
                return time;
            }

            public double getPrice() {
                return price;
            }

            public int getLimitTime() {
                return limitTime;
            }

            public CoverBean getCover() {
                return cover;
            }

            public List<CreateVideoCommentsBean> getCreateVideoComments() {
                return createVideoComments;
            }

            public static class CoverBean {
                private String appUrl;

                public String getAppUrl() {
                    return appUrl;
                }
            }

            /** 视频的一条弹幕：内容和出现的秒数（videoTime） */
            public static class CreateVideoCommentsBean extends DanMakuEntry {
                private String videoTime;

                public String getVideoTime() {
                    return videoTime;
                }

                /**
                 * Overrides DanMakuEntry's getTime, so any code reading the time through
                 * DanMakuEntry gets videoTime instead of DanMakuEntry's own result.
                 */
                @Override
                public String getTime() {
                    return videoTime;
                }
            }
        }
    }
}
