/*
 * Hands out one lazily created shared instance, which is built on first request and then reused,
 * and a static number that is independent of that instance.
 */
package com.braletec.utils;

public class XuanZeDoLikeHelper {
    public static XuanZeDoLikeHelper mXuanZeDoLikeHelper;
    public static int number;

    public static int getNumber() {
        return number;
    }

    public static void setNumber(int number) {
        XuanZeDoLikeHelper.number = number;
    }

    public static XuanZeDoLikeHelper getXuanZeDoLikeHelper(){
        if(mXuanZeDoLikeHelper==null){
            mXuanZeDoLikeHelper=new XuanZeDoLikeHelper();
        }
        return mXuanZeDoLikeHelper;
    }


}
