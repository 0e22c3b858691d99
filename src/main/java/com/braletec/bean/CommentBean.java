/*
 * Maps one page of comments with their replies. Each ResultListBean has its own id, text, time,
 * creator and targetUsr, plus data, the comment as a DataBean with its reply count, and children,
 * its replies. DataBean implements CommentHeadInterface and hands out its creator as the Person,
 * which lets the reply screen head its list with the comment; ChildrenBean is Serializable so
 * replies can travel with it.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表的返回 (the newer API, with replies): each row is a comment (data) with its replies
 * (children); a comment or reply has its writer (creator), the user it answers (targetUsr), its
 * text and time. A comment travels to the reply screen in a Bundle, so it is Serializable.
 */
public class CommentBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        private String content;
        private String time;
        private MessageUserBean creator;
        private MessageUserBean targetUsr;
        private DataBean data;
        /**
         * Null when the answer carried no replies array, so check before iterating.
         */
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public MessageUserBean getCreator() {
            return creator;
        }

        public MessageUserBean getTargetUsr() {
            return targetUsr;
        }

        public DataBean getData() {
            return data;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /** The comment itself, with the number of its replies; it heads the reply screen. */
        public static class DataBean implements CommentHeadInterface {
            private int id;
            private String content;
            private String time;
            /**
             * Total replies as the answer counted it, held apart from the children list on the
             * row, so the two are never reconciled here.
             */
            private int commentSum;
            private MessageUserBean creator;
            private MessageUserBean targetUsr;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public MessageUserBean getCreator() {
                return creator;
            }

            public MessageUserBean getTargetUsr() {
                return targetUsr;
            }

            /**
             * Returns creator, typed as MessageUserBean, as the Person; this compiles only because
             * MessageUserBean is a Person, and the result is null when no creator was sent.
             */
            @Override
            public Person getPerson() {
                return creator;
            }
        }

        /** A reply to the comment. */
        public static class ChildrenBean implements Serializable {
            private int id;
            private String content;
            private String time;
            private MessageUserBean creator;
            /**
             * The user this reply answers, so a row can read as writer replying to target.
             */
            private MessageUserBean targetUsr;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public MessageUserBean getCreator() {
                return creator;
            }

            public MessageUserBean getTargetUsr() {
                return targetUsr;
            }
        }
    }
}
