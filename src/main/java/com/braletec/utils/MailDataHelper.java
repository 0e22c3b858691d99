/*
 * Lazily created singleton that hands out one shared ModleData list, created on first request; the
 * list is static, so every caller reads and changes the same instance.
 */
package com.braletec.utils;

import com.braletec.bean.ModleData;

import java.util.ArrayList;

public class MailDataHelper {
    private static ArrayList<ModleData> mListData;
    private static MailDataHelper mailDataHelper;
    private MailDataHelper(){

    }
    public static MailDataHelper getMailDataHelper(){
        if(mailDataHelper==null){
            mailDataHelper = new MailDataHelper();
        }
        return mailDataHelper;
    }

    public ArrayList<ModleData> getmListData() {
        if(mListData==null){
            mListData = new ArrayList<>();
        }
        return mListData;
    }
}
