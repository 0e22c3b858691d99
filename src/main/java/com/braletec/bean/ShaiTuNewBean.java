/*
 * Holds a list of shared-picture posts: each entry pairs a post's DataBean with the viewer's like
 * flag, and a post carries its text, time, counters, creator, cover and pictures. The like flag
 * and the three counters have setters, so a like, comment or share can be reflected by changing
 * this object in place, while everything else stays as received. PhotoBean serves both for the
 * cover and for each picture.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 晒图列表：每项 data 是一条晒图(文字、图片、作者、赞/评论/分享数)，isLove 为当前用户是否已赞。
 */
public class ShaiTuNewBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private DataBean data;
        private boolean isLove;

        public DataBean getData() {
            return data;
        }

        /**
         * Named getIsLove, not isIsLove like the other boolean getters here. setIsLove changes
         * only the flag, so changing it alone leaves the flag and loveSum out of step; after a
         * like, false with loveSum 4 becomes true with 5 only if setLoveSum is also called.
         */
        public boolean getIsLove() {
            return isLove;
        }

        public void setIsLove(boolean isLove) {
            this.isLove = isLove;
        }

        public static class DataBean {
            private int id;
            private String info;
            private String createtime;
            private int loveSum;
            private int commentSum;
            private int shareSum;
            private MessageUserBean creator;
            private PhotoBean coverPath;
            private List<CreatePhotoesBean> createPhotoes;

            public int getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getLoveSum() {
                return loveSum;
            }

            public void setLoveSum(int loveSum) {
                this.loveSum = loveSum;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public int getShareSum() {
                return shareSum;
            }

            public void setShareSum(int shareSum) {
                this.shareSum = shareSum;
            }

            public MessageUserBean getCreator() {
                return creator;
            }

            public PhotoBean getCoverPath() {
                return coverPath;
            }

            public List<CreatePhotoesBean> getCreatePhotoes() {
                return createPhotoes;
            }

            /** 晒图里的一张图片 */
            public static class CreatePhotoesBean {
                private int id;
                private String createtime;
                /**
                 * A plain string kept beside the full accessory, so a picture has both a thumbnail
                 * address and the PhotoBean's url and appUrl.
                 */
                private String thumbnailurl;
                private PhotoBean accessory;

                public int getId() {
                    return id;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getThumbnailurl() {
                    return thumbnailurl;
                }

                public PhotoBean getAccessory() {
                    return accessory;
                }
            }

            /** 一张图片的地址和尺寸 */
            public static class PhotoBean {
                /**
                 * width and height are ints that read 0 when the answer leaves them out, so any
                 * ratio taken from them has to guard against division by zero.
                 */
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
