/*
 * Holds one page of organisations, each row pairing a UserBean with the list of its followers, and
 * each follower wrapping another UserBean of the same type. UserBean carries name, sign, address,
 * head, counts and the organisation the user created, and ResultListBean sorts rows by that user's
 * nickname through PinYinUtil. A few setters allow a row's user, nickname, head, head url and
 * address to be set in code, and setting the user or nickname changes the row's sort key.
 */
package com.braletec.bean;

import com.braletec.utils.PinYinUtil;

import java.util.List;

/**
 * 摄影机构列表的返回: one page of organisations, each with its user (name, head, signature, the
 * organisation it created, its counts) and the users following it.
 */
public class ObtainBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /** Rows sort by the pinyin of the nickname, case aside, as the letter index expects. */
    public static class ResultListBean implements Comparable<ResultListBean> {
        private UserBean user;
        /**
         * Each follower is the same UserBean type as the row's own user, so its head, counts and
         * organisation are read the same way.
         */
        private List<FollowsBean> follows;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<FollowsBean> getFollows() {
            return follows;
        }

        /**
         * The order reads the nickname at call time, so setting a new nickname after sorting can
         * leave the list out of order until it is sorted again.
         */
        @Override
        public int compareTo(ResultListBean other) {
            return key(this).compareTo(key(other));
        }

        /**
         * A null user or null nickname is passed as the empty string, so getPingYin never receives
         * null; for example nicknames mapped to LI and LIU compare with LI first, as it is a
         * prefix of LIU.
         */
        private static String key(ResultListBean bean) {
            String name = bean.user == null || bean.user.nickname == null ? "" : bean.user.nickname;
            return PinYinUtil.getPingYin(name).toUpperCase();
        }

        public static class UserBean {
            private int id;
            private String nickname;
            private String sign;
            private String address;
            private HeadBean head;
            private UserExtBean userExt;
            /**
             * Holds only the name and url of the organisation this user created, and stays null
             * when the data has none.
             */
            private MyCreateOrganizationBean myCreateOrganization;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSign() {
                return sign;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public HeadBean getHead() {
                return head;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            public UserExtBean getUserExt() {
                return userExt;
            }

            public MyCreateOrganizationBean getMyCreateOrganization() {
                return myCreateOrganization;
            }

            public static class HeadBean {
                private String url;
                private String xxappUrl;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }

            public static class UserExtBean {
                /**
                 * Three separate int counts; an absent one reads as 0.
                 */
                private int collSum;
                private int picSum;
                private int followSum;

                public int getCollSum() {
                    return collSum;
                }

                public int getPicSum() {
                    return picSum;
                }

                public int getFollowSum() {
                    return followSum;
                }
            }

            public static class MyCreateOrganizationBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class FollowsBean {
            private UserBean user;

            public UserBean getUser() {
                return user;
            }
        }
    }
}
