/*
 * Carries the user id and new nickname to submit; it has setters only, so nothing here reads them
 * back.
 */
package com.braletec.bean;

/**
 * 修改昵称时提交的用户
 */
public class PersonViewEditBean {

    public static class UserBean {
        private int id;
        private String nickname;

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
