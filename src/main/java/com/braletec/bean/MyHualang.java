/*
 * Carries the current user's gallery data as a chain from user to gallery to cover, plus userExt's
 * follower count, each link reachable only through getters. A caller reaching the cover writes
 * getUser().getGallery().getCover() and must check each step for null, since any link may be
 * missing.
 */
package com.braletec.bean;

/**
 * 当前用户的资料里与画廊有关的部分（user/getPerson 的回答）: result 和 user（id、画廊、粉丝数）。
 */
public class MyHualang {
    private boolean result;
    private String resultMsg;
    private UserBean user;

    public boolean isResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The user id is an int, so an absent id reads as 0 rather than null.
     */
    public static class UserBean {
        private int id;
        private GalleryBean gallery;
        private UserExtBean userExt;

        public int getId() {
            return id;
        }

        public GalleryBean getGallery() {
            return gallery;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }

        public static class GalleryBean {
            private int id;
            private String name;
            private String info;
            private CoverBean cover;

            public String getName() {
                return name;
            }

            public String getInfo() {
                return info;
            }

            public CoverBean getCover() {
                return cover;
            }

            /**
             * Keeps both url and xxappUrl for one image with its int id; the getters return them
             * as stored and never choose between them.
             */
            public static class CoverBean {
                private int id;
                private String url;
                private String xxappUrl;

                public String getXxappUrl() {
                    return xxappUrl;
                }

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class UserExtBean {
            private int followSum;

            public int getFollowSum() {
                return followSum;
            }
        }
    }
}
