/*
 * Flat, mutable copy of organizer data: every text field and each image address is a plain String
 * with a getter and setter, so the nested image objects of the reply models are reduced to their
 * url when copying. The class is Serializable and holds only Strings and an int, so it passes
 * through an Intent without further conversion. Every field is null or 0 until its setter is
 * called.
 */
package com.braletec.bean;

import java.io.Serializable;

/**
 * 主办机构(或个人)的申请资料, 从活动里抄出来随 Intent 传给"申请成功"与机构资料页; 图片是地址
 */
public class ActivityExtBeans implements Serializable {

    /**
     * Written through setId; it goes along when the object is serialized.
     */
    private int id;
    private String orgName;
    private String name;
    private String nation;
    private String phone;
    private String telephone;
    private String qq;
    private String weixin;
    /**
     * Address copied as given; no format is checked.
     */
    private String adress;
    private String postcodes;
    /**
     * Image addresses, not image objects; null until set, so a receiving screen must handle a
     * missing picture.
     */
    private String idFront;
    private String idBack;
    private String licence;

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getPostcodes() {
        return postcodes;
    }

    public void setPostcodes(String postcodes) {
        this.postcodes = postcodes;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }
}
