/*
 * Holds a success flag and a list of PhPhoneUserListEntity records. Each record carries name,
 * nickname, phone, email and address strings, a head photo and a phUrl link, a ppuIsCreate flag
 * and four int counters for space and traffic. Both classes are mutable holders with implicit
 * no-argument constructors: a caller creates an empty instance, fills it through setters and reads
 * it back through getters. There is no validation and no derived value, and fields never set read
 * as null, false or 0.
 */
package com.braletec.bean;

import java.util.List;

public class PlayerBean {

    private boolean success;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so changes made to the list by either side show through this bean; null is stored as given.
     */
    private List<PhPhoneUserListEntity> phPhoneUserList;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPhPhoneUserList(List<PhPhoneUserListEntity> phPhoneUserList) {
        this.phPhoneUserList = phPhoneUserList;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<PhPhoneUserListEntity> getPhPhoneUserList() {
        return phPhoneUserList;
    }

    /**
     * The class is static nested, so instances can be created without an enclosing PlayerBean,
     * e.g. new PlayerBean.PhPhoneUserListEntity().
     */
    public static class PhPhoneUserListEntity {

        private String phUrl;
        private String ppuAddress;
        private String ppuEmail;
        private String ppuHeadPhoto;
        private String ppuId;
        private boolean ppuIsCreate;
        private String ppuName;
        private String ppuNickname;
        private String ppuPhone;
        /**
         * The four counters are plain ints with no check that remaining values stay at or below
         * the totals, and a value that was never set reads back the same as a real 0.
         */
        private int ppuRemainingSpace;
        private int ppuRemainingTraffic;
        private int ppuTotalSpace;
        private int ppuTraffic;

        public void setPhUrl(String phUrl) {
            this.phUrl = phUrl;
        }

        public void setPpuAddress(String ppuAddress) {
            this.ppuAddress = ppuAddress;
        }

        public void setPpuEmail(String ppuEmail) {
            this.ppuEmail = ppuEmail;
        }

        public void setPpuHeadPhoto(String ppuHeadPhoto) {
            this.ppuHeadPhoto = ppuHeadPhoto;
        }

        public void setPpuId(String ppuId) {
            this.ppuId = ppuId;
        }

        public void setPpuIsCreate(boolean ppuIsCreate) {
            this.ppuIsCreate = ppuIsCreate;
        }

        public void setPpuName(String ppuName) {
            this.ppuName = ppuName;
        }

        public void setPpuNickname(String ppuNickname) {
            this.ppuNickname = ppuNickname;
        }

        public void setPpuPhone(String ppuPhone) {
            this.ppuPhone = ppuPhone;
        }

        public void setPpuRemainingSpace(int ppuRemainingSpace) {
            this.ppuRemainingSpace = ppuRemainingSpace;
        }

        public void setPpuRemainingTraffic(int ppuRemainingTraffic) {
            this.ppuRemainingTraffic = ppuRemainingTraffic;
        }

        public void setPpuTotalSpace(int ppuTotalSpace) {
            this.ppuTotalSpace = ppuTotalSpace;
        }

        public void setPpuTraffic(int ppuTraffic) {
            this.ppuTraffic = ppuTraffic;
        }

        public String getPhUrl() {
            return phUrl;
        }

        public String getPpuAddress() {
            return ppuAddress;
        }

        public String getPpuEmail() {
            return ppuEmail;
        }

        public String getPpuHeadPhoto() {
            return ppuHeadPhoto;
        }

        public String getPpuId() {
            return ppuId;
        }

        /**
         * The boolean field ppuIsCreate gets its accessor by adding the is-prefix used for boolean
         * getters to the field name, so "Is" appears twice in isPpuIsCreate.
         */
        public boolean isPpuIsCreate() {
            return ppuIsCreate;
        }

        public String getPpuName() {
            return ppuName;
        }

        public String getPpuNickname() {
            return ppuNickname;
        }

        public String getPpuPhone() {
            return ppuPhone;
        }

        public int getPpuRemainingSpace() {
            return ppuRemainingSpace;
        }

        public int getPpuRemainingTraffic() {
            return ppuRemainingTraffic;
        }

        public int getPpuTotalSpace() {
            return ppuTotalSpace;
        }

        public int getPpuTraffic() {
            return ppuTraffic;
        }
    }
}
