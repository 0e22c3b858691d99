/*
 * Loads each Banner page's image into its ImageView through Glide.
 */
package com.braletec.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载: Banner pages load their picture (a URL) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns any path object into its text form; a null path becomes "null".
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
