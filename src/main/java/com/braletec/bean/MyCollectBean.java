/*
 * Holds one page of collected pictures as a tree of read-only objects: the page's result flag and
 * list, each item wrapping one picture, the picture holding its id, sell type, creator and list of
 * photos, and the creator holding its head image. Only getters exist, so nothing in these classes
 * writes a field, and an instance made with new keeps false, 0 and null.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的收藏的返回 (the newer API): one page of collected pictures, each with its author and its
 * pictures' thumbnails.
 */
public class MyCollectBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Each item only wraps the picture, so a caller reads getPicture() first and must handle null,
     * since nothing here fills in a missing picture.
     */
    public static class ResultListBean {
        private PictureBean picture;

        public PictureBean getPicture() {
            return picture;
        }

        public static class PictureBean {
            private int id;
            private int sellType;
            private CreatorBean creator;
            /**
             * Zero or more thumbnails per picture, kept in list order; the getter returns the list
             * itself, so a caller's changes to it show here.
             */
            private List<CreatePhotoesBean> createPhotoes;

            public int getId() {
                return id;
            }

            public int getSellType() {
                return sellType;
            }

            public CreatorBean getCreator() {
                return creator;
            }

            public List<CreatePhotoesBean> getCreatePhotoes() {
                return createPhotoes;
            }

            public static class CreatorBean {
                private int id;
                private String nickname;
                private String sign;
                private HeadBean head;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getSign() {
                    return sign;
                }

                public HeadBean getHead() {
                    return head;
                }

                public static class HeadBean {
                    private String xxappUrl;

                    public String getXxappUrl() {
                        return xxappUrl;
                    }
                }
            }

            public static class CreatePhotoesBean {
                private String thumbnailurl;

                public String getThumbnailurl() {
                    return thumbnailurl;
                }
            }
        }
    }
}
