/*
 * Write-only request body: set phone and code, then serialize it; a field left unset stays null.
 */
package com.braletec.bean;

/**
 * 校验短信验证码时提交的 JSON: 手机号与验证码
 */
public class JsonStringBean {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
