/*
 * Wraps one UserExtBean in an outer object whose only field is that bean, so reading any user
 * value takes two steps, getUserExt() and then the inner getter. The inner class is a flat mutable
 * holder of profile, contact, payment, counter and storage values, each read and written through a
 * getter and setter pair that stores or returns it unchanged. No method computes, checks or links
 * values, so related figures such as the space and traffic totals hold whatever each setter was
 * last given.
 */
package com.braletec.bean;

/**
 * No constructor is declared, so userExt is null until setUserExt runs; getUserExt().getAge() on a
 * fresh object throws NullPointerException.
 */
public class UserExt {

    private UserExtBean userExt;

    public UserExtBean getUserExt() {
        return userExt;
    }

    /**
     * Stores the caller's bean reference, not a copy, so setters later called through either
     * handle change the same object.
     */
    public void setUserExt(UserExtBean userExt) {
        this.userExt = userExt;
    }

    /**
     * Static nested, so it is built as new UserExt.UserExtBean() without an outer instance; unset
     * ints and doubles read 0 and unset references read null.
     */
    public static class UserExtBean {
        /**
         * The Object-typed fields accept any value or null; callers need an instanceof test before
         * casting, as a wrong cast throws ClassCastException.
         */
        private Object adress;
        private int age;
        private String alias;
        private String alipay;
        private String alipayName;
        /**
         * amount and withdrawalAmount are separate doubles with no check between them, so a
         * withdrawal figure above the amount is stored as given.
         */
        private double amount;
        /**
         * collSum and myCollSum, like followSum and myFollowSum, are four independent ints;
         * setting one changes none of the others.
         */
        private int collSum;
        private int commentSum;
        private Object dept;
        private Object fax;
        private int followSum;
        private int id;
        private Object idcard;
        private Object info;
        /**
         * Any string is accepted; no set of allowed login types is enforced here.
         */
        private String loginType;
        private int myCollSum;
        private int myFollowSum;
        private Object nation;
        private Object operator;
        private Object operator_phone;
        private int picSum;
        private String qq;
        /**
         * The space fields are not linked: totalSpace 100 with usedSpace 30 may carry
         * remainingSpace 70 or any other int, so a caller needing the remainder must compute or
         * check it.
         */
        private int remainingSpace;
        /**
         * remainingTraffic and traffic are likewise stored side by side with no relation kept
         * between them.
         */
        private int remainingTraffic;
        private Object resume;
        /**
         * Free text; no fixed set of values is checked.
         */
        private String sex;
        private Object tel;
        private int totalSpace;
        private int traffic;
        /**
         * Held as an Object, not parsed into a date or time type here.
         */
        private Object updateTime;
        private Object url;
        private int usedSpace;
        private Object userGrade;
        private String weixin;
        /**
         * Kept apart from weixin; setting one does not fill or clear the other.
         */
        private String weixinOpenId;
        private double withdrawalAmount;
        /**
         * An int of its own, not tied to usedSpace, totalSpace or remainingSpace.
         */
        private int yunsize;

        public Object getAdress() {
            return adress;
        }

        public void setAdress(Object adress) {
            this.adress = adress;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAlipayName() {
            return alipayName;
        }

        public void setAlipayName(String alipayName) {
            this.alipayName = alipayName;
        }

        /**
         * Returns the double exactly as stored; a binary double cannot hold most decimal fractions
         * exactly, so 0.1 is kept as the nearest representable value.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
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

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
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

        public Object getResume() {
            return resume;
        }

        public void setResume(Object resume) {
            this.resume = resume;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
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

        /**
         * Typed Object here, unlike the String url fields of the cover holder, so any value or
         * null may be stored.
         */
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

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getWeixinOpenId() {
            return weixinOpenId;
        }

        public void setWeixinOpenId(String weixinOpenId) {
            this.weixinOpenId = weixinOpenId;
        }

        public double getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(double withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }

        public int getYunsize() {
            return yunsize;
        }

        public void setYunsize(int yunsize) {
            this.yunsize = yunsize;
        }
    }
}
