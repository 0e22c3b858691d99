/*
 * Holds a result as plain data: a top-level wrapper carries a success flag, a message string and
 * one DataEntity record. That record nests an owner object (PhPhoneUserEntity), a type object
 * (PhPhotoTypeEntity) and a list of PhotoPicUrlsListEntity entries. No method computes or checks
 * anything: every accessor either stores its argument in a field or returns the field, so values
 * come out exactly as they went in. Objects are made with the implicit no-argument constructors
 * and filled through setters, in any order, before readers call the getters. The wrapper itself
 * does not implement Serializable, while DataEntity and its three nested types do.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Does not implement Serializable, so writing a DetailJingjiaBean through an ObjectOutputStream
 * throws NotSerializableException. Pass the DataEntity returned by getData where a Serializable
 * object is needed.
 */
public class DetailJingjiaBean {

    /**
     * Null until setData is called, and getData hands that null back unchanged, so callers must
     * check it before reaching into the nested objects.
     */
    private DataEntity data;
    /**
     * Free text stored as given; nothing in this class ties its content to the success flag.
     */
    private String msg;
    /**
     * Primitive, so it reads false until set. A wrapper whose setSuccess was never called cannot
     * be told apart from one explicitly marked false.
     */
    private boolean success;

    /**
     * Stores the reference itself, not a copy, so later changes made through the passed DataEntity
     * also show up through this wrapper.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same stored object on every call, or null, so changes made through it are seen
     * by every holder of the wrapper.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Uses the is prefix, following the JavaBeans pattern for boolean properties, so tools that
     * follow that pattern expose it as the property success.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Static nested, so an instance holds no hidden reference to an outer DetailJingjiaBean and
     * can be created, stored and serialized on its own. Serializing it also writes phPhoneUser,
     * phPhotoType and photoPicUrlsList. That succeeds only when the objects held in them at run
     * time are Serializable too.
     */
    public static class DataEntity implements Serializable {

        /**
         * Count fields like this one are plain ints with no range check. Any int, a negative one
         * included, is stored, and an unset count reads as 0.
         */
        private int bidingCount;
        private String editType;
        private int freeCount;
        /**
         * An int rather than a boolean, so the setter accepts any int value, not just two states;
         * no particular number is given a meaning here.
         */
        private int isFollow;
        private int normalCount;
        /**
         * Times in this record are raw strings with no parsing or format check. Comparing
         * phBeginTime, phEndTime or sysNowTime with String.compareTo orders them character by
         * character, not by time, so callers must parse them before ordering.
         */
        private String phBeginTime;
        private String phCodeUrl;
        private String phCreatetime;
        private String phDesc;
        /**
         * A double, so it reads 0.0 until set, and fractional values are held in binary floating
         * point rather than exact decimal digits.
         */
        private double phEachNum;
        private String phEndTime;
        private String phHostAddress;
        private String phHtmlPath;
        private String phId;
        private String phImageName;
        /**
         * These flags are Strings while the four below are booleans. The String ones accept any
         * text, including null, and nothing here maps them to true or false.
         */
        private String phIsOpen;
        private String phIsPics;
        private boolean phIsaudit;
        private boolean phIscover;
        private boolean phIsdelete;
        private boolean phIsselected;
        /**
         * Null unless setPhPhoneUser supplies one, and kept by reference, so edits to the passed
         * object are visible through getPhPhoneUser.
         */
        private PhPhoneUserEntity phPhoneUser;
        private PhPhotoTypeEntity phPhotoType;
        /**
         * Width and height are separate ints. A ratio taken from them with int division truncates,
         * for example 1920 / 1080 gives 1, so one operand must be cast to double first to get
         * 1.777….
         */
        private int phPicHeight;
        private int phPicWidth;
        /**
         * Price values are doubles, so decimal amounts are approximate: adding 0.1 and 0.2 gives
         * 0.30000000000000004, not 0.3, which matters for equality tests and display.
         */
        private double phPrice;
        private String phProExposureTime;
        private String phProFNumber;
        private String phProFocalLength;
        private String phProIso;
        private String phProMake;
        private String phProModel;
        private String phSellForm;
        private String phShowType;
        private double phStartPrice;
        private String phTag;
        private String phThumbnailUrl;
        private String phTitle;
        private String phUrl;
        private int phUseCount;
        /**
         * Independent of photoPicUrlsList: nothing here keeps it equal to that list's size, so a
         * record may report 3 while holding a list of 2 entries or none.
         */
        private int picnum;
        private String pppuProDatetime;
        private String pskpId;
        private String pskpIsSuccess;
        private String pskpSoldoutState;
        private String pskpUpdateRecord;
        private int saleCount;
        private int showCount;
        /**
         * Filled only through its plain setter like the other strings; nothing in this class reads
         * a clock to set it.
         */
        private String sysNowTime;
        /**
         * Holds whatever List the setter receives, possibly null, and shares that instance with
         * the caller rather than copying it.
         */
        private List<PhotoPicUrlsListEntity> photoPicUrlsList;

        /**
         * The accessors for sysNowTime and the pskp and pppu fields come first, and the remaining
         * setters and getters follow; the order has no effect on behaviour.
         */
        public String getSysNowTime() {
            return sysNowTime;
        }

        public void setSysNowTime(String sysNowTime) {
            this.sysNowTime = sysNowTime;
        }

        public String getPskpUpdateRecord() {
            return pskpUpdateRecord;
        }

        public void setPskpUpdateRecord(String pskpUpdateRecord) {
            this.pskpUpdateRecord = pskpUpdateRecord;
        }

        public String getPskpSoldoutState() {
            return pskpSoldoutState;
        }

        public void setPskpSoldoutState(String pskpSoldoutState) {
            this.pskpSoldoutState = pskpSoldoutState;
        }

        public String getPskpIsSuccess() {
            return pskpIsSuccess;
        }

        public void setPskpIsSuccess(String pskpIsSuccess) {
            this.pskpIsSuccess = pskpIsSuccess;
        }

        public String getPskpId() {
            return pskpId;
        }

        public void setPskpId(String pskpId) {
            this.pskpId = pskpId;
        }

        public String getPppuProDatetime() {
            return pppuProDatetime;
        }

        public void setPppuProDatetime(String pppuProDatetime) {
            this.pppuProDatetime = pppuProDatetime;
        }




        /**
         * Setters do no validation or conversion. Each one stores its argument directly, null and
         * negative values included, and may be called any number of times, with the last call
         * winning.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setEditType(String editType) {
            this.editType = editType;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        /**
         * Stores any int; a caller that treats this as a yes/no value has to decide itself how to
         * read numbers other than the two it expects.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhBeginTime(String phBeginTime) {
            this.phBeginTime = phBeginTime;
        }

        public void setPhCodeUrl(String phCodeUrl) {
            this.phCodeUrl = phCodeUrl;
        }

        public void setPhCreatetime(String phCreatetime) {
            this.phCreatetime = phCreatetime;
        }

        public void setPhDesc(String phDesc) {
            this.phDesc = phDesc;
        }

        public void setPhEachNum(double phEachNum) {
            this.phEachNum = phEachNum;
        }

        public void setPhEndTime(String phEndTime) {
            this.phEndTime = phEndTime;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhHtmlPath(String phHtmlPath) {
            this.phHtmlPath = phHtmlPath;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhImageName(String phImageName) {
            this.phImageName = phImageName;
        }

        public void setPhIsOpen(String phIsOpen) {
            this.phIsOpen = phIsOpen;
        }

        public void setPhIsPics(String phIsPics) {
            this.phIsPics = phIsPics;
        }

        /**
         * The four boolean flags default to false, so an unset flag and an explicit false read the
         * same.
         */
        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        public void setPhPhoneUser(PhPhoneUserEntity phPhoneUser) {
            this.phPhoneUser = phPhoneUser;
        }

        public void setPhPhotoType(PhPhotoTypeEntity phPhotoType) {
            this.phPhotoType = phPhotoType;
        }

        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhPrice(double phPrice) {
            this.phPrice = phPrice;
        }

        public void setPhProExposureTime(String phProExposureTime) {
            this.phProExposureTime = phProExposureTime;
        }

        public void setPhProFNumber(String phProFNumber) {
            this.phProFNumber = phProFNumber;
        }

        public void setPhProFocalLength(String phProFocalLength) {
            this.phProFocalLength = phProFocalLength;
        }

        public void setPhProIso(String phProIso) {
            this.phProIso = phProIso;
        }

        public void setPhProMake(String phProMake) {
            this.phProMake = phProMake;
        }

        public void setPhProModel(String phProModel) {
            this.phProModel = phProModel;
        }

        public void setPhSellForm(String phSellForm) {
            this.phSellForm = phSellForm;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public void setPhStartPrice(double phStartPrice) {
            this.phStartPrice = phStartPrice;
        }

        public void setPhTag(String phTag) {
            this.phTag = phTag;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public void setPhTitle(String phTitle) {
            this.phTitle = phTitle;
        }

        public void setPhUrl(String phUrl) {
            this.phUrl = phUrl;
        }

        public void setPhUseCount(int phUseCount) {
            this.phUseCount = phUseCount;
        }

        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }


        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }


        /**
         * Keeps the caller's list instance, so adding to or clearing that list afterwards changes
         * what getPhotoPicUrlsList returns.
         */
        public void setPhotoPicUrlsList(List<PhotoPicUrlsListEntity> photoPicUrlsList) {
            this.photoPicUrlsList = photoPicUrlsList;
        }

        /**
         * Getters return fields unchanged and never fill in defaults: unset ints read 0, doubles
         * 0.0, booleans false and object fields null.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public String getEditType() {
            return editType;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhBeginTime() {
            return phBeginTime;
        }

        public String getPhCodeUrl() {
            return phCodeUrl;
        }

        public String getPhCreatetime() {
            return phCreatetime;
        }

        public String getPhDesc() {
            return phDesc;
        }

        public double getPhEachNum() {
            return phEachNum;
        }

        public String getPhEndTime() {
            return phEndTime;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhHtmlPath() {
            return phHtmlPath;
        }

        public String getPhId() {
            return phId;
        }

        public String getPhImageName() {
            return phImageName;
        }

        public String getPhIsOpen() {
            return phIsOpen;
        }

        public String getPhIsPics() {
            return phIsPics;
        }

        /**
         * The is prefix is added in front of the field name, giving names such as isPhIsaudit;
         * under the JavaBeans pattern the property is still called phIsaudit.
         */
        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        /**
         * Returns the stored owner object or null; no placeholder object is created when none was
         * set.
         */
        public PhPhoneUserEntity getPhPhoneUser() {
            return phPhoneUser;
        }

        public PhPhotoTypeEntity getPhPhotoType() {
            return phPhotoType;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public double getPhPrice() {
            return phPrice;
        }

        public String getPhProExposureTime() {
            return phProExposureTime;
        }

        public String getPhProFNumber() {
            return phProFNumber;
        }

        public String getPhProFocalLength() {
            return phProFocalLength;
        }

        public String getPhProIso() {
            return phProIso;
        }

        public String getPhProMake() {
            return phProMake;
        }

        public String getPhProModel() {
            return phProModel;
        }

        public String getPhSellForm() {
            return phSellForm;
        }

        public String getPhShowType() {
            return phShowType;
        }

        public double getPhStartPrice() {
            return phStartPrice;
        }

        public String getPhTag() {
            return phTag;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public String getPhTitle() {
            return phTitle;
        }

        public String getPhUrl() {
            return phUrl;
        }

        public int getPhUseCount() {
            return phUseCount;
        }

        public int getPicnum() {
            return picnum;
        }


        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }


        /**
         * Returns the stored list itself, not a copy or an unmodifiable view, so callers that
         * iterate it must handle null, and any change they make is shared.
         */
        public List<PhotoPicUrlsListEntity> getPhotoPicUrlsList() {
            return photoPicUrlsList;
        }

        /**
         * Owner details nested in the record. This class is Serializable along with the record.
         */
        public static class PhPhoneUserEntity implements Serializable {

            /**
             * The only BigDecimal field. Unlike the double amounts below, it keeps exact decimal
             * digits, so 0.10 stays 0.10 with scale 2. Its equals method compares scale as well,
             * so 0.1 and 0.10 are unequal while compareTo treats them as equal.
             */
            private BigDecimal ppuAccountBalance;
            private String ppuAddress;
            private int ppuAge;
            private String ppuAlias;
            private String ppuAuditDesc;
            private String ppuBankAccount;
            private String ppuBeginTime;
            private String ppuCity;
            private int ppuCollSum;
            private String ppuConstellation;
            private String ppuEmail;
            private String ppuEndTime;
            private String ppuFax;
            private int ppuFollowSum;
            private String ppuHeadPhoto;
            private String ppuId;
            private String ppuIdCard;
            private String ppuIsAllow;
            private String ppuIsAudit;
            private boolean ppuIsCreate;
            private String ppuIsPhotographer;
            private String ppuLabel;
            private String ppuLoginType;
            private String ppuMygalleryName;
            private String ppuName;
            private String ppuNational;
            private String ppuNickname;
            private String ppuPassword;
            private String ppuPhone;
            private String ppuProvince;
            private String ppuQqNumber;
            private String ppuRegtime;
            /**
             * Space and traffic figures are doubles with no unit or range enforced, and nothing
             * keeps ppuRemainingSpace consistent with ppuTotalSpace or ppuRemainingTraffic with
             * ppuTraffic.
             */
            private double ppuRemainingSpace;
            private double ppuRemainingTraffic;
            private String ppuSex;
            private String ppuSign;
            private double ppuTotalSpace;
            private double ppuTraffic;
            private String ppuType;
            private String ppuWeixinNumber;
            private String ppuWhichBank;
            private double ppuWithdrawalAmount;
            private String ppuWorkUnits;
            /**
             * The element type is a wildcard, so code using getPhPhotoList can read elements only
             * as Object and add nothing but null, while any List may be set.
             */
            private List<?> phPhotoList;

            /**
             * BigDecimal instances are immutable, so the stored value cannot be changed through
             * the caller's reference, only replaced by another set call.
             */
            public void setPpuAccountBalance(BigDecimal ppuAccountBalance) {
                this.ppuAccountBalance = ppuAccountBalance;
            }

            public void setPpuAddress(String ppuAddress) {
                this.ppuAddress = ppuAddress;
            }

            public void setPpuAge(int ppuAge) {
                this.ppuAge = ppuAge;
            }

            public void setPpuAlias(String ppuAlias) {
                this.ppuAlias = ppuAlias;
            }

            public void setPpuAuditDesc(String ppuAuditDesc) {
                this.ppuAuditDesc = ppuAuditDesc;
            }

            public void setPpuBankAccount(String ppuBankAccount) {
                this.ppuBankAccount = ppuBankAccount;
            }

            public void setPpuBeginTime(String ppuBeginTime) {
                this.ppuBeginTime = ppuBeginTime;
            }

            public void setPpuCity(String ppuCity) {
                this.ppuCity = ppuCity;
            }

            public void setPpuCollSum(int ppuCollSum) {
                this.ppuCollSum = ppuCollSum;
            }

            public void setPpuConstellation(String ppuConstellation) {
                this.ppuConstellation = ppuConstellation;
            }

            public void setPpuEmail(String ppuEmail) {
                this.ppuEmail = ppuEmail;
            }

            public void setPpuEndTime(String ppuEndTime) {
                this.ppuEndTime = ppuEndTime;
            }

            public void setPpuFax(String ppuFax) {
                this.ppuFax = ppuFax;
            }

            public void setPpuFollowSum(int ppuFollowSum) {
                this.ppuFollowSum = ppuFollowSum;
            }

            public void setPpuHeadPhoto(String ppuHeadPhoto) {
                this.ppuHeadPhoto = ppuHeadPhoto;
            }

            public void setPpuId(String ppuId) {
                this.ppuId = ppuId;
            }

            public void setPpuIdCard(String ppuIdCard) {
                this.ppuIdCard = ppuIdCard;
            }

            public void setPpuIsAllow(String ppuIsAllow) {
                this.ppuIsAllow = ppuIsAllow;
            }

            public void setPpuIsAudit(String ppuIsAudit) {
                this.ppuIsAudit = ppuIsAudit;
            }

            /**
             * A primitive boolean, while ppuIsAllow, ppuIsAudit and ppuIsPhotographer are Strings.
             * This flag starts as false when unset; those start as null.
             */
            public void setPpuIsCreate(boolean ppuIsCreate) {
                this.ppuIsCreate = ppuIsCreate;
            }

            public void setPpuIsPhotographer(String ppuIsPhotographer) {
                this.ppuIsPhotographer = ppuIsPhotographer;
            }

            public void setPpuLabel(String ppuLabel) {
                this.ppuLabel = ppuLabel;
            }

            public void setPpuLoginType(String ppuLoginType) {
                this.ppuLoginType = ppuLoginType;
            }

            public void setPpuMygalleryName(String ppuMygalleryName) {
                this.ppuMygalleryName = ppuMygalleryName;
            }

            public void setPpuName(String ppuName) {
                this.ppuName = ppuName;
            }

            public void setPpuNational(String ppuNational) {
                this.ppuNational = ppuNational;
            }

            public void setPpuNickname(String ppuNickname) {
                this.ppuNickname = ppuNickname;
            }

            public void setPpuPassword(String ppuPassword) {
                this.ppuPassword = ppuPassword;
            }

            public void setPpuPhone(String ppuPhone) {
                this.ppuPhone = ppuPhone;
            }

            public void setPpuProvince(String ppuProvince) {
                this.ppuProvince = ppuProvince;
            }

            public void setPpuQqNumber(String ppuQqNumber) {
                this.ppuQqNumber = ppuQqNumber;
            }

            public void setPpuRegtime(String ppuRegtime) {
                this.ppuRegtime = ppuRegtime;
            }


            public void setPpuRemainingSpace(double ppuRemainingSpace) {
                this.ppuRemainingSpace = ppuRemainingSpace;
            }

            public void setPpuRemainingTraffic(double ppuRemainingTraffic) {
                this.ppuRemainingTraffic = ppuRemainingTraffic;
            }

            public void setPpuSex(String ppuSex) {
                this.ppuSex = ppuSex;
            }

            public void setPpuSign(String ppuSign) {
                this.ppuSign = ppuSign;
            }

            public void setPpuTotalSpace(double ppuTotalSpace) {
                this.ppuTotalSpace = ppuTotalSpace;
            }

            public void setPpuTraffic(double ppuTraffic) {
                this.ppuTraffic = ppuTraffic;
            }

            public void setPpuType(String ppuType) {
                this.ppuType = ppuType;
            }

            public void setPpuWeixinNumber(String ppuWeixinNumber) {
                this.ppuWeixinNumber = ppuWeixinNumber;
            }

            public void setPpuWhichBank(String ppuWhichBank) {
                this.ppuWhichBank = ppuWhichBank;
            }

            /**
             * A double, unlike ppuAccountBalance. Combining the two needs a conversion:
             * BigDecimal.valueOf(0.1) gives 0.1 because it uses the double's shortest string form,
             * while new BigDecimal(0.1) gives the long exact binary expansion.
             */
            public void setPpuWithdrawalAmount(double ppuWithdrawalAmount) {
                this.ppuWithdrawalAmount = ppuWithdrawalAmount;
            }

            public void setPpuWorkUnits(String ppuWorkUnits) {
                this.ppuWorkUnits = ppuWorkUnits;
            }

            /**
             * Accepts a list of any element type and keeps the same reference the caller passed.
             */
            public void setPhPhotoList(List<?> phPhotoList) {
                this.phPhotoList = phPhotoList;
            }

            /**
             * Returns the stored BigDecimal or null when none was set, so any arithmetic on it
             * must check for null first.
             */
            public BigDecimal getPpuAccountBalance() {
                return ppuAccountBalance;
            }

            public String getPpuAddress() {
                return ppuAddress;
            }

            public int getPpuAge() {
                return ppuAge;
            }

            public String getPpuAlias() {
                return ppuAlias;
            }

            public String getPpuAuditDesc() {
                return ppuAuditDesc;
            }

            public String getPpuBankAccount() {
                return ppuBankAccount;
            }

            public String getPpuBeginTime() {
                return ppuBeginTime;
            }

            public String getPpuCity() {
                return ppuCity;
            }

            public int getPpuCollSum() {
                return ppuCollSum;
            }

            public String getPpuConstellation() {
                return ppuConstellation;
            }

            public String getPpuEmail() {
                return ppuEmail;
            }

            public String getPpuEndTime() {
                return ppuEndTime;
            }

            public String getPpuFax() {
                return ppuFax;
            }

            public int getPpuFollowSum() {
                return ppuFollowSum;
            }

            public String getPpuHeadPhoto() {
                return ppuHeadPhoto;
            }

            public String getPpuId() {
                return ppuId;
            }

            public String getPpuIdCard() {
                return ppuIdCard;
            }

            public String getPpuIsAllow() {
                return ppuIsAllow;
            }

            public String getPpuIsAudit() {
                return ppuIsAudit;
            }

            /**
             * Reads false when setPpuIsCreate was never called, the same as an explicit false.
             */
            public boolean isPpuIsCreate() {
                return ppuIsCreate;
            }

            public String getPpuIsPhotographer() {
                return ppuIsPhotographer;
            }

            public String getPpuLabel() {
                return ppuLabel;
            }

            public String getPpuLoginType() {
                return ppuLoginType;
            }

            public String getPpuMygalleryName() {
                return ppuMygalleryName;
            }

            public String getPpuName() {
                return ppuName;
            }

            public String getPpuNational() {
                return ppuNational;
            }

            public String getPpuNickname() {
                return ppuNickname;
            }

            public String getPpuPassword() {
                return ppuPassword;
            }

            public String getPpuPhone() {
                return ppuPhone;
            }

            public String getPpuProvince() {
                return ppuProvince;
            }

            public String getPpuQqNumber() {
                return ppuQqNumber;
            }

            public String getPpuRegtime() {
                return ppuRegtime;
            }

            public double getPpuRemainingSpace() {
                return ppuRemainingSpace;
            }

            public double getPpuRemainingTraffic() {
                return ppuRemainingTraffic;
            }

            public String getPpuSex() {
                return ppuSex;
            }

            public String getPpuSign() {
                return ppuSign;
            }

            public double getPpuTotalSpace() {
                return ppuTotalSpace;
            }

            public double getPpuTraffic() {
                return ppuTraffic;
            }

            public String getPpuType() {
                return ppuType;
            }

            public String getPpuWeixinNumber() {
                return ppuWeixinNumber;
            }

            public String getPpuWhichBank() {
                return ppuWhichBank;
            }

            public double getPpuWithdrawalAmount() {
                return ppuWithdrawalAmount;
            }

            public String getPpuWorkUnits() {
                return ppuWorkUnits;
            }

            /**
             * Returns the shared list or null; its elements can only be handled as Object without
             * a cast.
             */
            public List<?> getPhPhotoList() {
                return phPhotoList;
            }
        }

        /**
         * Serializable, and its fields are only an int and Strings, so an instance serializes with
         * nothing further required of its contents.
         */
        public static class PhPhotoTypeEntity implements Serializable {

            /**
             * Stored as given; nothing here derives it from any list or keeps it in step with
             * other counts.
             */
            private int imageCount;
            private String pptTypeDesc;
            private String pptTypeId;
            private String pptTypeName;
            private String pptTypePicName;
            private String pptTypePicPath;

            public void setImageCount(int imageCount) {
                this.imageCount = imageCount;
            }

            public void setPptTypeDesc(String pptTypeDesc) {
                this.pptTypeDesc = pptTypeDesc;
            }

            public void setPptTypeId(String pptTypeId) {
                this.pptTypeId = pptTypeId;
            }

            public void setPptTypeName(String pptTypeName) {
                this.pptTypeName = pptTypeName;
            }

            public void setPptTypePicName(String pptTypePicName) {
                this.pptTypePicName = pptTypePicName;
            }

            public void setPptTypePicPath(String pptTypePicPath) {
                this.pptTypePicPath = pptTypePicPath;
            }

            public int getImageCount() {
                return imageCount;
            }

            public String getPptTypeDesc() {
                return pptTypeDesc;
            }

            public String getPptTypeId() {
                return pptTypeId;
            }

            public String getPptTypeName() {
                return pptTypeName;
            }

            public String getPptTypePicName() {
                return pptTypePicName;
            }

            public String getPptTypePicPath() {
                return pptTypePicPath;
            }
        }

        /**
         * Describes one entry of DataEntity's photoPicUrlsList. All of its fields are Strings and
         * ints, so an instance serializes with no further requirements. It holds no reference back
         * to the DataEntity whose list contains it.
         */
        public static class PhotoPicUrlsListEntity implements Serializable {

            /**
             * Free text; nothing here checks it against the width and height values of the same
             * entry.
             */
            private String pppuDirection;
            private String pppuHostAddress;
            private String pppuId;
            private int pppuPicHeight;
            private String pppuPicName;
            private String pppuPicPath;
            private String pppuPicThumPath;
            private int pppuPicWidth;
            private String pppuPid;
            /**
             * These per-entry pppuPro fields are separate from the phPro fields on DataEntity, and
             * no code keeps the two sets in step.
             */
            private String pppuProExposureTime;
            private String pppuProFNumber;
            private String pppuProFocalLength;
            private String pppuProIso;
            private String pppuProMake;
            private String pppuProModel;
            private String pppuTitle;


            /**
             * Accessors here come in getter-then-setter pairs per field, unlike the grouped layout
             * above; the behaviour is the same plain store and return.
             */
            public String getPppuDirection() {
                return pppuDirection;
            }

            public void setPppuDirection(String pppuDirection) {
                this.pppuDirection = pppuDirection;
            }

            public String getPppuHostAddress() {
                return pppuHostAddress;
            }

            public void setPppuHostAddress(String pppuHostAddress) {
                this.pppuHostAddress = pppuHostAddress;
            }

            public String getPppuId() {
                return pppuId;
            }

            public void setPppuId(String pppuId) {
                this.pppuId = pppuId;
            }

            public int getPppuPicHeight() {
                return pppuPicHeight;
            }

            /**
             * Width and height are independent ints, each 0 until set, with no check that keeps
             * them positive.
             */
            public void setPppuPicHeight(int pppuPicHeight) {
                this.pppuPicHeight = pppuPicHeight;
            }

            public String getPppuPicName() {
                return pppuPicName;
            }

            public void setPppuPicName(String pppuPicName) {
                this.pppuPicName = pppuPicName;
            }

            public String getPppuPicPath() {
                return pppuPicPath;
            }

            public void setPppuPicPath(String pppuPicPath) {
                this.pppuPicPath = pppuPicPath;
            }

            public String getPppuPicThumPath() {
                return pppuPicThumPath;
            }

            public void setPppuPicThumPath(String pppuPicThumPath) {
                this.pppuPicThumPath = pppuPicThumPath;
            }

            public int getPppuPicWidth() {
                return pppuPicWidth;
            }

            public void setPppuPicWidth(int pppuPicWidth) {
                this.pppuPicWidth = pppuPicWidth;
            }

            public String getPppuPid() {
                return pppuPid;
            }

            public void setPppuPid(String pppuPid) {
                this.pppuPid = pppuPid;
            }

            public String getPppuProExposureTime() {
                return pppuProExposureTime;
            }

            public void setPppuProExposureTime(String pppuProExposureTime) {
                this.pppuProExposureTime = pppuProExposureTime;
            }

            public String getPppuProFNumber() {
                return pppuProFNumber;
            }

            public void setPppuProFNumber(String pppuProFNumber) {
                this.pppuProFNumber = pppuProFNumber;
            }

            public String getPppuProFocalLength() {
                return pppuProFocalLength;
            }

            public void setPppuProFocalLength(String pppuProFocalLength) {
                this.pppuProFocalLength = pppuProFocalLength;
            }

            public String getPppuProIso() {
                return pppuProIso;
            }

            public void setPppuProIso(String pppuProIso) {
                this.pppuProIso = pppuProIso;
            }

            public String getPppuProMake() {
                return pppuProMake;
            }

            public void setPppuProMake(String pppuProMake) {
                this.pppuProMake = pppuProMake;
            }

            public String getPppuProModel() {
                return pppuProModel;
            }

            public void setPppuProModel(String pppuProModel) {
                this.pppuProModel = pppuProModel;
            }


            /**
             * Held per entry, separate from DataEntity's phTitle, so the two may differ or one may
             * be null while the other is set.
             */
            public String getPppuTitle() {
                return pppuTitle;
            }

            /**
             * Like every other setter it overwrites the field outright, so passing null clears the
             * title.
             */
            public void setPppuTitle(String pppuTitle) {
                this.pppuTitle = pppuTitle;
            }


        }
    }
}
