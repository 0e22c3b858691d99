/*
 * Lists the people who signed up for an activity: each record has its own int id and a user with
 * nickname, real name, phone, sign and head image. Only getters exist, so a missing user or head
 * reads as null, and callers chaining getUser().getHead().getUrl() need a check at each step.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 活动的报名者 (activity/partInUser.action 的回答, 新接口)
 */
public class MyPartInUserBean {

    private boolean result;
    private String resultMsg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 一个报名记录
     */
    public static class ResultListBean {

        /**
         * The record's id, separate from the id of the user inside it.
         */
        private int id;
        private UserBean user;

        public int getId() {
            return id;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * 报名的人
         */
        public static class UserBean {

            private int id;
            private String nickname;
            private String realName;
            /**
             * Phone and real name arrive as plain strings with no format applied here.
             */
            private String phone;
            private String sign;
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRealName() {
                return realName;
            }

            public String getPhone() {
                return phone;
            }

            public String getSign() {
                return sign;
            }

            public HeadBean getHead() {
                return head;
            }

            /**
             * 头像
             */
            public static class HeadBean {

                /**
                 * This head has a single address, url, unlike head beans elsewhere in the package
                 * that also carry xxappUrl.
                 */
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
