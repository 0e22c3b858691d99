// Stand-in for Banner 1.x (com.youth.banner.loader.ImageLoader), the app's way of putting a
// picture (a URL, resource or file it gave setImages) into a Banner page. Written from this app's
// callers (the app's GlideImageLoader extends it); the real library is not served.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads path into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The page view; a plain cropped ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
