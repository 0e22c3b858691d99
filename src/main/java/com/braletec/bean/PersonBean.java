/*
 * Holds a nested tree of plain values: a top-level record with a string, a boolean and one user
 * record, where the user record in turn owns a head image record and an extension record. Every
 * method in the tree only stores what its setter is given and hands it back unchanged from its
 * getter, with no validation or conversion. Unset fields keep Java's defaults: 0 for int, false
 * for boolean, null for references. The nested types are static, so each can be built alone and
 * attached later through setUser, setHead or setUserExt; walking down the tree before those
 * setters run yields null.
 */
package com.braletec.bean;

public class PersonBean {
    /**
     * Kept as a separate string; nothing in this class joins it with the user's or head's URL
     * fields, so any combining is up to the caller.
     */
    private String domainBase;
    /**
     * A bean built without setResult reads false here, the same as an explicit false.
     */
    private boolean result;
    /**
     * Stays null until setUser runs, so a chain such as getUser().getHead() must check each level
     * or risk a NullPointerException.
     */
    private UserBean user;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns the same UserBean reference that was set, not a copy, so changes made through it
     * show up in this bean.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested type, so it can be created without any PersonBean instance. It mixes typed
     * fields (int, String) with fields typed Object, and the two kinds behave differently when
     * unset: ints read 0 and Objects read null.
     */
    public static class UserBean {
        /**
         * This and the other Object fields below accept any value, so a reader has to test the
         * runtime type with instanceof before casting; a wrong cast throws ClassCastException.
         */
        private Object address;
        private int createGallery;
        private int createImageStorage;
        private String devId;
        private Object email;
        private HeadBean head;
        /**
         * A primitive int, so an id that was never set reads 0 and cannot be told apart from a
         * real 0.
         */
        private int id;
        private Object insertTime;
        /**
         * isAdmin, isAllow and isLocked are Object, not boolean, so nothing here guarantees they
         * hold a Boolean; isDelete below is an int instead and defaults to 0.
         */
        private Object isAdmin;
        private Object isAllow;
        private int isDelete;
        private Object isLocked;
        /**
         * Stored as a String and never parsed here, so ordering or date arithmetic needs the
         * caller to parse it first.
         */
        private String lastLogin;
        /**
         * Accessor names follow this field name with its underscores, getLast_ip_address and
         * setLast_ip_address, unlike the camel-case names used by most other fields.
         */
        private String last_ip_address;
        private String nickname;
        private String phone;
        private Object realName;
        private Object remark;
        private String sign;
        private String token;
        private int type;
        /**
         * Null until setUserExt runs; the head and extension records are set independently, so
         * either can be present without the other.
         */
        private UserExtBean userExt;
        private String username;

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public int getCreateGallery() {
            return createGallery;
        }

        public void setCreateGallery(int createGallery) {
            this.createGallery = createGallery;
        }

        public int getCreateImageStorage() {
            return createImageStorage;
        }

        public void setCreateImageStorage(int createImageStorage) {
            this.createImageStorage = createImageStorage;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        /**
         * Returns null until setHead has been called; the returned HeadBean is the stored
         * reference, so edits through it change this user.
         */
        public HeadBean getHead() {
            return head;
        }

        public void setHead(HeadBean head) {
            this.head = head;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * insertTime here is an Object, while HeadBean keeps its insert_time as a String, so the
         * two cannot be compared without a cast or conversion.
         */
        public Object getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(Object insertTime) {
            this.insertTime = insertTime;
        }

        public Object getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(Object isAdmin) {
            this.isAdmin = isAdmin;
        }

        public Object getIsAllow() {
            return isAllow;
        }

        public void setIsAllow(Object isAllow) {
            this.isAllow = isAllow;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public Object getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(Object isLocked) {
            this.isLocked = isLocked;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public String getLast_ip_address() {
            return last_ip_address;
        }

        public void setLast_ip_address(String last_ip_address) {
            this.last_ip_address = last_ip_address;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getRealName() {
            return realName;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the token exactly as stored; no check or copy is made in either direction.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }

        public void setUserExt(UserExtBean userExt) {
            this.userExt = userExt;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Image record attached to a user. Its several URL strings (appUrl, originalUrl, url,
         * xappUrl, xxappUrl) and path are each stored on their own; none is derived from another,
         * so setting path leaves every URL unchanged.
         */
        public static class HeadBean {
            private String appUrl;
            /**
             * An int, so an unset record reports 0 here.
             */
            private int deleteStatus;
            private String ext;
            private int height;
            private int id;
            private Object info;
            private String insert_time;
            private String name;
            private String originalUrl;
            private String path;
            /**
             * setSize takes an int, so a caller holding a long larger than 2147483647 must narrow
             * it first, which silently wraps to a negative value.
             */
            private int size;
            private String url;
            private int width;
            private String xappUrl;
            private String xxappUrl;

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public int getDeleteStatus() {
                return deleteStatus;
            }

            public void setDeleteStatus(int deleteStatus) {
                this.deleteStatus = deleteStatus;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            /**
             * Width and height are independent ints; an unset record reports 0 for both, so a
             * caller dividing by either must handle zero.
             */
            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getInfo() {
                return info;
            }

            public void setInfo(Object info) {
                this.info = info;
            }

            public String getInsert_time() {
                return insert_time;
            }

            public void setInsert_time(String insert_time) {
                this.insert_time = insert_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getXappUrl() {
                return xappUrl;
            }

            public void setXappUrl(String xappUrl) {
                this.xappUrl = xappUrl;
            }

            public String getXxappUrl() {
                return xxappUrl;
            }

            public void setXxappUrl(String xxappUrl) {
                this.xxappUrl = xxappUrl;
            }
        }

        /**
         * Extension record for a user, built and attached separately. Counters and space figures
         * are ints defaulting to 0, while amount and withdrawalAmount are Strings, so any
         * arithmetic on those two needs parsing by the caller.
         */
        public static class UserExtBean {
            /**
             * Spelled adress, and its accessors getAdress and setAdress follow that spelling; it
             * is a different field from UserBean.address.
             */
            private Object adress;
            private Object age;
            private String alias;
            private String amount;
            /**
             * collSum, commentSum, followSum, myCollSum, myFollowSum and picSum are plain setters
             * with no lower bound, so a negative value is stored as given.
             */
            private int collSum;
            private int commentSum;
            private Object dept;
            private Object fax;
            private int followSum;
            private int id;
            private Object idBack;
            private Object idFront;
            private Object idcard;
            private Object info;
            private String loginType;
            private int myCollSum;
            private int myFollowSum;
            private Object nation;
            private Object operator;
            private Object operator_phone;
            private int picSum;
            private Object qq;
            /**
             * remainingSpace, totalSpace, usedSpace, traffic, remainingTraffic and yunsize are all
             * set independently; nothing here keeps one consistent with the others.
             */
            private int remainingSpace;
            private int remainingTraffic;
            private Object resume;
            private Object sex;
            private Object tel;
            private int totalSpace;
            private int traffic;
            private Object updateTime;
            private Object url;
            private int usedSpace;
            private Object userGrade;
            private Object weixin;
            private String withdrawalAmount;
            private int yunsize;

            public Object getAdress() {
                return adress;
            }

            public void setAdress(Object adress) {
                this.adress = adress;
            }

            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getCollSum() {
                return collSum;
            }

            public void setCollSum(int collSum) {
                this.collSum = collSum;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public Object getDept() {
                return dept;
            }

            public void setDept(Object dept) {
                this.dept = dept;
            }

            public Object getFax() {
                return fax;
            }

            public void setFax(Object fax) {
                this.fax = fax;
            }

            public int getFollowSum() {
                return followSum;
            }

            public void setFollowSum(int followSum) {
                this.followSum = followSum;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getIdBack() {
                return idBack;
            }

            public void setIdBack(Object idBack) {
                this.idBack = idBack;
            }

            public Object getIdFront() {
                return idFront;
            }

            public void setIdFront(Object idFront) {
                this.idFront = idFront;
            }

            public Object getIdcard() {
                return idcard;
            }

            public void setIdcard(Object idcard) {
                this.idcard = idcard;
            }

            public Object getInfo() {
                return info;
            }

            public void setInfo(Object info) {
                this.info = info;
            }

            public String getLoginType() {
                return loginType;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }

            public int getMyCollSum() {
                return myCollSum;
            }

            public void setMyCollSum(int myCollSum) {
                this.myCollSum = myCollSum;
            }

            public int getMyFollowSum() {
                return myFollowSum;
            }

            public void setMyFollowSum(int myFollowSum) {
                this.myFollowSum = myFollowSum;
            }

            public Object getNation() {
                return nation;
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            public Object getOperator() {
                return operator;
            }

            public void setOperator(Object operator) {
                this.operator = operator;
            }

            public Object getOperator_phone() {
                return operator_phone;
            }

            public void setOperator_phone(Object operator_phone) {
                this.operator_phone = operator_phone;
            }

            public int getPicSum() {
                return picSum;
            }

            public void setPicSum(int picSum) {
                this.picSum = picSum;
            }

            public Object getQq() {
                return qq;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            /**
             * Returns the stored value, not a computed one: after setTotalSpace(100) and
             * setUsedSpace(30) alone, this still returns 0 until setRemainingSpace is called.
             */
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

            public Object getResume() {
                return resume;
            }

            public void setResume(Object resume) {
                this.resume = resume;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getTel() {
                return tel;
            }

            public void setTel(Object tel) {
                this.tel = tel;
            }

            public int getTotalSpace() {
                return totalSpace;
            }

            public void setTotalSpace(int totalSpace) {
                this.totalSpace = totalSpace;
            }

            public int getTraffic() {
                return traffic;
            }

            public void setTraffic(int traffic) {
                this.traffic = traffic;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public int getUsedSpace() {
                return usedSpace;
            }

            public void setUsedSpace(int usedSpace) {
                this.usedSpace = usedSpace;
            }

            public Object getUserGrade() {
                return userGrade;
            }

            public void setUserGrade(Object userGrade) {
                this.userGrade = userGrade;
            }

            public Object getWeixin() {
                return weixin;
            }

            public void setWeixin(Object weixin) {
                this.weixin = weixin;
            }

            /**
             * Returned as the raw String; no numeric form is offered, so the caller parses and
             * handles a null or non-numeric value.
             */
            public String getWithdrawalAmount() {
                return withdrawalAmount;
            }

            public void setWithdrawalAmount(String withdrawalAmount) {
                this.withdrawalAmount = withdrawalAmount;
            }

            /**
             * Separate from the other space fields above; setting it changes none of them.
             */
            public int getYunsize() {
                return yunsize;
            }

            public void setYunsize(int yunsize) {
                this.yunsize = yunsize;
            }
        }
    }
}
