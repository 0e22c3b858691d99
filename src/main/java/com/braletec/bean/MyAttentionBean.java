/*
 * Read-only follow list: each ResultListBean has a followingname string and a FollowingBean with
 * the user's id, nickname, sign and head. Check isResult, then null-check resultList, following
 * and head before use.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的关注的返回 (the newer API): one page of the users the current user follows.
 */
public class MyAttentionBean {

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
         * Kept apart from following.nickname; this class does not link the two.
         */
        private String followingname;
        private FollowingBean following;

        public String getFollowingname() {
            return followingname;
        }

        public FollowingBean getFollowing() {
            return following;
        }

        public static class FollowingBean {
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
             * Only url is kept, so any other size variants are dropped.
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
