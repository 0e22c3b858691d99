/*
 * Stores the chosen location in private SharedPreferences and reads it back as a LocationBean.
 * getLocation falls back to id "0" and the name 全国 for any key that was never saved or was
 * cleared. saveLocation writes all three fields in one edit, and clearLocation empties the whole
 * preference file.
 */
package com.braletec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braletec.app.BraletecApp;
import com.braletec.bean.LocationBean;

public class LocationUtils {
    public static LocationBean getLocation(){
        SharedPreferences sharedPreferences =  BraletecApp.context().getSharedPreferences(Contacts.PREF_LOCATION,Context.MODE_PRIVATE);
        String id = sharedPreferences.getString(Contacts.LOCATION_ID, "0");
        String cityName = sharedPreferences.getString(Contacts.LOCATION_NAME, "全国");
        String easyName = sharedPreferences.getString(Contacts.LOCATION_EASY_NAME, "全国");
        return new LocationBean( id,cityName,easyName);
    }
    public static void saveLocation(LocationBean mlocation){
        SharedPreferences sharedPreferences =  BraletecApp.context().getSharedPreferences(Contacts.PREF_LOCATION,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Contacts.LOCATION_ID,mlocation.getId());
        editor.putString(Contacts.LOCATION_NAME,mlocation.getName());
        editor.putString(Contacts.LOCATION_EASY_NAME,mlocation.getEasyName());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getLocation already sees the new values.
        editor.apply();
    }
    public static void clearLocation(){
        SharedPreferences sharedPreferences =  BraletecApp.context().getSharedPreferences(Contacts.PREF_LOCATION,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().apply();
    }
}
