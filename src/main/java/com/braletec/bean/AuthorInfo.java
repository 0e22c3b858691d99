/*
 * Holds a message, a success flag and one nested DataEntity record, each reached through a plain
 * getter and setter pair. DataEntity is a static nested class, so it is created on its own (new
 * AuthorInfo.DataEntity()) and attached with setData. Nothing is checked or derived: every setter
 * stores its argument as given and every getter returns the stored value. Both classes use the
 * implicit no-argument constructor, so fields keep Java defaults until their setters run.
 */
package com.braletec.bean;

import java.math.BigDecimal;

/**
 * No toString is declared on this outer class, so printing an AuthorInfo gives Object's
 * class-name-and-hash form; only DataEntity has a field-by-field toString.
 */
public class AuthorInfo {

    private String msg;
    /**
     * Stays null until setData runs, so callers of getData must handle null before reading any
     * DataEntity field.
     */
    private DataEntity data;
    /**
     * Defaults to false, so a new AuthorInfo reports isSuccess() as false until setSuccess(true)
     * is called.
     */
    private boolean success;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Static, so it holds no reference to an enclosing AuthorInfo. setData stores the reference
     * itself, so one DataEntity attached to two AuthorInfo objects is shared, and a setter call
     * through either is seen by both.
     */
    public static class DataEntity {

        /**
         * The int fields start at 0 and ppuIsCreate at false, so a getter cannot tell an unset
         * count from a real 0.
         */
        private int ppuAge;
        private String ppuIdCard;
        private int ppuCollSum;
        private String ppuNickname;
        private String ppuEmail;
        private String ppuPhone;
        /**
         * ppuRemainingTraffic, ppuRemainingSpace, ppuTotalSpace and ppuTraffic are independent
         * ints; no setter compares one with another, so a remaining value larger than a total is
         * stored as given.
         */
        private int ppuRemainingTraffic;
        /**
         * Stored as BigDecimal, so amounts keep their scale: after setPpuAccountBalance(new
         * BigDecimal("1.50")) the getter returns 1.50 and toString prints 1.50, not 1.5.
         */
        private BigDecimal ppuAccountBalance;
        /**
         * ppuIsPhotographer, ppuIsAllow and ppuIsAudit are Strings, not booleans, so they accept
         * any text or null; ppuIsCreate is the only boolean field.
         */
        private String ppuIsPhotographer;
        private String ppuConstellation;
        private String ppuQqNumber;
        private String ppuName;
        private String ppuSex;
        private String ppuWhichBank;
        private int ppuRemainingSpace;
        private String ppuWorkUnits;
        private int ppuFollowSum;
        private String ppuFax;
        private String ppuHeadPhoto;
        private int ppuTotalSpace;
        private String ppuWeixinNumber;
        private int ppuTraffic;
        private String ppuSign;
        private String ppuCity;
        private String ppuIsAllow;
        private String ppuId;
        /**
         * ppuProfession, ppuMonthNum and ppuBackground are typed Object, so their setters accept
         * any value and callers reading them back must cast; toString shows each through the
         * value's own toString.
         */
        private Object ppuProfession;
        private String ppuProvince;
        private String ppuMygalleryName;
        private String ppuAddress;
        private String ppuIsAudit;
        private Object ppuMonthNum;
        private Object ppuBackground;
        private boolean ppuIsCreate;
        private String ppuBankAccount;
        private String ppuNational;
        private String ppuType;
        private String ppuLabel;
        private BigDecimal ppuWithdrawalAmount;

        public int getPpuAge() {
            return ppuAge;
        }

        public void setPpuAge(int ppuAge) {
            this.ppuAge = ppuAge;
        }

        public void setPpuIdCard(String ppuIdCard) {
            this.ppuIdCard = ppuIdCard;
        }

        public void setPpuCollSum(int ppuCollSum) {
            this.ppuCollSum = ppuCollSum;
        }

        public void setPpuNickname(String ppuNickname) {
            this.ppuNickname = ppuNickname;
        }

        public void setPpuEmail(String ppuEmail) {
            this.ppuEmail = ppuEmail;
        }

        public void setPpuPhone(String ppuPhone) {
            this.ppuPhone = ppuPhone;
        }

        public void setPpuRemainingTraffic(int ppuRemainingTraffic) {
            this.ppuRemainingTraffic = ppuRemainingTraffic;
        }

        /**
         * The reference is kept as passed, with no null check and no rounding or rescaling.
         */
        public void setPpuAccountBalance(BigDecimal ppuAccountBalance) {
            this.ppuAccountBalance = ppuAccountBalance;
        }

        public void setPpuIsPhotographer(String ppuIsPhotographer) {
            this.ppuIsPhotographer = ppuIsPhotographer;
        }

        public void setPpuConstellation(String ppuConstellation) {
            this.ppuConstellation = ppuConstellation;
        }

        public void setPpuQqNumber(String ppuQqNumber) {
            this.ppuQqNumber = ppuQqNumber;
        }

        public void setPpuName(String ppuName) {
            this.ppuName = ppuName;
        }

        public void setPpuSex(String ppuSex) {
            this.ppuSex = ppuSex;
        }

        public void setPpuWhichBank(String ppuWhichBank) {
            this.ppuWhichBank = ppuWhichBank;
        }

        public void setPpuRemainingSpace(int ppuRemainingSpace) {
            this.ppuRemainingSpace = ppuRemainingSpace;
        }

        public void setPpuWorkUnits(String ppuWorkUnits) {
            this.ppuWorkUnits = ppuWorkUnits;
        }

        public void setPpuFollowSum(int ppuFollowSum) {
            this.ppuFollowSum = ppuFollowSum;
        }

        public void setPpuFax(String ppuFax) {
            this.ppuFax = ppuFax;
        }

        public void setPpuHeadPhoto(String ppuHeadPhoto) {
            this.ppuHeadPhoto = ppuHeadPhoto;
        }

        public void setPpuTotalSpace(int ppuTotalSpace) {
            this.ppuTotalSpace = ppuTotalSpace;
        }

        public void setPpuWeixinNumber(String ppuWeixinNumber) {
            this.ppuWeixinNumber = ppuWeixinNumber;
        }

        public void setPpuTraffic(int ppuTraffic) {
            this.ppuTraffic = ppuTraffic;
        }

        public void setPpuSign(String ppuSign) {
            this.ppuSign = ppuSign;
        }

        public void setPpuCity(String ppuCity) {
            this.ppuCity = ppuCity;
        }

        public void setPpuIsAllow(String ppuIsAllow) {
            this.ppuIsAllow = ppuIsAllow;
        }

        /**
         * No format or uniqueness is checked; the String is kept exactly as passed.
         */
        public void setPpuId(String ppuId) {
            this.ppuId = ppuId;
        }

        /**
         * Any object is accepted, such as a List or a Map, so the runtime type read back depends
         * entirely on what the caller stored.
         */
        public void setPpuProfession(Object ppuProfession) {
            this.ppuProfession = ppuProfession;
        }

        public void setPpuProvince(String ppuProvince) {
            this.ppuProvince = ppuProvince;
        }

        public void setPpuMygalleryName(String ppuMygalleryName) {
            this.ppuMygalleryName = ppuMygalleryName;
        }

        public void setPpuAddress(String ppuAddress) {
            this.ppuAddress = ppuAddress;
        }

        public void setPpuIsAudit(String ppuIsAudit) {
            this.ppuIsAudit = ppuIsAudit;
        }

        public void setPpuMonthNum(Object ppuMonthNum) {
            this.ppuMonthNum = ppuMonthNum;
        }

        public void setPpuBackground(Object ppuBackground) {
            this.ppuBackground = ppuBackground;
        }

        public void setPpuIsCreate(boolean ppuIsCreate) {
            this.ppuIsCreate = ppuIsCreate;
        }

        public void setPpuBankAccount(String ppuBankAccount) {
            this.ppuBankAccount = ppuBankAccount;
        }

        public void setPpuNational(String ppuNational) {
            this.ppuNational = ppuNational;
        }

        public void setPpuType(String ppuType) {
            this.ppuType = ppuType;
        }

        public void setPpuLabel(String ppuLabel) {
            this.ppuLabel = ppuLabel;
        }

        public void setPpuWithdrawalAmount(BigDecimal ppuWithdrawalAmount) {
            this.ppuWithdrawalAmount = ppuWithdrawalAmount;
        }

        public String getPpuIdCard() {
            return ppuIdCard;
        }

        public int getPpuCollSum() {
            return ppuCollSum;
        }

        public String getPpuNickname() {
            return ppuNickname;
        }

        public String getPpuEmail() {
            return ppuEmail;
        }

        public String getPpuPhone() {
            return ppuPhone;
        }

        public int getPpuRemainingTraffic() {
            return ppuRemainingTraffic;
        }

        public BigDecimal getPpuAccountBalance() {
            return ppuAccountBalance;
        }

        public String getPpuIsPhotographer() {
            return ppuIsPhotographer;
        }

        public String getPpuConstellation() {
            return ppuConstellation;
        }

        public String getPpuQqNumber() {
            return ppuQqNumber;
        }

        public String getPpuName() {
            return ppuName;
        }

        public String getPpuSex() {
            return ppuSex;
        }

        public String getPpuWhichBank() {
            return ppuWhichBank;
        }

        public int getPpuRemainingSpace() {
            return ppuRemainingSpace;
        }

        public String getPpuWorkUnits() {
            return ppuWorkUnits;
        }

        public int getPpuFollowSum() {
            return ppuFollowSum;
        }

        public String getPpuFax() {
            return ppuFax;
        }

        public String getPpuHeadPhoto() {
            return ppuHeadPhoto;
        }

        public int getPpuTotalSpace() {
            return ppuTotalSpace;
        }

        public String getPpuWeixinNumber() {
            return ppuWeixinNumber;
        }

        public int getPpuTraffic() {
            return ppuTraffic;
        }

        public String getPpuSign() {
            return ppuSign;
        }

        public String getPpuCity() {
            return ppuCity;
        }

        public String getPpuIsAllow() {
            return ppuIsAllow;
        }

        public String getPpuId() {
            return ppuId;
        }

        public Object getPpuProfession() {
            return ppuProfession;
        }

        public String getPpuProvince() {
            return ppuProvince;
        }

        public String getPpuMygalleryName() {
            return ppuMygalleryName;
        }

        public String getPpuAddress() {
            return ppuAddress;
        }

        public String getPpuIsAudit() {
            return ppuIsAudit;
        }

        public Object getPpuMonthNum() {
            return ppuMonthNum;
        }

        public Object getPpuBackground() {
            return ppuBackground;
        }

        /**
         * With a boolean field named ppuIsCreate, the accessor uses the is-prefix and becomes
         * isPpuIsCreate rather than getPpuIsCreate; JavaBeans introspection maps that back to the
         * property name ppuIsCreate.
         */
        public boolean isPpuIsCreate() {
            return ppuIsCreate;
        }

        public String getPpuBankAccount() {
            return ppuBankAccount;
        }

        public String getPpuNational() {
            return ppuNational;
        }

        public String getPpuType() {
            return ppuType;
        }

        public String getPpuLabel() {
            return ppuLabel;
        }

        public BigDecimal getPpuWithdrawalAmount() {
            return ppuWithdrawalAmount;
        }

        /**
         * Lists every DataEntity field in declaration order, except that ppuAge comes last. String
         * fields are wrapped in single quotes and the others are not, so a null String prints as
         * 'null' and looks the same as the text "null", while a null BigDecimal or Object prints
         * as bare null.
         */
        @Override
        public String toString() {
            // BigDecimal fields go through BigDecimal.toString, which can use exponent form: a
            // balance of new BigDecimal("1E+3") prints as 1E+3, not 1000.
            return "DataEntity{" +
                    "ppuIdCard='" + ppuIdCard + '\'' +
                    ", ppuCollSum=" + ppuCollSum +
                    ", ppuNickname='" + ppuNickname + '\'' +
                    ", ppuEmail='" + ppuEmail + '\'' +
                    ", ppuPhone='" + ppuPhone + '\'' +
                    ", ppuRemainingTraffic=" + ppuRemainingTraffic +
                    ", ppuAccountBalance=" + ppuAccountBalance +
                    ", ppuIsPhotographer='" + ppuIsPhotographer + '\'' +
                    ", ppuConstellation='" + ppuConstellation + '\'' +
                    ", ppuQqNumber='" + ppuQqNumber + '\'' +
                    ", ppuName='" + ppuName + '\'' +
                    ", ppuSex='" + ppuSex + '\'' +
                    ", ppuWhichBank='" + ppuWhichBank + '\'' +
                    ", ppuRemainingSpace=" + ppuRemainingSpace +
                    ", ppuWorkUnits='" + ppuWorkUnits + '\'' +
                    ", ppuFollowSum=" + ppuFollowSum +
                    ", ppuFax='" + ppuFax + '\'' +
                    ", ppuHeadPhoto='" + ppuHeadPhoto + '\'' +
                    ", ppuTotalSpace=" + ppuTotalSpace +
                    ", ppuWeixinNumber='" + ppuWeixinNumber + '\'' +
                    ", ppuTraffic=" + ppuTraffic +
                    ", ppuSign='" + ppuSign + '\'' +
                    ", ppuCity='" + ppuCity + '\'' +
                    ", ppuIsAllow='" + ppuIsAllow + '\'' +
                    ", ppuId='" + ppuId + '\'' +
                    ", ppuProfession=" + ppuProfession +
                    ", ppuProvince='" + ppuProvince + '\'' +
                    ", ppuMygalleryName='" + ppuMygalleryName + '\'' +
                    ", ppuAddress='" + ppuAddress + '\'' +
                    ", ppuIsAudit='" + ppuIsAudit + '\'' +
                    ", ppuMonthNum=" + ppuMonthNum +
                    ", ppuBackground=" + ppuBackground +
                    ", ppuIsCreate=" + ppuIsCreate +
                    ", ppuBankAccount='" + ppuBankAccount + '\'' +
                    ", ppuNational='" + ppuNational + '\'' +
                    ", ppuType='" + ppuType + '\'' +
                    ", ppuLabel='" + ppuLabel + '\'' +
                    ", ppuWithdrawalAmount=" + ppuWithdrawalAmount +
                    ", ppuAge=" + ppuAge +
                    '}';
        }
    }
}
