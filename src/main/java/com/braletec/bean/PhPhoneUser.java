/*
 * Carries one user's profile as flat mutable state. It covers identity and contact fields, bank
 * and withdrawal details, storage space and traffic figures, follow and collection counts, audit
 * and permission flags, and a list of photos. Every method is a single-field setter or getter with
 * no checks, so each field reads null, zero or false until set. Because the class is Serializable,
 * the whole object, including the photo list's elements, belongs to its serialized form.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 个人信息
 */
public class PhPhoneUser implements Serializable{

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
     * removing or retyping any field changes that value, and copies serialized earlier then fail
     * with InvalidClassException.
     */
    private double ppuAccountBalance;
    private String ppuAddress;
    /**
     * Stored as given with no range check, so 0 means either unset or an explicit zero.
     */
    private int ppuAge;
    private String ppuAlias;
    private String ppuAuditDesc;
    private String ppuBankAccount;
    /**
     * Begin and end times are raw Strings with no parsing, so an end before the begin is stored
     * unchanged.
     */
    private String ppuBeginTime;
    private String ppuCity;
    private int ppuCollSum;
    private String ppuConstellation;
    private String ppuEmail;
    private String ppuEndTime;
    private String ppuFax;
    /**
     * Follow and collection sums are plain ints set from outside. Nothing here increments them or
     * keeps them from going negative.
     */
    private int ppuFollowSum;
    private String ppuHeadPhoto;
    /**
     * A String with no format check. Because equals and hashCode are not overridden, two instances
     * holding the same id are still unequal, so matching users means comparing this value
     * directly.
     */
    private String ppuId;
    private String ppuIdCard;
    /**
     * Like ppuIsAudit and ppuIsPhotographer, this flag is a String, so tests against it are text
     * comparisons; only ppuIsCreate is a real boolean.
     */
    private String ppuIsAllow;
    private String ppuIsAudit;
    /**
     * A primitive boolean, so it is false until set. Its getter takes the isPpuIsCreate form,
     * which gives the bean property name ppuIsCreate.
     */
    private boolean ppuIsCreate;
    private String ppuIsPhotographer;
    private String ppuLabel;
    private String ppuLoginType;
    private String ppuMygalleryName;
    private String ppuName;
    private String ppuNational;
    private String ppuNickname;
    /**
     * With no toString override, printing a user yields only the class name and identity hash, so
     * none of the fields, this one included, appear in that text.
     */
    private String ppuPassword;
    private String ppuPhone;
    private String ppuProvince;
    private String ppuQqNumber;
    private String ppuRegtime;
    /**
     * Remaining and total space, like remaining traffic and traffic, are set independently.
     * Nothing keeps remaining at or below total, so a remaining value of 120.0 with a total of
     * 100.0 is stored unchanged.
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
    /**
     * Null until set. As a BigDecimal it keeps decimal amounts exact, while ppuAccountBalance is a
     * double. Comparing the two means converting one, and
     * BigDecimal.valueOf(balance).compareTo(amount) avoids the long binary expansion that new
     * BigDecimal(double) would bring in.
     */
    private BigDecimal ppuWithdrawalAmount;
    private String ppuWorkUnits;
    /**
     * Its element type is open, so callers read Object and cast. Because the class is
     * Serializable, every element placed here must itself be serializable, or writing the user out
     * throws NotSerializableException.
     */
    private List<?> phPhotoList;

    public void setPpuAccountBalance(double ppuAccountBalance) {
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

    public void setPpuWithdrawalAmount(BigDecimal ppuWithdrawalAmount) {
        this.ppuWithdrawalAmount = ppuWithdrawalAmount;
    }

    public void setPpuWorkUnits(String ppuWorkUnits) {
        this.ppuWorkUnits = ppuWorkUnits;
    }

    /**
     * Stores the caller's list without copying, and getPhPhotoList returns that same object, so
     * changes made on either side show in both.
     */
    public void setPhPhotoList(List<?> phPhotoList) {
        this.phPhotoList = phPhotoList;
    }

    public double getPpuAccountBalance() {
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

    public BigDecimal getPpuWithdrawalAmount() {
        return ppuWithdrawalAmount;
    }

    public String getPpuWorkUnits() {
        return ppuWorkUnits;
    }

    public List<?> getPhPhotoList() {
        return phPhotoList;
    }
}
