/*
 * Holds the hot-search answer as rows, each with two lists: data, whose DataBean items carry the
 * shown fields and target ids, and alist, the pictures with their sizes. A DataBean holds nested
 * parts for every kind at once (AccessoryBean, ActivityBean, PictureBean), and any part the answer
 * leaves out is null. The chain getPicture().getCreator().getHead().getXxappUrl() passes three
 * objects that can each be absent.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 首页热搜的返回: one page of rows; each row shows its first entry (a picture, activity, gallery,
 * photographer, video or shared post with its picture and tag) and opens its target by
 * targetType and targetId.
 */
public class HomeHotSearchBean {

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
         * data may be empty for a row; reading its first entry with get(0) then throws
         * IndexOutOfBoundsException.
         */
        private List<DataBean> data;
        private List<AlistBean> alist;

        public List<DataBean> getData() {
            return data;
        }

        public List<AlistBean> getAlist() {
            return alist;
        }

        /** A picture of a shared post listed with the row, with its size. */
        public static class AlistBean {
            private String appUrl;
            /**
             * Sizes are ints, so a ratio taken from them must use floating point: 800 / 600 gives
             * 1 in int arithmetic but 1.333 as doubles.
             */
            private int width;
            private int height;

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

        public static class DataBean {
            /**
             * type and targetType are two separate ints; nothing here ties one to the other.
             */
            private int type;
            private String title;
            private String info;
            private String tag;
            /**
             * inserttime stays an unparsed string.
             */
            private String inserttime;
            /**
             * targetType and targetId both read 0 when the answer leaves them out.
             */
            private int targetType;
            private int targetId;
            private String url;
            private AccessoryBean accessory;
            private ActivityBean activity;
            private PictureBean picture;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getTag() {
                return tag;
            }

            public String getInserttime() {
                return inserttime;
            }

            public int getTargetType() {
                return targetType;
            }

            public int getTargetId() {
                return targetId;
            }

            public String getUrl() {
                return url;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public PictureBean getPicture() {
                return picture;
            }

            public static class AccessoryBean {
                /**
                 * url and appUrl are filled from two keys, and either may be null on its own.
                 */
                private String url;
                private String appUrl;

                public String getUrl() {
                    return url;
                }

                public String getAppUrl() {
                    return appUrl;
                }
            }

            public static class ActivityBean {
                /**
                 * A count kept as an int; unset, it reads as 0.
                 */
                private int activityUserSum;

                public int getActivityUserSum() {
                    return activityUserSum;
                }
            }

            public static class PictureBean {
                private CreatorBean creator;

                public CreatorBean getCreator() {
                    return creator;
                }

                public static class CreatorBean {
                    private String nickname;
                    private HeadBean head;

                    public String getNickname() {
                        return nickname;
                    }

                    public HeadBean getHead() {
                        return head;
                    }

                    public static class HeadBean {
                        private String xxappUrl;

                        public String getXxappUrl() {
                            return xxappUrl;
                        }
                    }
                }
            }
        }
    }
}
