/*
 * Turns a LoginInfo into a list holding one LoginInfoDate. The static getData reads the record
 * that info.getData() returns, pulls each profile, storage, account and gallery value into a local
 * through its getter, then passes those locals positionally to a new LoginInfoDate. The class
 * keeps no state, so each call builds a fresh list and a fresh record.
 */
package com.braletec.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only one static method, so it serves as a helper without instances.
 */
public class UserLoginedInfo {
    /**
     * 将登录信息中的人员数据复制为单元素列表
     */
    public static List<LoginInfoDate> getData(LoginInfo info) {
        // A new ArrayList on every call, so callers get a mutable list they can change without
        // affecting results from other calls.
        List<LoginInfoDate> list = new ArrayList<LoginInfoDate>();
        // A null info throws NullPointerException here. A null result from getData throws at the
        // first getter call below.
        LoginInfoDate date = info.getData();
        /**
         * 图片人员id
         */
        String PpuId=date.getPpuId();
        /**
         * 登陆名（手机号）
         */
        String PpuName=date.getPpuName();
        /**
         * 是否允许暴光
         */
        String PpuIsAllow=date.getPpuIsAllow();
        /**
         * 是否摄影家
         */
        String PpuIsPhotegrapher=date.getPpuIsPhotographer();
        /**
         * 电话号
         */
        String PpuPhone=date.getPpuPhone();
        /**
         * 昵称
         */
        String PpuNickname=date.getPpuNickname();
        /**
         * 头像路径
         */
        String PpuHeadPhoto=date.getPpuHeadPhoto();
        /**
         * 本月发图数量
         */
        String PpuMonthNum=date.getPpuMonthNum();
        /**
         * 背景图路径
         */
        String PpuBackground=date.getPpuBackground();
        /**
         * 个性签名
         */
        String PpuSign=date.getPpuSign();
        /**
         * 星座
         */
        String PpuConstellation=date.getPpuConstellation();
        /**
         * 资源类型
         */
        String PpuType=date.getPpuType();
        /**
         * 身份证号
         */
        String PpuIdCard=date.getPpuIdCard();
        /**
         * 性别
         */
        String PpuSex=date.getPpuSex();
        /**
         * 职业
         */
        String PpuProfession=date.getPpuProfession();
        /**
         * 常住地址
         */
        String PpuAddress=date.getPpuAddress();
        /**
         * 国家
         */
        String ppuNational=date.getPpuNational();
        /**
         * 工作单位
         */
        String ppuWorkUnits=date.getPpuWorkUnits();
        /**
         * QQ号
         */
        String ppuQqNumber=date.getPpuQqNumber();
        /**
         * 微信号
         */
        String ppuWeixinNumber=date.getPpuWeixinNumber();
        /**
         * 邮箱
         */
        String ppuEmail=date.getPpuEmail();
        /**
         * 年龄
         */
        int ppuAge=date.getPpuAge();
        /**
         * 关注数量
         */
        int ppuFollowSum=date.getPpuFollowSum();
        /**
         * 被点赞数量
         */
        int zan=date.getZan();
        /**
         * 被收藏数量
         */
        int ppuCollSum=date.getPpuCollSum();
        /**
         * 空间总大小
         */
        Double ppuTotalSpace=date.getPpuTotalSpace();
        /**
         * 剩余空间大小
         */
        Double ppuRemainingSpace=date.getPpuRemainingSpace();
        /**
         * 流量总大小
         */
        Double ppuTraffic=date.getPpuTraffic();
        /**
         * 剩余流量大小
         */
        Double ppuRemainingTraffic=date.getPpuRemainingTraffic();
        /**
         * 账户余额
         */
        BigDecimal ppuAccountBalance=date.getPpuAccountBalance();
        /**
         * 银行卡
         */
        String ppuBankAccount=date.getPpuBankAccount();
        /**
         * 开户行
         */
        String ppuWhichBank=date.getPpuWhichBank();
        /**
         * 摄影体系名称
         */
        String ppuMygalleryName=date.getPpuMygalleryName();
        /**
         * 风格
         */
        String ppuLabel=date.getPpuLabel();
        /**
         * 提现总额
         */
        BigDecimal ppuWithdrawalAmount=date.getPpuWithdrawalAmount();
        /**
         * 是否创建过摄影体系
         */
        boolean ppuIsCreate=date.isPpuIsCreate();
        // Arguments must follow the LoginInfoDate constructor's parameter order exactly. Many
        // neighbouring arguments are Strings, so swapping two, say PpuPhone and PpuNickname, still
        // compiles but stores each value in the other's field. The new record is a distinct object
        // from date, but the arguments passed are the same references date returned.
        list.add(new LoginInfoDate( PpuId,
        PpuName,
        PpuIsAllow,
        PpuIsPhotegrapher,
        PpuPhone,
        PpuNickname,
        PpuHeadPhoto,
        PpuMonthNum,
        PpuBackground,
        PpuSign,
        PpuConstellation,
        PpuType,
        PpuIdCard,
        PpuSex,
        PpuProfession,
        PpuAddress,
        ppuNational,
         ppuWorkUnits,
         ppuQqNumber,
                ppuWeixinNumber,
                ppuEmail,
                ppuAge,
                ppuFollowSum,
                zan,
                ppuCollSum,
                ppuTotalSpace,
                ppuRemainingSpace,
                ppuTraffic,
                ppuRemainingTraffic,
                ppuAccountBalance,
                ppuBankAccount,
                ppuWhichBank,
                ppuMygalleryName,
                ppuLabel,
                ppuWithdrawalAmount,
                ppuIsCreate));
        // Holds exactly one element whenever the method returns normally.
        return list;
    }

}
