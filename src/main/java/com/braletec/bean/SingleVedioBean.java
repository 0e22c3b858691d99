/*
 * Carries one video reply: result tells whether the request succeeded, and data holds the viewer's
 * pay and like flags plus the video itself. The video links to two PictureBean images, the author
 * head and the cover, each giving its address through getAppUrl, and to a list of timed comments.
 * A caller reads getData().getVideo() step by step, and each nested object is a plain reference
 * that stays null if the reply lacked it.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 单个视频的返回: the video (cover, author, address, length, price, free seconds, danmaku comments)
 * and whether the current user liked and paid for it.
 */
public class SingleVedioBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These field names begin with is, so the getters come out as isIsPay and isIsLove. A
         * field-based JSON mapper matches the field names isPay and isLove, not the getter names,
         * so renaming the fields changes which keys fill them.
         */
        private boolean isPay;
        private boolean isLove;
        private VideoBean video;

        public boolean isIsPay() {
            return isPay;
        }

        public boolean isIsLove() {
            return isLove;
        }

        public VideoBean getVideo() {
            return video;
        }

        public static class VideoBean {
            private int id;
            private String title;
            private String info;
            private String url;
            private String inserttime;
            private String videoerName;
            private PictureBean videoerHead;
            private PictureBean cover;
            private long time;
            private double price;
            private int limitTime;
            private int viewNum;
            /**
             * A list reference that is null when the reply omits it, so check it before iterating;
             * each entry pairs a comment's text with the second it belongs to.
             */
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

            public String getVideoerName() {
                return videoerName;
            }

            public PictureBean getVideoerHead() {
                return videoerHead;
            }

            public PictureBean getCover() {
                return cover;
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

            public int getViewNum() {
                return viewNum;
            }

            public List<CreateVideoCommentsBean> getCreateVideoComments() {
                return createVideoComments;
            }

            /**
             * Shared by the author head and the cover, so both are read the same way through
             * getAppUrl.
             */
            public static class PictureBean {
                private String appUrl;

                public String getAppUrl() {
                    return appUrl;
                }
            }

            /** A danmaku comment: its text and the second of the video it shows at. */
            public static class CreateVideoCommentsBean {
                private String content;
                private int videoTime;

                public String getContent() {
                    return content;
                }

                public int getVideoTime() {
                    return videoTime;
                }
            }
        }
    }
}
