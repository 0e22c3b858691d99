/*
 * Holds the user search answer: each ResultListBean pairs an int follow flag with a UserBean that
 * has id, nickname, sign and head picture.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 搜索用户的返回: the users found, each with whether the current user follows it (isFollow 1).
 */
public class PhotographerBean {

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
         * Kept as an int rather than a boolean, so it is compared with a value instead of tested
         * directly; an absent value reads as 0, the int default, and there is no setter to change
         * it locally.
         */
        private int isFollow;
        private UserBean user;

        public int getIsFollow() {
            return isFollow;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private String nickname;
            private String sign;
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSign() {
                return sign;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * Only the head picture's url is kept.
             */
            public static class HeadBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
