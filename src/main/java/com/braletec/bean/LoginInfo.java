/*
 * One class covers both answer forms: the keys that are present are filled and the others stay
 * false or null, so callers test isSuccess for the older form and isResult for the newer.
 */
package com.braletec.bean;

import com.google.gson.JsonElement;

/**
 * 登录回答. Two forms: the older {success, msg, data: the user as LoginInfoDate} and the newer
 * {result, resultMsg, info: the user}, whose info the screens save as text and read back as
 * LoginInfoDetail.
 */
public class LoginInfo {

    private boolean success;
    private String msg;
    private LoginInfoDate data;

    private boolean result;
    private String resultMsg;
    private JsonElement info;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public LoginInfoDate getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /** the user as JSON text (info may come as an object or as a text holding one); null if none */
    public String getInfo() {
        if (info == null || info.isJsonNull()) {
            return null;
        }
        // A primitive already holds JSON text, so getAsString returns it unquoted; an object is
        // reprinted by toString, so {"id":1} becomes the text {"id":1}.
        return info.isJsonPrimitive() ? info.getAsString() : info.toString();
    }
}
