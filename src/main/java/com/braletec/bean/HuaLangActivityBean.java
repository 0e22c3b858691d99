/*
 * Holds one page of a gallery's works and its owner. Each PicsBean has a title, sale type, price,
 * photo count and cover url. GalleryUserBean reuses MyHualang.UserBean's nested gallery and
 * user-extension types instead of declaring its own. result has no getter here.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 一个画廊里的作品（一页）和画廊主人的信息。
 */
public class HuaLangActivityBean {
    private boolean result;
    private List<PicsBean> pics;
    private GalleryUserBean galleryUser;

    public List<PicsBean> getPics() {
        return pics;
    }

    public GalleryUserBean getGalleryUser() {
        return galleryUser;
    }

    public static class PicsBean {
        private int id;
        private String title;
        private int sellType;
        /**
         * price is a double and sellType a raw int; both read 0 when absent.
         */
        private double price;
        private int photoSum;
        private CoverPathBean coverPath;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSellType() {
            return sellType;
        }

        public double getPrice() {
            return price;
        }

        public int getPhotoSum() {
            return photoSum;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }

        public static class CoverPathBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class GalleryUserBean {
        /**
         * id has no getter here, so only the gallery and userExt parts can be read.
         */
        private int id;
        private MyHualang.UserBean.GalleryBean gallery;
        private MyHualang.UserBean.UserExtBean userExt;

        public MyHualang.UserBean.GalleryBean getGallery() {
            return gallery;
        }

        public MyHualang.UserBean.UserExtBean getUserExt() {
            return userExt;
        }
    }
}
