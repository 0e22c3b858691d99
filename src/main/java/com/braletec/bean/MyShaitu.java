/*
 * Lists the user's shared posts: each row holds text, a time string, a creator and a list of
 * thumbnails with ids, all reachable only through getters.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的晒图：每项是一条晒图(文字、时间、作者、图片)。
 */
public class MyShaitu {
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
        private String info;
        /**
         * The time is a string returned as stored, with no parsing here.
         */
        private String createtime;
        private CreatorBean creator;
        private List<CreatePhotoesBean> createPhotoes;

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getCreatetime() {
            return createtime;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public List<CreatePhotoesBean> getCreatePhotoes() {
            return createPhotoes;
        }

        /**
         * Adds nothing to MessageUserBean, so a creator has exactly that class's fields and
         * methods and can be passed wherever a MessageUserBean is expected.
         */
        public static class CreatorBean extends MessageUserBean {
        }

        public static class CreatePhotoesBean {
            private int id;
            private String thumbnailurl;

            public int getId() {
                return id;
            }

            public String getThumbnailurl() {
                return thumbnailurl;
            }
        }
    }
}
