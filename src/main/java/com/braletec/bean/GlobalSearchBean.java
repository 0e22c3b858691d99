/*
 * Holds one search answer as four lists of row types that share nested parts. UserBean (id,
 * nickname, sign, head picture) is reused by the user rows, the organisation rows and each
 * gallery's owner, so changing it changes all three. Only isFollow on user and gallery rows has a
 * setter; every other field is read through getters only. Unset int fields read as 0 and object
 * fields as null, so each step of a chain such as getUser().getHead().getXxappUrl() needs its own
 * null check.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 全局搜索的返回: the pictures, users, organisations and galleries whose names or texts hold the
 * searched word; a user or gallery row tells whether the current user follows it (isFollow 1).
 */
public class GlobalSearchBean {

    /**
     * Whether the search went through; the four lists are read separately, and any list the answer
     * leaves out is null.
     */
    private boolean result;
    private List<PicsBean> pics;
    private List<UsersBean> users;
    private List<OrganizationsBean> organizations;
    private List<GallerysBean> gallerys;

    public boolean isResult() {
        return result;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public List<OrganizationsBean> getOrganizations() {
        return organizations;
    }

    public List<GallerysBean> getGallerys() {
        return gallerys;
    }

    /** A user as the search answers it: id, nickname, signature and head picture. */
    public static class UserBean {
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
    }

    public static class HeadBean {
        private String xxappUrl;

        public String getXxappUrl() {
            return xxappUrl;
        }
    }

    public static class PicsBean {
        private int id;
        /**
         * sellType is kept as a raw int; nothing here maps its values.
         */
        private int sellType;
        private CoverPathBean coverPath;

        public int getId() {
            return id;
        }

        public int getSellType() {
            return sellType;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }

        public static class CoverPathBean {
            private String xappUrl;

            public String getXappUrl() {
                return xappUrl;
            }
        }
    }

    public static class UsersBean {
        /**
         * An int, not a boolean: by the class comment 1 means followed, and any other value,
         * including the default 0, means not followed.
         */
        private int isFollow;
        private UserBean user;

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Lets the row change in place after it is built, for example from 0 to 1; GallerysBean
         * has the same setter.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class OrganizationsBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }

    public static class GallerysBean {
        private int isFollow;
        private GalleryBean gallery;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public GalleryBean getGallery() {
            return gallery;
        }

        public static class GalleryBean {
            private String name;
            private String info;
            private UserBean user;

            public String getName() {
                return name;
            }

            public String getInfo() {
                return info;
            }

            public UserBean getUser() {
                return user;
            }
        }
    }
}
