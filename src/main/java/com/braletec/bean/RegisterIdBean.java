/*
 * Plain mutable beans hold a user record. The top level keeps ids, int flags, phone and username,
 * plus two nested records, an EasemobBean and a UserExtBean. Every method only stores or returns a
 * field, with no validation or copying, and unset fields keep Java defaults of 0 or null. The
 * nested classes are static, so each is built on its own and attached through setEasemob or
 * setUserExt in any order.
 */
package com.braletec.bean;

public class RegisterIdBean {

    /**
     * Like isDelete below, these are plain ints with no 0-or-1 limit. An unset flag reads 0, the
     * same as an explicit 0.
     */
    private int createImageStorage;
    private int createGallery;
    private int type;
    /**
     * Null until setEasemob runs, so callers must check it before reading its fields.
     */
    private EasemobBean easemob;
    private int isDelete;
    private String phone;
    private int id;
    private String username;
    /**
     * Refers to RegisterIdBean.UserExtBean, not the class with the same simple name inside
     * PicturemanagementBean.UserBean. The two are unrelated types, so a value of one cannot be
     * passed where the other is expected.
     */
    private UserExtBean userExt;

    public int getCreateImageStorage() {
        return createImageStorage;
    }

    public void setCreateImageStorage(int createImageStorage) {
        this.createImageStorage = createImageStorage;
    }

    public int getCreateGallery() {
        return createGallery;
    }

    public void setCreateGallery(int createGallery) {
        this.createGallery = createGallery;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public EasemobBean getEasemob() {
        return easemob;
    }

    public void setEasemob(EasemobBean easemob) {
        this.easemob = easemob;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserExtBean getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExtBean userExt) {
        this.userExt = userExt;
    }

    public static class EasemobBean {

        /**
         * The underscore field names carry into getEasemob_name and getEasemob_id, so under
         * JavaBeans naming the properties keep the underscore, and renaming changes what any
         * name-based binding matches. This id is separate from the outer id, and nothing keeps the
         * two equal.
         */
        private String easemob_name;
        private int id;
        private String easemob_id;

        public String getEasemob_name() {
            return easemob_name;
        }

        public void setEasemob_name(String easemob_name) {
            this.easemob_name = easemob_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEasemob_id() {
            return easemob_id;
        }

        public void setEasemob_id(String easemob_id) {
            this.easemob_id = easemob_id;
        }
    }

    /**
     * All thirteen fields here also appear, with the same types, in
     * PicturemanagementBean.UserBean.UserExtBean, while fields there such as usedSpace and amount
     * are absent here. Because the classes are unrelated, data still has to be copied field by
     * field between them.
     */
    public static class UserExtBean {

        /**
         * The space and traffic counts are independent ints that are never derived from one
         * another, and each has a ceiling of 2147483647.
         */
        private int traffic;
        private int remainingSpace;
        private int remainingTraffic;
        private int picSum;
        private int commentSum;
        private int followSum;
        private int collSum;
        private int id;
        private int totalSpace;
        private String alias;
        private int myFollowSum;
        private int myCollSum;
        private String loginType;

        public int getTraffic() {
            return traffic;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
        }

        public int getRemainingSpace() {
            return remainingSpace;
        }

        public void setRemainingSpace(int remainingSpace) {
            this.remainingSpace = remainingSpace;
        }

        public int getRemainingTraffic() {
            return remainingTraffic;
        }

        public void setRemainingTraffic(int remainingTraffic) {
            this.remainingTraffic = remainingTraffic;
        }

        public int getPicSum() {
            return picSum;
        }

        public void setPicSum(int picSum) {
            this.picSum = picSum;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getFollowSum() {
            return followSum;
        }

        public void setFollowSum(int followSum) {
            this.followSum = followSum;
        }

        public int getCollSum() {
            return collSum;
        }

        public void setCollSum(int collSum) {
            this.collSum = collSum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTotalSpace() {
            return totalSpace;
        }

        public void setTotalSpace(int totalSpace) {
            this.totalSpace = totalSpace;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getMyFollowSum() {
            return myFollowSum;
        }

        public void setMyFollowSum(int myFollowSum) {
            this.myFollowSum = myFollowSum;
        }

        public int getMyCollSum() {
            return myCollSum;
        }

        public void setMyCollSum(int myCollSum) {
            this.myCollSum = myCollSum;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }
}
