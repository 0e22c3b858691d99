/*
 * Holds one work's detail answer as nested read-only objects: the outer object carries the success
 * flag and DataBean, DataBean pairs the viewer's vote flag with the work EBean, and EBean links
 * the work to its author, its cover and its list of pictures. Apart from the vote flag, the vote
 * count and the share count, nothing here has a setter, so every other field keeps what
 * deserialization put in it and changes only with a new answer.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 老照片作品详情: data.e 是作品（标题、说明、投稿时间、票数、评论数、分享数、作者、封面和组里的图片）,
 * data.isVote 是当前用户是否已投票。
 */
public class OldPhotoUserDetailBean {
    /**
     * Check this before using getData; nothing in this class ties the presence of data to the
     * flag.
     */
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isVote;
        private EBean e;

        /**
         * The setter pairs with EBean.setVoteSum; updating only one of them leaves the flag and
         * the count out of step on this object.
         */
        public boolean isIsVote() {
            return isVote;
        }

        public void setIsVote(boolean isVote) {
            this.isVote = isVote;
        }

        public EBean getE() {
            return e;
        }

        public static class EBean {
            private int id;
            private String title;
            private String info;
            private String inserttime;
            private int voteSum;
            private int commentSum;
            private int shareSum;
            private UserBean user;
            /**
             * The work's cover; each entry of createActivityPhotoes has its own AccessoryBean of
             * this same type.
             */
            private AccessoryBean accessory;
            private List<CreateActivityPhotoesBean> createActivityPhotoes;

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getInserttime() {
                return inserttime;
            }

            public int getVoteSum() {
                return voteSum;
            }

            /**
             * Together with setShareSum, these are the only counters that can change after
             * parsing; commentSum has no setter and stays as received.
             */
            public void setVoteSum(int voteSum) {
                this.voteSum = voteSum;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public int getShareSum() {
                return shareSum;
            }

            public void setShareSum(int shareSum) {
                this.shareSum = shareSum;
            }

            public UserBean getUser() {
                return user;
            }

            public AccessoryBean getAccessory() {
                return accessory;
            }

            public List<CreateActivityPhotoesBean> getCreateActivityPhotoes() {
                return createActivityPhotoes;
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
                    private String xxappUrl;

                    public String getXxappUrl() {
                        return xxappUrl;
                    }
                }
            }

            /**
             * Shared by the cover and by each picture: url and xappUrl are two addresses the
             * answer gives, and width and height are ints that stay 0 when the answer leaves them
             * out, the int default.
             */
            public static class AccessoryBean {
                private String url;
                private String xappUrl;
                private int width;
                private int height;

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public String getUrl() {
                    return url;
                }

                public String getXappUrl() {
                    return xappUrl;
                }
            }

            /** One picture of the work. */
            public static class CreateActivityPhotoesBean {
                private int id;
                private String inserttime;
                private AccessoryBean accessory;

                public int getId() {
                    return id;
                }

                public String getInserttime() {
                    return inserttime;
                }

                public AccessoryBean getAccessory() {
                    return accessory;
                }
            }
        }
    }
}
