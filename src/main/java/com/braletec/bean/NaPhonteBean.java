/*
 * Holds one page of photographers, each row carrying names, intro, url, head, background and four
 * counts. Rows can be sorted by the pinyin of their name through compareTo, with PinYinUtil
 * converting both names each time two rows are compared. The class's only constructor takes a name
 * and leaves every other field at 0 or null.
 */
package com.braletec.bean;

import com.braletec.utils.PinYinUtil;

import java.util.List;

/**
 * 摄影师列表的返回: one page of photographers, each with names, introduction, pictures and counts.
 */
public class NaPhonteBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * A photographer; a bean made from a single letter is a header of the letter index. Rows sort
     * by the pinyin of the name, case aside, so a letter's header comes before its names.
     */
    public static class ResultListBean implements Comparable<ResultListBean> {
        private int id;
        private String name;
        private String nickname;
        private String info;
        private String url;
        private HeadBean head;
        private BackgroundBean background;
        private int messageSum;
        private int shareSum;
        private int loveSum;
        private int commentSum;

        /**
         * Because this is the only constructor, a row built in code has just its name; id reads 0
         * and every other field null or 0.
         */
        public ResultListBean(String name) {
            this.name = name;
        }

        @Override
        public int compareTo(ResultListBean other) {
            // Rows with equal keys compare as 0, and a stable sort keeps them in their input
            // order.
            return key(this).compareTo(key(other));
        }

        /**
         * A null name is passed as the empty string, so getPingYin never receives null. If
         * getPingYin returns zhang for a name and Z for a header, upper-casing gives ZHANG and Z;
         * Z is a prefix of ZHANG, so String.compareTo puts the header first, and lower-case input
         * sorts the same as upper-case.
         */
        private static String key(ResultListBean bean) {
            return PinYinUtil.getPingYin(bean.name == null ? "" : bean.name).toUpperCase();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public HeadBean getHead() {
            return head;
        }

        public BackgroundBean getBackground() {
            return background;
        }

        public int getMessageSum() {
            return messageSum;
        }

        public int getShareSum() {
            return shareSum;
        }

        public int getLoveSum() {
            return loveSum;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public static class HeadBean {
            private String url;
            private String xxappUrl;

            public String getUrl() {
                return url;
            }

            public String getXxappUrl() {
                return xxappUrl;
            }
        }

        public static class BackgroundBean {
            private String appUrl;

            public String getAppUrl() {
                return appUrl;
            }
        }
    }
}
