/*
 * Maps one page of an author's shared posts: each ResultListBean is a post with an id and a list
 * of CreatePhotoesBean, each wrapping an AccessoryBean with the picture address and its pixel
 * size. A post may hold several pictures, so its list is walked in order.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 作者晒图的返回: one page of shared posts, each with its pictures (address and size).
 */
public class AuthorImageBean {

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
        /**
         * Null when the post came without a pictures array.
         */
        private List<CreatePhotoesBean> createPhotoes;

        public int getId() {
            return id;
        }

        public List<CreatePhotoesBean> getCreatePhotoes() {
            return createPhotoes;
        }

        public static class CreatePhotoesBean {
            private AccessoryBean accessory;

            public AccessoryBean getAccessory() {
                return accessory;
            }

            public static class AccessoryBean {
                private String url;
                /**
                 * Width and height read 0 when the answer left them out.
                 */
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }
            }
        }
    }
}
