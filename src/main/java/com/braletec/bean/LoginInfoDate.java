/*
 * Holds one user's profile and account snapshot as a mutable bean: identity and contact text,
 * counters, storage and traffic figures, and money amounts. All values except isLogin arrive at
 * once through the 36-argument constructor. After that, each field is read or replaced only
 * through its own getter or setter. Nothing here validates a value, derives one field from another
 * or links fields together; for example, remaining space is never checked against total space.
 * Implementing Serializable lets a whole instance be written to Java object streams, and toString
 * renders every field as text.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No no-argument constructor is declared, so the full constructor below is the only way to create
 * an instance; code that builds objects by reflection through a default constructor cannot
 * instantiate this class.
 */
public class LoginInfoDate implements Serializable {
    /**
     * The constructor takes this text identifier first and toString prints it first; nothing here
     * checks it for null or emptiness.
     */
    private String ppuId ;
    private String ppuName ;
    /**
     * Kept as a String code rather than a boolean, so callers compare it with equals against the
     * code text; null just means no value was supplied.
     */
    private String ppuIsAllow;//是否允许被搜索	1是 2否
    private  String ppuIsPhotographer ;//是否为摄影师	1是 2否
    /**
     * Stored as a String, so leading zeros or a plus sign survive; no format check is applied.
     */
    private String ppuPhone ;//手机号
    private String ppuNickname ;
    private String ppuHeadPhoto ;
    /**
     * Stored as text exactly as passed; no parsing or range check happens in this class.
     */
    private String ppuMonthNum ;
    private String ppuBackground ;
    private String ppuSign ;//个性签名
    private String ppuConstellation ;
    private String ppuType ;
    private String ppuIdCard ;
    private String ppuSex ;
    private String ppuProfession ;
    private String ppuAddress ;
    private String ppuNational    ;//民族
    private String ppuWorkUnits  ;//工作单位
    private String ppuQqNumber ;
    private String ppuWeixinNumber ;
    private String ppuEmail     ;
    /**
     * Primitive, so it cannot be null; the constructor requires a number, and a caller with no age
     * can only pass something like 0, which then reads as a real value.
     */
    private int ppuAge ;//年龄
    /**
     * The int counters have no bounds check, so a negative value passed in is stored unchanged.
     */
    private int ppuFollowSum ;
    /**
     * The only field the constructor leaves untouched, so every new instance starts with false
     * until setIsLogin(true) is called.
     */
    private boolean isLogin;
    private int zan;
    private int ppuCollSum;// 总收藏量	
    /**
     * The space and traffic figures are boxed Doubles and may hold null, unlike the int counters;
     * unboxing a null from their getters into a double throws NullPointerException.
     */
    private Double ppuTotalSpace ;//总空间
    private  Double ppuRemainingSpace ;//剩余空间
    private  Double ppuTraffic ;//总流量	
    private  Double ppuRemainingTraffic ;//剩余流量	
    /**
     * Amounts use BigDecimal, so exact decimal digits are kept; for example, 10.10 stays 10.10
     * instead of becoming a binary approximation, as it would in the Double fields.
     */
    private BigDecimal ppuAccountBalance ;//账户余额
    /**
     * Text, so an account number keeps any leading zeros and is never treated as a number.
     */
    private String ppuBankAccount   ;//银行账户
    private String ppuWhichBank    ;//哪个银行
    private String ppuMygalleryName     ;//我的画廊名称
    private String ppuLabel    ;//标签
    private BigDecimal ppuWithdrawalAmount;

    /**
     * Reads ppuIsCreate, which is declared below this method; Java resolves field names in method
     * bodies regardless of declaration order.
     */
    public boolean isPpuIsCreate() {
        return ppuIsCreate;
    }

    public void setPpuIsCreate(boolean ppuIsCreate) {
        this.ppuIsCreate = ppuIsCreate;
    }

    /**
     * Primitive, so it is false until set; the constructor assigns it last and toString prints it
     * last.
     */
    private boolean ppuIsCreate;

    public BigDecimal getPpuWithdrawalAmount() {
        return ppuWithdrawalAmount;
    }

    public void setPpuWithdrawalAmount(BigDecimal ppuWithdrawalAmount) {
        this.ppuWithdrawalAmount = ppuWithdrawalAmount;
    }

    public String getPpuLabel() {
        return ppuLabel;
    }

    public void setPpuLabel(String ppuLabel) {
        this.ppuLabel = ppuLabel;
    }
    /**
     * Setter for the balance; its matching getter sits just above toString.
     */
    public void setPpuAccountBalance(BigDecimal ppuAccountBalance) {
        this.ppuAccountBalance = ppuAccountBalance;
    }
    public String getPpuMygalleryName() {
        return ppuMygalleryName;
    }

    public void setPpuMygalleryName(String ppuMygalleryName) {
        this.ppuMygalleryName = ppuMygalleryName;
    }
    public String getPpuBankAccount() {
        return ppuBankAccount;
    }

    public void setPpuBankAccount(String ppuBankAccount) {
        this.ppuBankAccount = ppuBankAccount;
    }
    public String getPpuWhichBank() {
        return ppuWhichBank;
    }

    public void setPpuWhichBank(String ppuWhichBank) {
        this.ppuWhichBank = ppuWhichBank;
    }


    public String getPpuId() {
        return ppuId;
    }

    public void setPpuId(String ppuId) {
        this.ppuId = ppuId;
    }

    public String getPpuName() {
        return ppuName;
    }

    public void setPpuName(String ppuName) {
        this.ppuName = ppuName;
    }

    public String getPpuIsAllow() {
        return ppuIsAllow;
    }

    public void setPpuIsAllow(String ppuIsAllow) {
        this.ppuIsAllow = ppuIsAllow;
    }

    public String getPpuIsPhotographer() {
        return ppuIsPhotographer;
    }

    public void setPpuIsPhotographer(String ppuIsPhotographer) {
        this.ppuIsPhotographer = ppuIsPhotographer;
    }

    public String getPpuPhone() {
        return ppuPhone;
    }

    public void setPpuPhone(String ppuPhone) {
        this.ppuPhone = ppuPhone;
    }

    public String getPpuNickname() {
        return ppuNickname;
    }

    public void setPpuNickname(String ppuNickname) {
        this.ppuNickname = ppuNickname;
    }

    public String getPpuHeadPhoto() {
        return ppuHeadPhoto;
    }

    public void setPpuHeadPhoto(String ppuHeadPhoto) {
        this.ppuHeadPhoto = ppuHeadPhoto;
    }

    public String getPpuMonthNum() {
        return ppuMonthNum;
    }

    public void setPpuMonthNum(String ppuMonthNum) {
        this.ppuMonthNum = ppuMonthNum;
    }

    public String getPpuBackground() {
        return ppuBackground;
    }

    public void setPpuBackground(String ppuBackground) {
        this.ppuBackground = ppuBackground;
    }

    public String getPpuSign() {
        return ppuSign;
    }

    public void setPpuSign(String ppuSign) {
        this.ppuSign = ppuSign;
    }

    public String getPpuConstellation() {
        return ppuConstellation;
    }

    public void setPpuConstellation(String ppuConstellation) {
        this.ppuConstellation = ppuConstellation;
    }

    public String getPpuType() {
        return ppuType;
    }

    public void setPpuType(String ppuType) {
        this.ppuType = ppuType;
    }

    public String getPpuIdCard() {
        return ppuIdCard;
    }

    public void setPpuIdCard(String ppuIdCard) {
        this.ppuIdCard = ppuIdCard;
    }

    public String getPpuSex() {
        return ppuSex;
    }

    public void setPpuSex(String ppuSex) {
        this.ppuSex = ppuSex;
    }

    public String getPpuProfession() {
        return ppuProfession;
    }

    public void setPpuProfession(String ppuProfession) {
        this.ppuProfession = ppuProfession;
    }

    public String getPpuAddress() {
        return ppuAddress;
    }

    public void setPpuAddress(String ppuAddress) {
        this.ppuAddress = ppuAddress;
    }

    public String getPpuNational() {
        return ppuNational;
    }

    public void setPpuNational(String ppuNational) {
        this.ppuNational = ppuNational;
    }

    public String getPpuWorkUnits() {
        return ppuWorkUnits;
    }

    public void setPpuWorkUnits(String ppuWorkUnits) {
        this.ppuWorkUnits = ppuWorkUnits;
    }

    public String getPpuQqNumber() {
        return ppuQqNumber;
    }

    public void setPpuQqNumber(String ppuQqNumber) {
        this.ppuQqNumber = ppuQqNumber;
    }

    public String getPpuWeixinNumber() {
        return ppuWeixinNumber;
    }

    public void setPpuWeixinNumber(String ppuWeixinNumber) {
        this.ppuWeixinNumber = ppuWeixinNumber;
    }

    public String getPpuEmail() {
        return ppuEmail;
    }

    public void setPpuEmail(String ppuEmail) {
        this.ppuEmail = ppuEmail;
    }

    public int getPpuAge() {
        return ppuAge;
    }

    public void setPpuAge(int ppuAge) {
        this.ppuAge = ppuAge;
    }

    public int getPpuFollowSum() {
        return ppuFollowSum;
    }

    public void setPpuFollowSum(int ppuFollowSum) {
        this.ppuFollowSum = ppuFollowSum;
    }

    /**
     * Returns the flag that only setIsLogin changes, so a freshly constructed instance answers
     * false.
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The getter is isLogin and the setter is setIsLogin, so callers must use these exact names.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getPpuCollSum() {
        return ppuCollSum;
    }

    public void setPpuCollSum(int ppuCollSum) {
        this.ppuCollSum = ppuCollSum;
    }

    /**
     * Returns null if null was passed to the constructor or setter; check for that before
     * arithmetic such as total minus remaining.
     */
    public Double getPpuTotalSpace() {
        return ppuTotalSpace;
    }

    public void setPpuTotalSpace(Double ppuTotalSpace) {
        this.ppuTotalSpace = ppuTotalSpace;
    }

    public Double getPpuRemainingSpace() {
        return ppuRemainingSpace;
    }

    public void setPpuRemainingSpace(Double ppuRemainingSpace) {
        this.ppuRemainingSpace = ppuRemainingSpace;
    }

    public Double getPpuTraffic() {
        return ppuTraffic;
    }

    public void setPpuTraffic(Double ppuTraffic) {
        this.ppuTraffic = ppuTraffic;
    }

    public Double getPpuRemainingTraffic() {
        return ppuRemainingTraffic;
    }

    public void setPpuRemainingTraffic(Double ppuRemainingTraffic) {
        this.ppuRemainingTraffic = ppuRemainingTraffic;
    }

    public BigDecimal getPpuAccountBalance() {
        return ppuAccountBalance;
    }

    /**
     * Concatenates all 37 fields in a fixed order. String fields are wrapped in single quotes and
     * a null prints as 'null', so ppuId "7" with a null ppuName starts LoginInfoDate{ppuId='7',
     * ppuName='null', ... Numbers, booleans and BigDecimal values appear without quotes, e.g.
     * ppuAge=0.
     */
    @Override
    public String toString() {
        return "LoginInfoDate{" +
                "ppuId='" + ppuId + '\'' +
                ", ppuName='" + ppuName + '\'' +
                ", ppuIsAllow='" + ppuIsAllow + '\'' +
                ", ppuIsPhotographer='" + ppuIsPhotographer + '\'' +
                ", ppuPhone='" + ppuPhone + '\'' +
                ", ppuNickname='" + ppuNickname + '\'' +
                ", ppuHeadPhoto='" + ppuHeadPhoto + '\'' +
                ", ppuMonthNum='" + ppuMonthNum + '\'' +
                ", ppuBackground='" + ppuBackground + '\'' +
                ", ppuSign='" + ppuSign + '\'' +
                ", ppuConstellation='" + ppuConstellation + '\'' +
                ", ppuType='" + ppuType + '\'' +
                ", ppuIdCard='" + ppuIdCard + '\'' +
                ", ppuSex='" + ppuSex + '\'' +
                ", ppuProfession='" + ppuProfession + '\'' +
                ", ppuAddress='" + ppuAddress + '\'' +
                ", ppuNational='" + ppuNational + '\'' +
                ", ppuWorkUnits='" + ppuWorkUnits + '\'' +
                ", ppuQqNumber='" + ppuQqNumber + '\'' +
                ", ppuWeixinNumber='" + ppuWeixinNumber + '\'' +
                ", ppuEmail='" + ppuEmail + '\'' +
                ", ppuAge=" + ppuAge +
                ", ppuFollowSum=" + ppuFollowSum +
                ", isLogin=" + isLogin +
                ", zan=" + zan +
                ", ppuCollSum=" + ppuCollSum +
                ", ppuTotalSpace=" + ppuTotalSpace +
                ", ppuRemainingSpace=" + ppuRemainingSpace +
                ", ppuTraffic=" + ppuTraffic +
                ", ppuRemainingTraffic=" + ppuRemainingTraffic +
                ", ppuAccountBalance=" + ppuAccountBalance +
                ", ppuBankAccount='" + ppuBankAccount + '\'' +
                ", ppuWhichBank='" + ppuWhichBank + '\'' +
                ", ppuMygalleryName='" + ppuMygalleryName + '\'' +
                ", ppuLabel='" + ppuLabel + '\'' +
                ", ppuWithdrawalAmount=" + ppuWithdrawalAmount +
                ", ppuIsCreate=" + ppuIsCreate +
                '}';
    }

    /**
     * Assigns each of its 36 arguments to the field of the same name and stores references as
     * given, with no checks or derived values; isLogin is not a parameter. Argument order matters
     * because many String parameters sit side by side: swapping two, such as ppuPhone and
     * ppuNickname, still compiles and silently stores wrong values.
     */
    public LoginInfoDate(String ppuId, String ppuName, String ppuIsAllow, String ppuIsPhotographer, String ppuPhone,
                         String ppuNickname, String ppuHeadPhoto, String ppuMonthNum, String ppuBackground,
                         String ppuSign, String ppuConstellation, String ppuType, String ppuIdCard, String ppuSex,
                         String ppuProfession, String ppuAddress, String ppuNational, String ppuWorkUnits,
                         String ppuQqNumber, String ppuWeixinNumber, String ppuEmail, int ppuAge, int ppuFollowSum,
                         int zan, int ppuCollSum, Double ppuTotalSpace, Double ppuRemainingSpace, Double ppuTraffic,
                         Double ppuRemainingTraffic, BigDecimal ppuAccountBalance, String ppuBankAccount,
                         String ppuWhichBank, String ppuMygalleryName, String ppuLabel,
                         BigDecimal ppuWithdrawalAmount,boolean ppuIsCreate) {
        this.ppuId = ppuId;
        this.ppuName = ppuName;
        this.ppuIsAllow = ppuIsAllow;
        this.ppuIsPhotographer = ppuIsPhotographer;
        this.ppuPhone = ppuPhone;
        this.ppuNickname = ppuNickname;
        this.ppuHeadPhoto = ppuHeadPhoto;
        this.ppuMonthNum = ppuMonthNum;
        this.ppuBackground = ppuBackground;
        this.ppuSign = ppuSign;
        this.ppuConstellation = ppuConstellation;
        this.ppuType = ppuType;
        this.ppuIdCard = ppuIdCard;
        this.ppuSex = ppuSex;
        this.ppuProfession = ppuProfession;
        this.ppuAddress = ppuAddress;
        this.ppuNational = ppuNational;
        this.ppuWorkUnits = ppuWorkUnits;
        this.ppuQqNumber = ppuQqNumber;
        this.ppuWeixinNumber = ppuWeixinNumber;
        this.ppuEmail = ppuEmail;
        // Age and the counters are primitive parameters, so callers cannot pass null here and must
        // always supply a number.
        this.ppuAge = ppuAge;
        this.ppuFollowSum = ppuFollowSum;
        this.zan = zan;
        this.ppuCollSum = ppuCollSum;
        // The Double and BigDecimal arguments are stored as given, null included, so the matching
        // getters can later return null.
        this.ppuTotalSpace = ppuTotalSpace;
        this.ppuRemainingSpace = ppuRemainingSpace;
        this.ppuTraffic = ppuTraffic;
        this.ppuRemainingTraffic = ppuRemainingTraffic;
        this.ppuAccountBalance = ppuAccountBalance;
        this.ppuBankAccount = ppuBankAccount;
        this.ppuWhichBank = ppuWhichBank;
        this.ppuMygalleryName = ppuMygalleryName;
        this.ppuLabel = ppuLabel;
        this.ppuWithdrawalAmount = ppuWithdrawalAmount;
        this.ppuIsCreate = ppuIsCreate;
    }
}
