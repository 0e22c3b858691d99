/*
 * Plain mutable beans hold one object tree: a top-level record with a UserBean, two int counters,
 * a domainBase string and two lists, one of DataBean entries and one of PsBean entries. Data goes
 * in only through setters and comes out only through getters. No method computes, validates or
 * copies anything, so each getter returns exactly the value or reference last set. Unset fields
 * keep Java defaults of 0, 0.0 or null. The nested classes are static, so a caller can build them
 * bottom-up in any order: make a PhotoTypeBean, set it on a DataBean, add that to a list, then
 * pass the list to setData.
 */
package com.braletec.bean;

import java.util.List;

/**
 * Nothing here checks the counters against the lists. allPicCount can read 5 while data holds two
 * DataBean entries whose photoCount values add up to 3, and the bean reports both numbers
 * unchanged.
 */
public class PicturemanagementBean {

    /**
     * Starts as null, so getUser returns null until setUser runs. Code that walks
     * getUser().getUserExt() must check each link or it gets a NullPointerException.
     */
    private UserBean user;
    /**
     * Stored and returned exactly as given; no trimming, joining or format check happens anywhere
     * in this class.
     */
    private String domainBase;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Primitive counters default to 0, so a count that was never set reads the same as a real
     * zero, and the bean alone cannot tell the two apart.
     */
    private int allPicCount;
    private int allPhotoCount;
    /**
     * Both lists start as null, not empty. Iterating getData() or getPs() before the matching
     * setter has run throws a NullPointerException.
     */
    private List<DataBean> data;
    private List<PsBean> ps;

    public int getAllPicCount() {
        return allPicCount;
    }

    public void setAllPicCount(int allPicCount) {
        this.allPicCount = allPicCount;
    }

    public int getAllPhotoCount() {
        return allPhotoCount;
    }

    public void setAllPhotoCount(int allPhotoCount) {
        this.allPhotoCount = allPhotoCount;
    }

    /**
     * Returns the list object itself, not a copy. Adding or removing through the returned list
     * changes what this bean holds, and also what any other holder of that list sees.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null puts the property back in its unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<PsBean> getPs() {
        return ps;
    }

    public void setPs(List<PsBean> ps) {
        this.ps = ps;
    }

    /**
     * Static nested class, so new PicturemanagementBean.UserBean() works without an outer
     * instance, and the result is then attached with setUser.
     */
    public static class UserBean {

        private int id;
        private String username;
        private String nickname;
        private String realName;
        private int type;
        /**
         * Fields typed Object, like this one, accept any value, such as a String, a Number or a
         * map. Their getters give no static type, so callers need an instanceof check before
         * casting, or they risk a ClassCastException.
         */
        private Object level;
        private String phone;
        private Object email;
        private Object address;
        private Object remark;
        private Object isAdmin;
        private Object isAllow;
        private String sign;
        /**
         * isDelete, createGallery and createImageStorage are ints, not booleans. Nothing limits
         * them to 0 or 1, so any int passed to the setter is kept as given.
         */
        private int isDelete;
        private int createGallery;
        /**
         * lastLogin is a String and insertTime is an Object. Neither is parsed, so this class
         * keeps no date format or ordering rule.
         */
        private String lastLogin;
        private int createImageStorage;
        private Object insertTime;

        /**
         * The underscore carries into getLast_ip_address and setLast_ip_address, so under
         * JavaBeans naming the property is called last_ip_address. Renaming the field's accessors
         * changes that property name for any code that binds by it.
         */
        private String last_ip_address;
        private Object isLocked;
        /**
         * Holds a reference to the nested ext record, and setUserExt does not copy it. Changes
         * made later through either reference are visible through both.
         */
        private UserExtBean userExt;
        private String token;
        private String devId;
        private String thirdPartyId;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getLevel() {
            return level;
        }

        public void setLevel(Object level) {
            this.level = level;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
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


        public Object getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(Object insertTime) {
            this.insertTime = insertTime;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }


        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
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

        public String getLast_ip_address() {
            return last_ip_address;
        }

        public void setLast_ip_address(String last_ip_address) {
            this.last_ip_address = last_ip_address;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public Object getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(Object isLocked) {
            this.isLocked = isLocked;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }

        public void setUserExt(UserExtBean userExt) {
            this.userExt = userExt;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }

        public void setThirdPartyId(String thirdPartyId) {
            this.thirdPartyId = thirdPartyId;
        }

        /**
         * A separate class from RegisterIdBean.UserExtBean, even though the simple name is the
         * same. Its fields are a superset of that class's, but neither class extends the other.
         * Moving data between them means copying field by field, and a file that uses both must
         * qualify at least one of the names.
         */
        public static class UserExtBean {

            private int id;
            private Object dept;
            private Object operator;
            private Object operator_phone;
            private String alias;
            private Object info;
            private Object userGrade;
            /**
             * The space and traffic figures are independent ints that no code links. With
             * totalSpace 100 and usedSpace 30, remainingSpace still reads whatever was set, not
             * 70. Each value tops out at 2147483647.
             */
            private int totalSpace;
            private int usedSpace;
            private int traffic;
            private int remainingSpace;
            private int remainingTraffic;
            private int picSum;
            private int commentSum;
            private int followSum;
            private int collSum;
            /**
             * Both amounts are binary doubles, so decimal fractions such as 0.1 are held only
             * approximately, and 0.1 + 0.2 evaluates to 0.30000000000000004. Keep this in mind
             * when summing or comparing them for equality.
             */
            private double withdrawalAmount;
            private double amount;
            private String loginType;
            private String weixinOpenId;
            private String alipay;
            private Object alipayName;
            private int yunsize;
            private int myFollowSum;
            private int myCollSum;
            private Object fax;
            private Object idcard;
            private Object sex;
            /**
             * adress stands as spelled. Its accessors getAdress and setAdress expose a property
             * named adress, which is separate from the address property on UserBean.
             */
            private Object adress;
            private Object qq;
            private Object age;
            private Object resume;
            private Object weixin;
            private Object nation;
            private Object url;
            private Object updateTime;
            private Object tel;

            public Object getFax() {
                return fax;
            }

            public void setFax(Object fax) {
                this.fax = fax;
            }

            public Object getIdcard() {
                return idcard;
            }

            public void setIdcard(Object idcard) {
                this.idcard = idcard;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getAdress() {
                return adress;
            }

            public void setAdress(Object adress) {
                this.adress = adress;
            }

            public Object getQq() {
                return qq;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public Object getResume() {
                return resume;
            }

            public void setResume(Object resume) {
                this.resume = resume;
            }

            public Object getWeixin() {
                return weixin;
            }

            public void setWeixin(Object weixin) {
                this.weixin = weixin;
            }

            public Object getNation() {
                return nation;
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getTel() {
                return tel;
            }

            public void setTel(Object tel) {
                this.tel = tel;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getDept() {
                return dept;
            }

            public void setDept(Object dept) {
                this.dept = dept;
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

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public Object getInfo() {
                return info;
            }

            public void setInfo(Object info) {
                this.info = info;
            }

            public Object getUserGrade() {
                return userGrade;
            }

            public void setUserGrade(Object userGrade) {
                this.userGrade = userGrade;
            }

            public int getTotalSpace() {
                return totalSpace;
            }

            public void setTotalSpace(int totalSpace) {
                this.totalSpace = totalSpace;
            }

            public int getUsedSpace() {
                return usedSpace;
            }

            public void setUsedSpace(int usedSpace) {
                this.usedSpace = usedSpace;
            }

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

            public double getWithdrawalAmount() {
                return withdrawalAmount;
            }

            public void setWithdrawalAmount(double withdrawalAmount) {
                this.withdrawalAmount = withdrawalAmount;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getLoginType() {
                return loginType;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }

            public String getWeixinOpenId() {
                return weixinOpenId;
            }

            public void setWeixinOpenId(String weixinOpenId) {
                this.weixinOpenId = weixinOpenId;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public Object getAlipayName() {
                return alipayName;
            }

            public void setAlipayName(Object alipayName) {
                this.alipayName = alipayName;
            }

            public int getYunsize() {
                return yunsize;
            }

            public void setYunsize(int yunsize) {
                this.yunsize = yunsize;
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
        }
    }

    /**
     * One entry of the data list. It pairs a PhotoTypeBean with a free-text info string and a
     * photoCount, and the count is stored as given rather than derived from anything the bean
     * holds.
     */
    public static class DataBean {

        private PhotoTypeBean photoType;
        private String info;
        private int photoCount;

        /**
         * Returns the same PhotoTypeBean reference that was passed to setPhotoType, or null if
         * none was set.
         */
        public PhotoTypeBean getPhotoType() {
            return photoType;
        }

        public void setPhotoType(PhotoTypeBean photoType) {
            this.photoType = photoType;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }


        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        /**
         * Has the same six fields and types as PsBean but is a distinct class with no shared
         * supertype other than Object. A PsBean therefore cannot stand in for a PhotoTypeBean, and
         * code handling both must read each through its own type.
         */
        public static class PhotoTypeBean {

            private int id;
            private String name;
            private String coverPath;
            private Object coverName;
            /**
             * Kept as raw text that nothing in this class parses, so callers who need a time value
             * must parse it themselves.
             */
            private String inserttime;
            private Object info;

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

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public Object getCoverName() {
                return coverName;
            }

            public void setCoverName(Object coverName) {
                this.coverName = coverName;
            }

            public String getInserttime() {
                return inserttime;
            }

            public void setInserttime(String inserttime) {
                this.inserttime = inserttime;
            }

            public Object getInfo() {
                return info;
            }

            public void setInfo(Object info) {
                this.info = info;
            }
        }
    }

    /**
     * Element of the ps list. Unlike a DataBean entry, it is the type record itself, with no
     * photoCount or string info wrapped around it.
     */
    public static class PsBean {

        private int id;
        private String name;
        private String coverPath;
        private Object coverName;
        private String inserttime;
        private Object info;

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

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public Object getCoverName() {
            return coverName;
        }

        public void setCoverName(Object coverName) {
            this.coverName = coverName;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        /**
         * Here info is typed Object, while DataBean.info is a String. Using this value as text
         * needs a type check first.
         */
        public Object getInfo() {
            return info;
        }

        public void setInfo(Object info) {
            this.info = info;
        }
    }
}
