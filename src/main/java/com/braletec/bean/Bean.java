/*
 * Maps the current user's state for one picture as four ints inside DataBean; data must be checked
 * for null before any of them is read.
 */
package com.braletec.bean;

/**
 * 图片状态的返回: whether the current user follows the author, loved, commented and collected
 * the picture (non-zero means yes).
 */
public class Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A field missing from the answer reads as 0, which counts as no.
         */
        private int follow;
        private int love;
        private int comment;
        private int collection;

        public int getFollow() {
            return follow;
        }

        public int getLove() {
            return love;
        }

        public int getComment() {
            return comment;
        }

        public int getCollection() {
            return collection;
        }
    }
}
