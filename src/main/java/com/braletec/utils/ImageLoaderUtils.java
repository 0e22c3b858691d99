/*
 * Shows the picture at a URL in an ImageView through the shared Universal Image Loader instance,
 * which has to be configured before the first call.
 */
package com.braletec.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Universal Image Loader 加载图片 (set up in BraletecApp)
 */
public class ImageLoaderUtils {

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
