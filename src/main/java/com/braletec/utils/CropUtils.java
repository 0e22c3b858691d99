/*
 * Starts an image crop through the Crop builder and reads back its result. Each beginCrop writes
 * its output to a new PNG in the cache directory, named by the current milliseconds. It fixes the
 * aspect ratio to x:y and launches from an Activity, a support Fragment or a platform Fragment,
 * while the two-argument forms use 1:1. getOutput and getErrorMessage then read the result Intent.
 */
package com.braletec.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.braletec.crop.Crop;

import java.io.File;

public class CropUtils {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    public static void beginCrop(Uri source, Activity activity, int x, int y) {
        // Example: at 1700000000000 ms the output is <cacheDir>/1700000000000.png, so two crops
        // started in the same millisecond share one file.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "/" + System.currentTimeMillis() + ".png"));
        Crop.of(source, destination).asPng(true).withAspect(x,y).start(activity);
    }

    public static void beginCrop(Uri source, Fragment fragment, int x, int y) {
        Uri destination = Uri.fromFile(new File(fragment.getActivity().getCacheDir(), "/" + System.currentTimeMillis() + ".png"));
        Crop.of(source, destination).asPng(true).withAspect(x,y).start(fragment.getContext(), fragment);
    }

    public static void beginCrop(Uri source, android.app.Fragment fragment, int x, int y) {
        Uri destination = Uri.fromFile(new File(fragment.getActivity().getCacheDir(), "/" + System.currentTimeMillis() + ".png"));
        Crop.of(source, destination).asPng(true).withAspect(x,y).start(fragment.getActivity(), fragment);
    }
    public static void beginCrop(Uri source, Activity activity) {
        CropUtils.beginCrop(source, activity,1,1);
    }

    /**
     * This resolves to the support Fragment overload because of the parameter type; platform
     * Fragments have no 1:1 shortcut here.
     */
    public static void beginCrop(Uri source, Fragment fragment) {
        CropUtils.beginCrop(source, fragment,1,1);
    }


    public static Uri getOutput(Intent result) {
        Uri uri = Crop.getOutput(result);
        return uri;
    }


    /**
     * Reads the error carried by the result Intent and returns only its message text.
     */
    public static String getErrorMessage(Intent mResult) {
        String error = Crop.getError(mResult).getMessage();
        return error;
    }




}
