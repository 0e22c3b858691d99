/*
 * Maps the list of comments on a video: each ResultListBean holds an id, text, insert time and a
 * UserBeanX with nickname and a HeadBeanX avatar. Unlike most beans here, each level has setters,
 * so a caller can build or edit a row by hand as well as read one from an answer.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 视频评论（弹幕）列表的应答：每条有内容、时间和发表的用户（昵称、头像）。
 */
public class BarrageBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        private String content;
        private String inserttime;
        private UserBeanX user;

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        public UserBeanX getUser() {
            return user;
        }

        public void setUser(UserBeanX user) {
            this.user = user;
        }

        public static class UserBeanX {
            private String nickname;
            private HeadBeanX head;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public HeadBeanX getHead() {
                return head;
            }

            public void setHead(HeadBeanX head) {
                this.head = head;
            }

            /**
             * Holds two avatar addresses, of which only appUrl can be set from outside.
             */
            public static class HeadBeanX {
                private String appUrl;
                private String xxappUrl;

                public void setAppUrl(String appUrl) {
                    this.appUrl = appUrl;
                }

                /** 小图; 只带 appUrl 时用 appUrl */
                public String getXxappUrl() {
                    // For example, with xxappUrl "s.jpg" and appUrl "a.jpg" this returns "s.jpg";
                    // with xxappUrl null it returns "a.jpg"; with both null it returns null. A row
                    // built by hand through setAppUrl therefore still answers here.
                    return xxappUrl != null ? xxappUrl : appUrl;
                }
            }
        }
    }
}
