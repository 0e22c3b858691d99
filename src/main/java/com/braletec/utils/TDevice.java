/*
 * Answers device questions for the rest of the app. Screen size in pixels, dp/px conversion and
 * screen-size class come from the application's resources, obtained through
 * BraletecApp.newInstance(). The network state comes from BraletecApp. Installed-client checks ask
 * the given Context's PackageManager for a package by name.
 */
package com.braletec.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.braletec.app.BraletecApp;

/**
 * 设备信息: network, screen size, dp/px and whether a share client is installed.
 */
public class TDevice {

    private static final String WEIXIN = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    private static final String[] QQ = {"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim"};

    /**
     * Read on every call rather than cached, so sizes follow rotation and configuration changes.
     */
    private static DisplayMetrics metrics() {
        return BraletecApp.newInstance().getResources().getDisplayMetrics();
    }

    /** 是否有网络 */
    public static boolean hasInternet() {
        return BraletecApp.checkNetworkAvailable();
    }

    public static float getScreenWidth() {
        return metrics().widthPixels;
    }

    public static float getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Multiplies by the scale factor: at density 2.0, 10 dp gives 20 px, and pxToDp divides, so 30
     * px at 1.5 gives 20 dp.
     */
    public static float dpToPixel(float dp) {
        return dp * metrics().density;
    }

    public static float pxToDp(float px) {
        return px / metrics().density;
    }

    /** 平板: the screen is at least "large" */
    public static boolean isTablet() {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE pass, while SMALL,
        // NORMAL and UNDEFINED (0) do not.
        int size = BraletecApp.newInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isInstalled(Context context, String pkg) {
        // Flags 0 asks for no extra data; a missing package throws NameNotFoundException, which
        // becomes false.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 是否安装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WEIXIN);
    }

    /** 是否安装了微博 */
    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, WEIBO);
    }

    /** 是否安装了QQ */
    public static boolean isQQClientAvailable(Context context) {
        // Returns at the first installed name in QQ, so later names are not looked up.
        for (String pkg : QQ) {
            if (isInstalled(context, pkg)) {
                return true;
            }
        }
        return false;
    }
}
