/*
 * Holds galleries as three lists read by index: users, plist and isFollow. Nothing here checks
 * that they are the same length: with three users and two isFollow entries, isFollow.get(2) throws
 * IndexOutOfBoundsException, so check each size before reading. Each UsersBean nests a GalleryBean
 * with name, info and cover, plus a name holder.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 画廊列表的返回: three lists read by the same position: the gallery owners (with their gallery
 * and chat account), each gallery's first pictures, and whether the current user follows it.
 */
public class HuaLangBean {

    private List<UsersBean> users;
    /**
     * plist.get(i) is itself a list, possibly empty, so its first picture needs a size check
     * before get(0).
     */
    private List<List<PlistBean>> plist;
    /**
     * Boxed Integers: unboxing a null element into an int throws NullPointerException.
     */
    private List<Integer> isFollow;

    public List<UsersBean> getUsers() {
        return users;
    }

    public List<List<PlistBean>> getPlist() {
        return plist;
    }

    public List<Integer> getIsFollow() {
        return isFollow;
    }

    public static class UsersBean {
        private int id;
        private GalleryBean gallery;
        private EasemobBean easemob;

        public int getId() {
            return id;
        }

        public GalleryBean getGallery() {
            return gallery;
        }

        public EasemobBean getEasemob() {
            return easemob;
        }

        public static class GalleryBean {
            private String name;
            private String info;
            private CoverBean cover;

            public String getName() {
                return name;
            }

            public String getInfo() {
                return info;
            }

            public CoverBean getCover() {
                return cover;
            }

            public static class CoverBean {
                /**
                 * The cover's key xxappUrl differs from the plist pictures' xappUrl, so each maps
                 * to its own field.
                 */
                private String xxappUrl;

                public String getXxappUrl() {
                    return xxappUrl;
                }
            }
        }

        public static class EasemobBean {
            private String easemob_name;

            public String getEasemob_name() {
                return easemob_name;
            }
        }
    }

    public static class PlistBean {
        private CoverPathBean coverPath;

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
}
