/*
 * Holds one page of followed users with paging figures: each ResultListBean pairs its own row id
 * with a FollowingBean carrying the user's id, nickname, sign, head picture and one more nested
 * name string. The nested types are separate from the like-named ones in other answers, so their
 * fields must match this answer alone.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我关注的人（通讯录、邀请入圈）：每项的 following 是被关注的用户。
 */
public class GropUserBean {
    private boolean result;
    /**
     * Plain ints; an absent pageSize or pageCount reads as 0.
     */
    private int pageSize;
    private int pageCount;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * The row's own id, separate from following.getId(), which is the followed user's id.
         */
        private int id;
        private FollowingBean following;

        public int getId() {
            return id;
        }

        public FollowingBean getFollowing() {
            return following;
        }
    }

    public static class FollowingBean {
        private int id;
        private String nickname;
        private String sign;
        private HeadBean head;
        private EasemobBean easemob;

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

        public EasemobBean getEasemob() {
            return easemob;
        }
    }

    public static class HeadBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class EasemobBean {
        private String easemob_name;

        public String getEasemob_name() {
            return easemob_name;
        }
    }
}
