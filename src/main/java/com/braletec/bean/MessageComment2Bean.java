/*
 * Read-only message list: each ResultListBean ties together the commented image, the comment and
 * an optional picture. CommentBean implements CommentHeadInterface and exposes its creator as a
 * Person and its insertTime through getTime, so one comment can head the full comment page without
 * copying.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 消息-评论：别人对我的图片的评论；accessory 是评论所配的图片(可为空)。
 */
public class MessageComment2Bean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /** 被评论的图片 */
        private MessageImageBean data;
        private CommentBean comment;
        /**
         * Uses MessageUserBean.Head as a picture holder; it is null when the comment has no image,
         * so check it before reading URLs.
         */
        private MessageUserBean.Head accessory;

        public MessageImageBean getData() {
            return data;
        }

        public CommentBean getComment() {
            return comment;
        }

        public MessageUserBean.Head getAccessory() {
            return accessory;
        }

        /** 一条评论，可作为全部评论页的头部 */
        public static class CommentBean implements CommentHeadInterface {
            private int id;
            private String content;
            private String insertTime;
            private MessageUserBean creator;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public String getContent() {
                return content;
            }

            public String getInsertTime() {
                return insertTime;
            }

            @Override
            public String getTime() {
                // Returns the same string as getInsertTime, under the name the interface requires.
                return insertTime;
            }

            public MessageUserBean getCreator() {
                return creator;
            }

            @Override
            public Person getPerson() {
                return creator;
            }
        }
    }
}
