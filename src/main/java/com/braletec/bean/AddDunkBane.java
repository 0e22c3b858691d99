/*
 * Answers a posted video comment: result tells whether it was stored, and resultData nests the
 * saved text and insert time, then the poster's id and nickname, then the head picture whose
 * appUrl is reached through getResultData().getUser().getHead().getAppUrl().
 */
package com.braletec.bean;

/**
 * 发表视频评论（弹幕）的应答：resultData 为存下的评论及发表者。
 */
public class AddDunkBane {
    private boolean result;
    private ResultDataBean resultData;

    public boolean isResult() {
        return result;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * The stored comment; its user and head stay null unless the answer carried them, so reading
     * the avatar needs a null check at each level.
     */
    public static class ResultDataBean {
        private String content;
        private String inserttime;
        private UserBean user;

        public String getContent() {
            return content;
        }

        public String getInserttime() {
            return inserttime;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private String nickname;
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public HeadBean getHead() {
                return head;
            }

            public static class HeadBean {
                private String appUrl;

                public String getAppUrl() {
                    return appUrl;
                }
            }
        }
    }
}
