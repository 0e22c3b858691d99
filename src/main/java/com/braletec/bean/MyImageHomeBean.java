/*
 * Models the home screen of the user's picture library in four separate parts: a top cover, the
 * user's head, a list of entry tiles and the summary of hidden pictures. Every picture here except
 * the top cover's bare thumbnail string reuses MyPhotoBean.AccessoryBean, so the same id and url
 * getters serve heads, tiles and covers. Data2Bean holds the overall count and cover, while each
 * PDataBean holds the count and cover of one category.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的图库首页: data0 顶部封面, user 头像, data1 几类作品入口（晒图、作品等, 各带一张封面）,
 * data2 按分类统计的未公开图片（pData, 各带一张封面）和全部图片的封面与张数。
 */
public class MyImageHomeBean {
    private boolean result;
    private Data0Bean data0;
    private UserBean user;
    private List<Data1Bean> data1;
    private Data2Bean data2;

    public Data0Bean getData0() {
        return data0;
    }

    public UserBean getUser() {
        return user;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public Data2Bean getData2() {
        return data2;
    }

    /**
     * Wraps a single TopCoverBean, so the cover thumbnail sits two getters deep:
     * getData0().getTopCover().getThumbnailurl().
     */
    public static class Data0Bean {
        private TopCoverBean topCover;

        public TopCoverBean getTopCover() {
            return topCover;
        }

        public static class TopCoverBean {
            private String thumbnailurl;

            public String getThumbnailurl() {
                return thumbnailurl;
            }
        }
    }

    public static class UserBean {
        private int id;
        private MyPhotoBean.AccessoryBean head;

        public MyPhotoBean.AccessoryBean getHead() {
            return head;
        }
    }

    /**
     * isShow is read through isIsShow(), the name its getter takes from the field isShow.
     */
    public static class Data1Bean {
        private boolean isShow;
        private String msg;
        private MyPhotoBean.AccessoryBean accessory;

        public boolean isIsShow() {
            return isShow;
        }

        public String getMsg() {
            return msg;
        }

        public MyPhotoBean.AccessoryBean getAccessory() {
            return accessory;
        }
    }

    public static class Data2Bean {
        private boolean isShow;
        /**
         * Count for all pictures together, kept apart from each PDataBean's per-category
         * photoCount.
         */
        private int photoCount;
        private MyPhotoBean.AccessoryBean allCover;
        private List<PDataBean> pData;

        public MyPhotoBean.AccessoryBean getAllCover() {
            return allCover;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public List<PDataBean> getPData() {
            return pData;
        }

        public static class PDataBean {
            private PhotoTypeBean photoType;
            private int photoCount;
            private MyPhotoBean.AccessoryBean accessory;

            public MyPhotoBean.AccessoryBean getAccessory() {
                return accessory;
            }

            public PhotoTypeBean getPhotoType() {
                return photoType;
            }

            /**
             * PDataBean and PhotoTypeBean are the only types here with setters; setPhotoCount
             * changes this category's count alone, so after setting 5 to 4 the Data2Bean
             * photoCount still holds its earlier total.
             */
            public void setPhotoType(PhotoTypeBean photoType) {
                this.photoType = photoType;
            }

            public int getPhotoCount() {
                return photoCount;
            }

            public void setPhotoCount(int photoCount) {
                this.photoCount = photoCount;
            }

            /**
             * A category's int id and name, both replaceable through the setters below.
             */
            public static class PhotoTypeBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
