/*
 * Carries five String values, ppuType, ppuAlias, ppuPhone, ppuId and ppuLoginType, which are
 * supplied together through the constructor and can be changed later through setters.
 */
package com.braletec.bean;

/**
 * 这是用于注册参数的javabean
 */

public class RegistUserInfo {

    private String ppuType;
    private String ppuAlias;
    private String ppuPhone;
    private String ppuId;
    private String ppuLoginType;

    public String getPpuType() {
        return ppuType;
    }

    public void setPpuType(String ppuType) {
        this.ppuType = ppuType;
    }

    public String getPpuAlias() {
        return ppuAlias;
    }

    public void setPpuAlias(String ppuAlias) {
        this.ppuAlias = ppuAlias;
    }

    public String getPpuPhone() {
        return ppuPhone;
    }

    public void setPpuPhone(String ppuPhone) {
        this.ppuPhone = ppuPhone;
    }

    public String getPpuId() {
        return ppuId;
    }

    public void setPpuId(String ppuId) {
        this.ppuId = ppuId;
    }

    public String getPpuLoginType() {
        return ppuLoginType;
    }

    public void setPpuLoginType(String ppuLoginType) {
        this.ppuLoginType = ppuLoginType;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so each instance needs all
     * five values at once; null arguments are stored without checks.
     */
    public RegistUserInfo(String ppuType, String ppuAlias, String ppuPhone, String ppuId, String ppuLoginType) {
        this.ppuType = ppuType;
        this.ppuAlias = ppuAlias;
        this.ppuPhone = ppuPhone;
        this.ppuId = ppuId;
        this.ppuLoginType = ppuLoginType;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null', e.g. ppuType
        // null and ppuId "7" give ppuType='null' and ppuId='7'.
        return "RegistUserInfo{" +
                "ppuType='" + ppuType + '\'' +
                ", ppuAlias='" + ppuAlias + '\'' +
                ", ppuPhone='" + ppuPhone + '\'' +
                ", ppuId='" + ppuId + '\'' +
                ", ppuLoginType='" + ppuLoginType + '\'' +
                '}';
    }
}
