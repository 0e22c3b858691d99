/*
 * Holds one page of works from an old-photo activity: each row pairs the follow flag with an
 * ActivityUserBean holding the work's id, its picture and its author. Every row type implements
 * Serializable while the page bean does not; because all nested classes are static, a row and
 * everything it holds can be serialized without the page. Setters exist only for the follow flag,
 * the work and the author's follower count.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老照片活动的作品（一页）: 每件作品的图片、作者, 以及当前用户是否已关注作者（isFollow 1 为已关注）。
 */
public class OldPhotoCollectionBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean implements Serializable {
        /**
         * An int, not a boolean, and setIsFollow accepts any value, so values other than 0 and 1
         * are not rejected here.
         */
        private int isFollow;
        private ActivityUserBean activityUser;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public ActivityUserBean getActivityUser() {
            return activityUser;
        }

        public void setActivityUser(ActivityUserBean activityUser) {
            this.activityUser = activityUser;
        }

        /** One work: its id, its picture and its author. */
        public static class ActivityUserBean implements Serializable {
            private int id;
            private AccessoryBean accessory;
            private UserBean user;

            public int getId() {
                return id;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * A class of its own with width, height, url and xappUrl, distinct from the other
             * AccessoryBean types in the package.
             */
            public static class AccessoryBean implements Serializable {
                private int width;
                private int height;
                private String url;
                private String xappUrl;

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public String getUrl() {
                    return url;
                }

                public String getXappUrl() {
                    return xappUrl;
                }
            }

            public static class UserBean implements Serializable {
                private int id;
                private String nickname;
                private HeadBean head;
                private UserExtBean userExt;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public HeadBean getHead() {
                    return head;
                }

                public UserExtBean getUserExt() {
                    return userExt;
                }

                public static class HeadBean implements Serializable {
                    private String xxappUrl;

                    public String getXxappUrl() {
                        return xxappUrl;
                    }
                }

                public static class UserExtBean implements Serializable {
                    private int followSum;

                    public int getFollowSum() {
                        return followSum;
                    }

                    /**
                     * Together with setIsFollow, this lets a row be updated in place, for example
                     * isFollow from 0 to 1 and followSum from 12 to 13; the two setters are
                     * separate, so the caller has to change both itself.
                     */
                    public void setFollowSum(int followSum) {
                        this.followSum = followSum;
                    }
                }
            }
        }
    }
}
