/*
 * Reads two strings from the Contacts.COOKIE_SAVE preferences, the cookie under COOKIE_ID and the
 * token under COOKIE_NAME. Each returns "default" when the entry is missing and logs the result.
 */
package com.braletec.config;

import com.braletec.base.BaseApplication;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

public class MyCookieStore {
    public static String getCook(){
        //用于保存cookie
        String mData = BaseApplication.getSharedPreferences(Contacts.COOKIE_SAVE).getString(Contacts.COOKIE_ID, null);
        if (mData == null){
            mData = "default";
        }
        TLog.log("onSuccess: MyCookieStore:  用于保存cookie  "+mData);
        return mData;
    }

    /**
     * The token is stored under Contacts.COOKIE_NAME in the same file as the cookie.
     */
    public static String getToken() {
        //得到token
        String mData = BaseApplication.getSharedPreferences(Contacts.COOKIE_SAVE).getString(Contacts.COOKIE_NAME, null);
        if (mData == null){
            mData = "default";
        }
        TLog.log("onSuccess: MyCookieStore:  Token  "+mData);
        return mData;
    }
}
