/*
 * Plain holder of four strings and a result flag, with getters and setters that store values
 * unchanged.
 */
package com.braletec.bean;

public class AuthApy {

    private String domainBase;
    private String sign;
    private String pid;
    private String appID;
    /**
     * Primitive boolean, so it reads false until setResult(true) is called; the string fields read
     * null until they are set.
     */
    private boolean result;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
