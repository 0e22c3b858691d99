/*
 * Shares a list of image-detail photo entries through a static field. One screen stores it with
 * setImageUrls and another reads the same list object back with getImageUrls.
 */
package com.braletec.utils;

import com.braletec.bean.ImageDetailBean;

import java.util.ArrayList;

public class ImageAryListHelper {
    public static ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mImageUrls;
    public static ImageAryListHelper mImageAryListHelper;
    public static ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> getImageUrls() {
        return mImageUrls;
    }

    public static void setImageUrls(ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mImageUrls) {
        ImageAryListHelper.mImageUrls = mImageUrls;
    }

    /**
     * Creates the instance on first call; it carries no state because both fields are static.
     */
    public static ImageAryListHelper getImageAryListHelper(){
        if(mImageAryListHelper==null){
            mImageAryListHelper= new ImageAryListHelper();
        }
        return mImageAryListHelper;
    }
}
