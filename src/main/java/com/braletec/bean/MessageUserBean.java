/*
 * Implements Person by returning the parsed id, nickname, sign, type and head, and a fixed null, 0
 * or no-op for every other member. Code that takes a Person can show a message user, but must
 * treat those extra members as absent: string and object getters give null, int getters give 0,
 * and setIsDelete discards its argument. Head does the same for Person.HeadBean and answers
 * getOriginalUrl with url.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 消息里的一个用户(评论者、点赞者、关注者、图片作者)：服务器只给 id、昵称、签名、头像，
 * 其余 Person 的资料为空。
 */
public class MessageUserBean implements Person {
    private int id;
    private String nickname;
    private String sign;
    /**
     * Parsed from the answer if present, otherwise 0.
     */
    private int type;
    private Head head;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Head getHead() {
        return head;
    }

    /**
     * Always null, so a caller that falls back to the real name when the nickname is empty gets
     * null here too.
     */
    @Override
    public String getRealName() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getLast_ip_address() {
        return null;
    }

    @Override
    public String getInsertTime() {
        return null;
    }

    @Override
    public String getDevId() {
        return null;
    }

    @Override
    public String getThirdPartyId() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getLastLogin() {
        return null;
    }

    /**
     * Fixed 0 for the admin, delete, level and two create members, so a check such as getIsAdmin()
     * == 1 is always false.
     */
    @Override
    public int getIsAdmin() {
        return 0;
    }

    @Override
    public int getIsDelete() {
        return 0;
    }

    /**
     * No-op: getIsDelete keeps returning 0 whatever is passed.
     */
    @Override
    public void setIsDelete(int isDelete) {
    }

    /**
     * Returns null rather than an empty list, so iterating the result throws NullPointerException.
     */
    @Override
    public List<?> getChildren() {
        return null;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public int getCreateGallery() {
        return 0;
    }

    @Override
    public int getCreateImageStorage() {
        return 0;
    }

    /**
     * Object-typed members return null as well.
     */
    @Override
    public Object getWithLifeId() {
        return null;
    }

    @Override
    public Object getCreateStore() {
        return null;
    }

    @Override
    public Object getIsAllow() {
        return null;
    }

    @Override
    public Object getIsLocked() {
        return null;
    }

    @Override
    public String getWtoken() {
        return null;
    }

    @Override
    public Object getRemark() {
        return null;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /** 头像：各种尺寸的地址 */
    public static class Head implements Person.HeadBean {
        private int id;
        private String url;
        private String appUrl;
        private String xappUrl;
        private String xxappUrl;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getAppUrl() {
            return appUrl;
        }

        @Override
        public String getXappUrl() {
            return xappUrl;
        }

        @Override
        public String getXxappUrl() {
            return xxappUrl;
        }

        /**
         * Name, path, ext and insert time are not held, and each returns null.
         */
        @Override
        public String getName() {
            return null;
        }

        /**
         * Returns url, the only full address this class holds, so the original and display
         * addresses are the same.
         */
        @Override
        public String getOriginalUrl() {
            return url;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getExt() {
            return null;
        }

        @Override
        public String getInsert_time() {
            return null;
        }

        /**
         * Size is not held, so width, height and size are 0; code computing an aspect ratio must
         * guard against dividing by zero.
         */
        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public int getSize() {
            return 0;
        }

        @Override
        public Object getInfo() {
            return null;
        }

        @Override
        public int getDeleteStatus() {
            return 0;
        }
    }
}
