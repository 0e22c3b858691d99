/*
 * Builds the user to submit: the caller passes a HeadBean to the constructor, sets its attachment
 * id through getHead, and fills id, nickname and sign with setters.
 */
package com.braletec.bean;

/**
 * 完善个人资料时提交的用户: 昵称, 签名与头像
 */
public class PersonViewBean {

    public static class UserBean {
        private int id;
        private String nickname;
        private String sign;
        private HeadBean head;

        /**
         * head has no setter, so the object given here is the only head this user ever has;
         * passing null leaves getHead returning null.
         */
        public UserBean(HeadBean head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public HeadBean getHead() {
            return head;
        }

        /** 头像: 上传后的附件id */
        public static class HeadBean {
            private int id;

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
